/*
 * An immutable entry that pairs a type code, passed to TypedEntry, with a name and an optional
 * count. The constructor used decides hasCount.
 */
package unnamed;

public final class NamedValue extends TypedEntry {

    public final boolean hasCount;

    public final int count;

    public final String name;

    /**
     * Without a count, hasCount is false and count reads 0.
     */
    public NamedValue(int type, String name) {
        super(type);
        this.name = name;
        this.hasCount = false;
        this.count = 0;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return hasCount;
    }

    /**
     * hasCount is true even when count is 0, which tells an explicit zero apart from no count.
     */
    public NamedValue(int type, String name, int count) {
        super(type);
        this.hasCount = true;
        this.count = count;
        this.name = name;
    }
}
