package unnamed;

/**
 * How much estimated drawable memory the component view pool keeps in its primary and secondary
 * tiers before it drops holders. No file gives the sizes, so nothing is dropped unless a caller
 * sets a limit.
 */
public final class PoolSizeLimits {
    public static long primaryMemoryLimit = Long.MAX_VALUE;
    public static long secondaryMemoryLimit = Long.MAX_VALUE;

    private PoolSizeLimits() {
    }
}
