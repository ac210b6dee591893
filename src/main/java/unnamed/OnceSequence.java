package unnamed;

import java.util.Iterator;

/**
 * Iterable that pairs each value of the iterator produced by the factory with its index.
 * A new iterator is requested from the factory for every iteration.
 */
@hg3
public final class OnceSequence<T> implements Iterable<xh3<? extends T>>, om3 {
    public final rk3<Iterator<T>> producer;

    public OnceSequence(rk3<? extends Iterator<? extends T>> iteratorFactory) {
        fm3.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        producer = (rk3<Iterator<T>>) (rk3) iteratorFactory;
    }

    @Override
    public Iterator<xh3<? extends T>> iterator() {
        return (Iterator) new zh3<>(producer.invoke());
    }
}
