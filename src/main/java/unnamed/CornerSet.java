/*
 * Keeps three corners read from an array in bottom-left, top-left, top-right slot order.
 */
package unnamed;

/** Used for passing subsets of corners around. */
public final class CornerSet {
    public final Corner bottomLeft, topLeft, topRight;

    /**
     * The array needs at least three elements, and slots past index 2 are ignored.
     */
    public CornerSet(Corner[] corners)
    {
        bottomLeft = corners[0];
        topLeft = corners[1];
        topRight = corners[2];
    }

    public Corner getBottomLeft()
    {
        return bottomLeft;
    }

    public Corner getTopLeft()
    {
        return topLeft;
    }

    public Corner getTopRight()
    {
        return topRight;
    }
}
