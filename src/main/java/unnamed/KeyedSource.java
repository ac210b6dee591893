/*
 * Supplies items through an iterator and maps each item to a key.
 */
package unnamed;

import kotlin.Metadata;

import java.util.Iterator;

@Metadata
public interface KeyedSource<T, K> {

    Iterator<T> sourceIterator();


    K keyOf(T t);
}
