/*
 * Adds a consumer index counter on top of the QueuePadding base.
 */
package unnamed;

public abstract class ConsumerIndexedQueue<E> extends QueuePadding<E> {
    public long consumerIndex;
}
