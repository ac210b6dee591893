/*
 * Holds a rectangle's position and size in final ints set once by the constructor. combinedSize is
 * width plus height, not an area.
 */
package unnamed;

public final class ImmutableRect {

    public final int left;
    public final int top;
    public final int combinedSize;
    public final int height;
    public final int width;

    /**
     * The argument order is left, width, height, top, which differs from the field order; (0, 10,
     * 20, 5) gives top 5 and combinedSize 30.
     */
    public ImmutableRect(int left, int width, int height, int top) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.combinedSize = width + height;
    }

    public int getLeft() {
        return this.left;
    }

    public int getTop() {
        return this.top;
    }

    public int getCombinedSize() {
        return this.combinedSize;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }
}
