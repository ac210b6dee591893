/*
 * Base class for read-only iterators over unsigned shorts. Subclasses supply nextUShort_Mh2AYeg,
 * next boxes that value through UnsignedShort.box_impl, and remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

import kotlin.Metadata;

import java.util.Iterator;

@Metadata
public abstract class UShortIteratorBase implements Iterator, MappedMarker {

    @Override // java.util.Iterator
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    public abstract short nextUShort_Mh2AYeg();

    @Override
    public Object next() {
        return UnsignedShort.box_impl(next_Mh2AYeg());
    }

    public final short next_Mh2AYeg() {
        return nextUShort_Mh2AYeg();
    }
}
