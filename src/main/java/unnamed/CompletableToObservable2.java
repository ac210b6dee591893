/*
 * Turns a source that ends only with completion or error into an observer-based stream typed T,
 * forwarding just those terminal events. Each subscription wraps the downstream observer in
 * WrappingObserver, which hands itself downstream as the handle, so disposal goes through it to
 * the upstream handle.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class CompletableToObservable2<T> extends az2<T> {

    public final qy2 upstream;

    public CompletableToObservable2(qy2 source) {
        this.upstream = source;
    }

    public qy2 source() {
        return upstream;
    }


    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        upstream.subscribe(new WrappingObserver<T>(observer));
    }

    // Forwards the completable's terminal events to the downstream observer
    public static final class WrappingObserver<T> implements SimpleObserver, c03 {
        public final Observer3<? super T> downstream;

        public c03 upstreamDisposable;

        public WrappingObserver(Observer3<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstreamDisposable.dispose();
            upstreamDisposable = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstreamDisposable.isDisposed();
        }

        @Override
        public void onComplete() {
            // Setting DISPOSED before forwarding means a later dispose call acts on the marker
            // rather than on the finished upstream.
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            upstreamDisposable = DisposableHelper.DISPOSED;
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(c03 d) {
            // validate refuses a second handle once one is stored, so the downstream sees
            // onSubscribe only once.
            if (DisposableHelper.validate(this.upstreamDisposable, d)) {
                this.upstreamDisposable = d;

                downstream.onSubscribe(this);
            }
        }
    }

}
