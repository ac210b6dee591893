/*
 * Contract for items that report and change an expanded or collapsed state.
 */
package unnamed;

public abstract interface Expandable{

   abstract boolean isExpanded();
   abstract boolean setExpanded(boolean expandState);
}
