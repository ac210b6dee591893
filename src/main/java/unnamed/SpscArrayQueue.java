/*
 * Bounded queue for one producer and one consumer thread, each reading and advancing its own
 * index. offer stores an element at the position for the producer index and then advances that
 * index; poll takes the element at the consumer index's position, writes null there and advances.
 * A non-null value at that position makes offer return false, and a null one makes poll return
 * null.
 */
package unnamed;

import java.util.Objects;

/**
 * A bounded array queue for one producer thread and one consumer thread.
 */
public final class SpscArrayQueue<E> extends PaddedArrayQueueBase<E>
{
    @Override
    public boolean isEmpty() {
        return getProducerIndex() == getConsumerIndex();
    }

    public final long getConsumerIndex() {
        return e15.a.getLongVolatile(this, ConsumerIndexField.h);
    }

    public final long getProducerIndex() {
        return e15.a.getLongVolatile(this, ProducerIndexField.g);
    }

    public final void setConsumerIndex(long newValue) {
        e15.a.putOrderedLong(this, ConsumerIndexField.h, newValue);
    }

    public final void setProducerIndex(long newValue) {
        e15.a.putOrderedLong(this, ProducerIndexField.g, newValue);
    }

    public SpscArrayQueue(int capacity){
        super(capacity);
    }

    /**
     * {@inheritDoc}
     *
     * IMPLEMENTATION NOTES:<br>
     * This implementation is correct for single consumer thread use only.
     */
    @Override
    public E poll()
    {
        long index = this.consumerIndex;
        final long offset = a(index);
        final E[] buffer = this.b;
        final E e = f(buffer, offset);
        if(null == e)
            return null;
        g(buffer,offset,null);
        // The null written back here is what offer checks before reusing this position, so it is
        // cleared before the consumer index moves on.
        setConsumerIndex(index+1);
        return e;
    }

    @Override
    public int size() {
        // Reads consumer, producer, then consumer again, retrying until the consumer index did not
        // move in between; e.g. reads of 5, 8, 5 give 3, while 5, 8, 6 loop again with 6 as the
        // new first read.
        long before = getConsumerIndex();
        while (true) {
            final long currentProducerIndex = getProducerIndex();
            final long after = getConsumerIndex();
            if (before == after) {
                return ((int) (currentProducerIndex - after));
            }
            before = after;
        }
    }

    /**
     * {@inheritDoc}
     *
     * IMPLEMENTATION NOTES:<br>
     * Returns false when the slot at the producer index is still occupied.
     */
    @Override
    public boolean offer(final E e) {
        Objects.requireNonNull(e, "null elements not allowed");

        final E[] buffer = this.b;
        final long currProducerIndex = this.producerIndex;
        final long offsetBase = a(currProducerIndex);
        final long offset = offsetBase;
        if (f(buffer, offset) != null) {
            return false;
        }
        g(buffer, offset, e);
        setProducerIndex(currProducerIndex + 1);
        return true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public E peek()
    {
        return e(a(consumerIndex));
    }

}
