/*
 * A hash set that uses open addressing with linear probing over a power-of-two array indexed
 * through mask. add probes from the slot of the mixed hash until it finds an equal key or an empty
 * slot, and doubles the table once size reaches threshold. remove uses backward-shift deletion, so
 * probe chains stay unbroken without tombstones. A null slot means empty, so null elements cannot
 * be stored. Fields are public, and values returns the live array.
 */
package unnamed;

import java.util.Arrays;

public final class ObjectHashSet<T> {
    public final float loadFactor;
    public T[] table;
    public int threshold;
    public int mask;
    public int size;

    public ObjectHashSet() {
        this(16, 0.75F);
    }

    public ObjectHashSet(int capacity) {
        this(capacity, 0.75F);
    }

    /**
     * Capacity is rounded up to a power of two, so 10 becomes 16, giving mask 15 and, at load
     * factor 0.75, threshold 12.
     */
    public ObjectHashSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        capacity = MathUtils.roundToPowerOfTwo(capacity);
        mask = capacity - 1;
        threshold = (int) (capacity * loadFactor);
        table = (T[]) new Object[capacity];
    }

    /**
     * Multiplies by a fixed odd constant, then XORs the high 16 bits into the low ones, so that
     * masked low bits depend on the whole hashCode.
     */
    public static int hash(int value) {
        int h = value * -1640531527;
        return h ^ h >>> 16;
    }

    /**
     * key must be non-null, since its hashCode is read. Returns false, leaving the set unchanged,
     * when an equal element is already present.
     */
    public boolean add(T key) {
        T[] table = this.table;
        int mask = this.mask;
        int index = hash(key.hashCode()) & mask;
        T key2 = table[index];
        if (key2 != null) {
            if (key2.equals(key)) {
                return false;
            }
            while (true) {
                index = index + 1 & mask;
                key2 = table[index];
                if (key2 == null) {
                    break;
                }
                if (key2.equals(key)) {
                    return false;
                }
            }
        }
        table[index] = key;
        // The check runs after inserting, so with threshold 12 the 12th element doubles the table
        // from 16 to 32.
        if (++size >= threshold) {
            resize();
        }
        return true;
    }

    /**
     * Walks the old array from its end, skipping empty slots, and reinserts exactly size elements
     * with slots recomputed under the wider mask. The skip loop relies on size equalling the
     * number of non-null slots.
     */
    public void resize() {
        int oldCapacity = table.length;
        int newCapacity = oldCapacity << 1;
        int mask = newCapacity - 1;
        T[] newTable = (T[]) new Object[newCapacity];
        int i = size;
        while (i-- > 0) {
            while (table[--oldCapacity] == null) {
            }
            int pos = hash(table[oldCapacity].hashCode()) & mask;
            if (newTable[pos] != null) {
                pos = pos + 1 & mask;
                while (newTable[pos] != null) {
                    pos = pos + 1 & mask;
                }
            }
            newTable[pos] = table[oldCapacity];
        }
        this.mask = mask;
        threshold = (int) (newCapacity * loadFactor);
        this.table = newTable;
    }

    /**
     * Decrements size, then closes the gap at index: it scans forward for the first entry that may
     * move into the gap and moves it, making its old slot the new gap. The scan stops when it
     * reaches an empty slot, which becomes null. With mask 7, a gap at 6 and an entry at 0 whose
     * home is 6, the entry moves to 6. The method always returns true.
     */
    public boolean backshiftRemove(int index, T[] table, int mask) {
        --size;
        while (true) {
            int next = index + 1;
            while (true) {
                next &= mask;
                T current = table[next];
                if (current == null) {
                    table[index] = null;
                    return true;
                }

                int slot = hash(current.hashCode()) & mask;
                // Shift the entry into the gap unless its home slot lies cyclically between the gap and its position
                if (index <= next ? index >= slot || slot > next : index >= slot && slot > next) {
                    table[index] = current;
                    index = next;
                    break;
                }
                next++;
            }
        }
    }

    /**
     * Each element goes to the callback once before the array is nulled; the array keeps its
     * capacity. An empty set skips both steps.
     */
    public void clear(Action1<? super T> next) {
        if (size == 0) {
            return;
        }

        T[] table = this.table;
        for (T t : table) {
            if (t != null) {
                next.call(t);
            }
        }

        Arrays.fill(table, null);
        this.size = 0;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * value must be non-null. The probe stops at the first empty slot, which is correct only
     * because backshiftRemove leaves no holes inside a chain.
     */
    public boolean remove(T value) {
        T[] table = this.table;
        int mask = this.mask;
        int index = hash(value.hashCode()) & mask;
        T curr = table[index];
        if (curr == null) {
            return false;
        }

        if (curr.equals(value)) {
            return backshiftRemove(index, table, mask);
        }
        while (true) {
            index = index + 1 & mask;
            curr = table[index];
            if (curr == null) {
                return false;
            }
            if (curr.equals(value)) {
                return backshiftRemove(index, table, mask);
            }
        }
    }

    /**
     * Only size and table are reset; mask and threshold keep their old values.
     */
    public void terminate() {
        this.size = 0;
        this.table = (T[]) new Object[0];
    }

    /**
     * Returns the backing array itself, null slots included, so writing to it changes the set.
     */
    public T[] values() {
        return table;
    }
}
