/*
 * Orders TimedItem objects by ascending getTime when used to sort.
 */
package unnamed;

import java.util.Comparator;

public class TimedItemComparator
  implements Comparator
{
  public TimedItemComparator(ItemOwner owner) {}
  
  public int compareItems(TimedItem first, TimedItem second)
  {
    // Returns the time difference cast to int; for example, times 5 and 3 give 2, so the first
    // item sorts after the second.
    return (int)(first.getTime() - second.getTime());
  }
  
  public int compare(Object first, Object second)
  {
    return compareItems((TimedItem)first, (TimedItem)second);
  }
}
