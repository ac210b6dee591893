/*
 * A queue contract that adds disposal, a two-value offer, and requestFusion, which takes the
 * requested modes and returns an int mode result.
 */
package unnamed;

public interface FuseableQueue extends BaseQueue, Disposable {

    @Override
    boolean offer(Object value);

    @Override
    Object poll() throws Throwable;

    int requestFusion(int modes);

    @Override
    boolean isEmpty();

    @Override
    void clear();

    @Override
    void dispose();

    @Override
    boolean isDisposed();

    @Override
    boolean offer(Object value, Object value2);
}
