/*
 * Stores each item as the value; on error, drops it, keeps the error and counts down.
 */
package unnamed;

public final class CountDownResultSubscriber<T> extends BlockingResultObserver<T> {
    @Override
    public void onNext(T t) {
        value = t;
    }

    @Override
    public void onError(Throwable e) {
        value = null;
        error = e;
        countDown();
    }
}
