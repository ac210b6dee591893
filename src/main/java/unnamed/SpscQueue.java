/*
 * Bounded single-producer single-consumer queue over an atomic reference array. A null slot means
 * free. Only the producer writes producerIndex and producerLookAhead, and only the consumer writes
 * consumerIndex. Elements become visible through ordered lazySet stores rather than locks.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SpscQueue<E> extends BaseAtomicArrayQueue<E> {

    /**
     * The look-ahead step can be set with a system property and defaults to 4096.
     */
    public static final Integer maxLookAheadStep = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
    public final AtomicLong producerIndex;
    public final AtomicLong consumerIndex;
    public final int lookAheadStep;
    /**
     * This is a plain field used by the producer alone. Indices below it are known to be free
     * without reading the buffer.
     */
    public long producerLookAhead;

    public SpscQueue(final int capacity) {
        super(capacity);
        producerIndex = new AtomicLong();
        consumerIndex = new AtomicLong();
        // A quarter of the capacity, capped by the limit above; for example, capacity 64 gives 16.
        lookAheadStep = Math.min(capacity / 4, maxLookAheadStep);
    }

    @Override
    public boolean offer(final E e) {
        Objects.requireNonNull(e, "Null is not a valid element");
        final AtomicReferenceArray<E> buffer = this.buffer;
        final int mask = this.mask;
        final long index = producerIndex.get();
        final int offset = maskedOffset(index, mask);
        // When the cached bound is reached, the producer probes the slot lookAheadStep ahead. The
        // consumer frees slots in order, so if that slot is empty, every slot before it is too.
        // Otherwise only the current slot is checked, and if it is occupied the queue is full.
        if (index >= producerLookAhead) {
            final long lookAheadIndex = index + lookAheadStep;
            if (loadElement(buffer, maskedOffset(lookAheadIndex, mask)) == null) {
                this.producerLookAhead = lookAheadIndex;
            } else {
                if (loadElement(buffer, offset) != null) {
                    return false;
                }
            }
        }
        storeElement(buffer, offset, e);
        // The index advances only after the element is stored, as an ordered but non-volatile
        // write.
        setProducerIndexLazy(index + 1L);
        return true;
    }

    @Override
    public int size() {
        // The consumer index is reread until it is unchanged around the producer read, so the
        // difference comes from a consistent pair.
        long after = getConsumerIndex();
        long size;
        for (; ; ) {
            final long before = after;
            final long currentProducerIndex = getProducerIndex();
            after = getConsumerIndex();
            if (before == after) {
                size = (currentProducerIndex - after);
                break;
            }
        }
        return (int) size;
    }

    @Override
    public boolean isEmpty() {
        return getProducerIndex() == getConsumerIndex();
    }

    @Override
    public E poll() {
        final long currentConsumerIndex = getConsumerIndex();
        final int offset = elementOffset(currentConsumerIndex);
        final AtomicReferenceArray<E> buffer = this.buffer;
        final E e = loadElement(buffer, offset);
        if (e == null) {
            return null;
        }
        // Clearing the slot before advancing the index is what lets the producer's null checks
        // treat it as free.
        storeElement(buffer, offset, null);
        setConsumerIndexLazy(currentConsumerIndex + 1L);
        return e;
    }

    @Override
    public E peek() {
        final long index = consumerIndex.get();
        final int offset = elementOffset(index);
        return elementAt(offset);
    }

    public final long getProducerIndex() {
        return producerIndex.get();
    }

    public final void setProducerIndexLazy(final long value) {
        this.producerIndex.lazySet(value);
    }

    public final long getConsumerIndex() {
        return consumerIndex.get();
    }

    public final void setConsumerIndexLazy(final long value) {
        this.consumerIndex.lazySet(value);
    }
}
