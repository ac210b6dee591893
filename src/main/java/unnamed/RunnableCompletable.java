/*
 * Runs the wrapped Runnable once per subscription and reports completion or its error to the
 * observer, checking for disposal before running and before each signal.
 */
package unnamed;

public final class RunnableCompletable extends Completable{

    public final Runnable runnable;

    public RunnableCompletable(Runnable runnable){
        this.runnable = runnable;
    }

    @Override
    public void subscribeActual(CompletableObserver s){
        Disposable d = Disposables.b();
        s.onSubscribe(d);
        if (!d.isDisposed()) {
            try {
                this.runnable.run();
            } catch (Throwable e) {
                // Fatal errors are rethrown; others go to the observer, or to RxJavaPlugins if it
                // was already disposed.
                Exceptions.throwIfFatal(e);
                if (!d.isDisposed()) {
                    s.onError(e);
                } else {
                    RxJavaPlugins.onError(e);
                }

                return;
            }

            if (!d.isDisposed()) {
                s.onComplete();
            }
        }

    }
}
