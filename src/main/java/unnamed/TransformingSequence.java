/*
 * A lazy flat-map sequence. Each source element goes through the transformer, the result goes
 * through the iterator selector, and the resulting iterators are read one after another as one
 * stream. Each iterator() call starts a fresh pass over the source. Empty inner iterators are
 * skipped. No source element is read until hasNext or next is called.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.NoSuchElementException;

@Metadata
public final class TransformingSequence<T, R, E> implements Sequence<E> {

    public final Sequence<T> source;
    public final Function1<T, R> transformer;
    public final Function1<R, Iterator<E>> iteratorSelector;

    @Override
    public Iterator<E> iterator() {
        @Metadata
        final class FlatteningIterator implements Iterator<E>, IteratorMarker {

            public final Iterator<T> iterator;
            public Iterator<? extends E> itemIterator;

            FlatteningIterator() {
                Sequence<T> sequence = source;
                iterator = sequence.iterator();
            }

            // Moves to the next non-empty item iterator; false once the source is exhausted.
            public final boolean advance() {
                while (true) {
                    Iterator current = this.itemIterator;
                    if (current != null) {
                        if (current.hasNext()) {
                            return true;
                        }
                    }

                    // The exhausted inner iterator is cleared first, so when the source runs out,
                    // itemIterator is null and advance returns false.
                    this.itemIterator = (Iterator) null;
                    if (!iterator.hasNext()) {
                        break;
                    }

                    T iteratorValue = iterator.next();
                    // Example: source [1, 2], transformer x -> x * 10, and a selector giving an
                    // iterator over [r, r + 1]. Here 1 becomes 10, then [10, 11], and 2 becomes
                    // 20, then [20, 21]. Successive next calls yield 10, 11, 20, 21.
                    Iterator nextIterator = (Iterator) iteratorSelector.invoke(transformer.invoke(iteratorValue));
                    // An empty iterator is dropped, and the loop pulls the next source element
                    // instead.
                    if (nextIterator.hasNext()) {
                        itemIterator = nextIterator;
                        break;
                    }
                }

                if (itemIterator != null) {
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }

            @Override
            public boolean hasNext() {
                // hasNext can be called repeatedly: a current non-empty inner iterator is kept, so
                // no further source element is consumed.
                return advance();
            }

            @Override
            public E next() {
                if (!advance()) {
                    throw new NoSuchElementException();
                } else {
                    Iterator<? extends E> current = this.itemIterator;
                    // advance returned true, so itemIterator is non-null here.
                    Intrinsics.checkNotNull(current);
                    return current.next();
                }
            }

            public final Iterator<E> getItemIterator() {
                return (Iterator<E>) this.itemIterator;
            }

            public final void setItemIterator(Iterator<? extends E> itemIterator) {
                this.itemIterator = itemIterator;
            }

            public final Iterator<T> getIterator() {
                return this.iterator;
            }
        }

        return new FlatteningIterator();
    }

    public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer,
            Function1<? super R, ? extends Iterator<? extends E>> iteratorSelector) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        Intrinsics.checkNotNullParameter(iteratorSelector, "iterator");
        // These unchecked casts only drop the variance wildcards. Generics are erased, so no check
        // happens at runtime.
        this.source = (Sequence<T>) sequence;
        this.transformer = (Function1<T, R>) transformer;
        this.iteratorSelector = (Function1<R, Iterator<E>>) (Function1) iteratorSelector;
    }
}
