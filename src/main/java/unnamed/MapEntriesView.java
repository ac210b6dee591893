/*
 * Presents a MapBuilder's entries as a set that holds no state of its own: lookups, size,
 * iteration, single removal and clear all call the backing builder, so changes show up both ways.
 * Adding an entry is always refused with UnsupportedOperationException. The bulk removeAll and
 * retainAll first ask the builder to check that it is mutable, then run the inherited
 * implementation.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

@Metadata
public final class MapEntriesView<K, V> extends EntrySetBase<Map.Entry<K, V>, K, V> {
   public final MapBuilder<K, V> backing;

   /**
    * The null check runs first, so a null argument fails the parameter check rather than reaching
    * the unsupported-operation error.
    */
   @Override
   public boolean add(Map.Entry<K, V> element) {
      Intrinsics.checkNotNullParameter(element, "element");
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean addAll(Collection<? extends Map.Entry<K, V>> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      throw new UnsupportedOperationException();
   }

   @Override
   public void clear() {
      // Clearing the view empties the whole backing map, not just a copy.
      this.backing.clear();
   }

   @Override
   public boolean containsAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      return this.backing.containsAllEntries$kotlin_stdlib(elements);
   }

   @Override
   public boolean containsEntry(Map.Entry<? extends K, ? extends V> element) {
      Intrinsics.checkNotNullParameter(element, "element");
      return this.backing.containsEntry$kotlin_stdlib(element);
   }

   public final MapBuilder<K, V> getBacking() {
      return this.backing;
   }

   @Override
   public int getSize() {
      return this.backing.size();
   }

   @Override
   public boolean isEmpty() {
      return this.backing.isEmpty();
   }

   @Override
   public Iterator<Map.Entry<K, V>> iterator() {
      return this.backing.entriesIterator$kotlin_stdlib();
   }

   @Override
   public boolean remove(Map.Entry element) {
      Intrinsics.checkNotNullParameter(element, "element");
      return this.backing.removeEntry$kotlin_stdlib(element);
   }

   @Override
   public boolean removeAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      // The mutability check runs before the inherited bulk removal, so a read-only builder fails
      // before any entry is touched; retainAll below follows the same order.
      this.backing.checkIsMutable$kotlin_stdlib();
      return super.removeAll(elements);
   }

   @Override
   public boolean retainAll(Collection<? extends Object> elements) {
      Intrinsics.checkNotNullParameter(elements, "elements");
      this.backing.checkIsMutable$kotlin_stdlib();
      return super.retainAll(elements);
   }

   public MapEntriesView(MapBuilder<K, V> backing) {
      super();
      Intrinsics.checkNotNullParameter(backing, "backing");
      this.backing = backing;
   }
}
