package unnamed;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Passes completion and errors through unchanged, but disposes the upstream on the given
 * scheduler, not on the caller's thread.
 */
public final class UnsubscribeOnObservable extends Completable2 {

    public final CompletableSource source;
    public final TaskScheduler scheduler;

    public UnsubscribeOnObservable(CompletableSource source, TaskScheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(SimpleObserver s) {
        source.subscribe(new UnsubscribeOnMaybeObserver(s, scheduler));
    }

    public static final class UnsubscribeOnMaybeObserver implements SimpleObserver, Disposable, Runnable {

        public final SimpleObserver downstream;

        public final TaskScheduler scheduler;

        public volatile boolean disposed;

        public Disposable upstream;

        public UnsubscribeOnMaybeObserver(SimpleObserver downstream, TaskScheduler scheduler) {
            this.downstream = downstream;
            this.scheduler = scheduler;
        }

        @Override
        public void dispose() {
            // The flag is set before scheduling, so terminal events arriving before run() executes
            // are dropped or sent to the global handler.
            disposed = true;
            scheduler.scheduleDirect(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate accepts only the first upstream; a second onSubscribe is refused and the
            // first one is kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (disposed) {
                // Downstream no longer listens after dispose, so the error goes to the global
                // handler instead of being lost.
                RxErrorHandler.onError(e);
            } else {
                downstream.onError(e);
            }
        }

        @Override
        public void onComplete() {
            if (disposed) {
                return;
            }

            downstream.onComplete();
        }
    }
}
