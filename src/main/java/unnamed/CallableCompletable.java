/*
 * Runs the Callable synchronously when subscribed and discards its result, then signals completion
 * or the caught error, unless the observer disposed the handle first.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Executes a Callable and signals its exception or completes normally.
 *
 */
public final class CallableCompletable extends Completable {

    public final Callable<?> callable;

    public CallableCompletable(Callable<?> callable) {
        this.callable = callable;
    }

    @Override
    public void subscribeActual(RxObserver observer) {
        Disposable2 d = Disposables.empty();
        observer.onSubscribe(d);
        try {
            callable.call();
        } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // A disposed observer gets no signal, so the error goes to the global RxPlugins
            // handler instead.
            if (!d.isDisposed()) {
                observer.onError(e);
            } else {
                RxPlugins.onError(e);
            }
            return;
        }
        if (!d.isDisposed()) {
            observer.onComplete();
        }
    }
}
