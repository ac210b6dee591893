/*
 * Keeps the first item received, then disposes the upstream and releases the waiting caller
 * through countDown.
 */
package unnamed;

public final class FirstItemSubscriber<T> extends BlockingResultObserver<T> {
    @Override
    public void onError(Throwable throwable) {
        // An error that arrives after a value is ignored.
        if (value == null) {
            this.error = throwable;
        }
        countDown();
    }

    @Override
    public void onNext(T t) {
        if (this.value == null) {
            this.value = t;
            this.upstream.dispose();
            countDown();
        }
    }
}
