/*
 * Backs a circular queue with a long array read and written through Unsafe. Slots are spaced apart
 * and both ends of the array are padded. Subclasses supply offer, poll and peek, and each slot
 * starts out holding its own index.
 */
package unnamed;

public abstract class PaddedLongRing<E> extends CircularArrayQueue<E> {

    public static final int shift;
    public static final long base;
    public final long[] buffer;

    static {
        Class<long[]> arrayClass = long[].class;
        // The offsets below assume 8-byte longs, so any other element size stops class loading.
        if (8 != UnsafeAccess.UNSAFE.arrayIndexScale(arrayClass))
        {
            throw new IllegalStateException("Unexpected long[] element size");
        }
        shift = CircularArrayQueue.SPARSE_SHIFT + 3;
        // The base skips 32 << 3 = 256 bytes, i.e. 32 longs, and the array holds 64 extra longs,
        // leaving 32 on each side of the slots.
        base = UnsafeAccess.UNSAFE.arrayBaseOffset(arrayClass) + (32 << (shift - CircularArrayQueue.SPARSE_SHIFT));
    }

    public PaddedLongRing(int length) {
        super(length);
        int actualLength = ((int) (mask + 1));
        buffer = new long[(actualLength << CircularArrayQueue.SPARSE_SHIFT) + 64];
        for (long i = 0; i < actualLength; ++i)
        {
            storeElement(buffer, offsetOf(i), i);
        }
    }

    public final long offsetOf(long index) {
        // The index wraps by mask and is then scaled by 2^shift bytes; e.g. with SPARSE_SHIFT 0,
        // index 5 sits 40 bytes past base.
        return base + ((index & mask) << shift);
    }

    public final long loadElement(long[] buffer, long offset) {
        return UnsafeAccess.UNSAFE.getLongVolatile(buffer, offset);
    }

    public final void storeElement(long[] buffer, long offset, long e) {
        // putOrderedLong is an ordered store, paired with the volatile read in loadElement.
        UnsafeAccess.UNSAFE.putOrderedLong(buffer, offset, e);
    }

    @Override
    public abstract boolean offer(final E e);

    @Override
    public abstract E poll();

    @Override
    public abstract E peek();

}
