package unnamed;

/**
 * A queue built on {@link BaseQueue} whose offer, peek and poll are left to subclasses.
 *
 */
public abstract class BoundedQueue<E> extends BaseQueue<E> {

    /**
     * The int is passed unchanged to BaseQueue, with no check here.
     */
    public BoundedQueue(int i) {
        super(i);
    }

    /**
     * Inserts the specified <tt>val</tt>.
     *
     * @param val to be inserted into queue
     * @return true if inserted
     */
    @Override
    public abstract boolean offer(Object val);

    /**
     * Retrieves, but does not remove, the head of this queue.
     *
     * @return the head of this queue
     */
    @Override
    public abstract Object peek();

    /**
     * Retrieves and removes the head of this queue.
     *
     * @return the head of this queue
     */
    @Override
    public abstract Object poll();
}
