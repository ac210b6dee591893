/*
 * First-in-first-out queue of primitive ints held in a circular array. add writes after tail,
 * remove reads at head, and both wrap with a bitmask. When the array is full, grow doubles it and
 * unrolls the contents so head becomes 0.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class IntRingDeque {
    public int _size;

    public int remove() {
        if (_size == 0) {
            throw new NoSuchElementException();
        }
        int t = elements[head];
        head = (head + 1) & mask;
        --_size;

        return t;
    }

    public void add(int value) {
        if (_size == elements.length)
            grow();
        // tail starts at -1, so the first add lands at (-1+1)&15 = 0.
        tail = ((tail + 1) & mask);
        elements[tail] = value;
        ++_size;
    }

    public boolean isEmpty() {
        return _size == 0;
    }

    public int size() {
        return _size;
    }

    public void clear() {
        head = 0;
        tail = -1;
        _size = 0;
    }

    /**
     * Doubles the capacity of this deque.
     * Call only when the {@code elements} array is full.
     */
    public final void grow() {
        int[] source = elements;
        int newCapacity = elements.length << 1;
        // Shifting a capacity of 2^30 left yields a negative int, which ends growth with an
        // exception.
        if (newCapacity < 0) {
            throw new IllegalStateException();
        }

        int[] newElements = new int[newCapacity];
        System.arraycopy(source, head, newElements, 0, source.length - head);
        // With capacity 16 and head 5, elements 5..15 move to 0..10 and elements 0..4 move to
        // 11..15, which keeps queue order.
        System.arraycopy(source, 0, newElements, source.length - head, head);
        head = 0;
        tail = _size - 1;
        elements = newElements;
        mask = elements.length - 1;
    }

    public int[] elements;

    public int head;

    public int tail = -1;

    // the capacity is always a power of two, so masking wraps an index around
    public int mask;

    public IntRingDeque() {
        this.elements = new int[16];
        this.mask = elements.length - 1;
    }

    public int capacity() {
        return elements.length;
    }
}
