package unnamed;

/**
 * Abstraction over a simple queue with typical queue methods.
 *
 * @param <T> the contained value type
 */
public interface SimpleQueue<T> {

    /**
     * Attempts to add the value to the queue.
     *
     * @param value the value
     * @return true if successful
     */
    boolean offer(T value);

    /**
     * Attempts to add the two values to the queue.
     *
     * @param v1 the first value
     * @param v2 the second value
     * @return true if successful
     */
    boolean offer(T v1, T v2);

    /**
     * Returns the next value.
     *
     * @return the next value
     * @throws Exception if taking the next value fails
     */
    T poll() throws Exception;
    /**
     * Returns true if the queue is empty.
     * @return true if the queue is empty
     */
    boolean isEmpty();

    /**
     * Removes all contents of the queue.
     */
    void clear();

}
