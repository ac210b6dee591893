package unnamed;

/**
 * Like Runnable, but run may also throw checked exceptions.
 */
@FunctionalInterface
public interface ThrowingRunnable {
    /**
     * A runnable task that does not return any result and may throw.
     */
    void run() throws Throwable;
}
