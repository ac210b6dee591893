package unnamed;

import java.util.Iterator;

@Metadata2
public interface KeyedSource<T, K> {

    Iterator<T> sourceIterator();


    K keyOf(T t);
}
