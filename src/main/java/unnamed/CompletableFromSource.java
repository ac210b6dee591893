package unnamed;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class CompletableFromSource extends Completable2 {

    public final CompletableSource source;

    public CompletableFromSource(final CompletableSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final SimpleObserver observer) {
        source.subscribe(new ForwardingObserver(observer));
    }

    public static final class ForwardingObserver implements SimpleObserver, Disposable {

        public SimpleObserver downstream;

        public Disposable upstream;

        public ForwardingObserver(final SimpleObserver observer) {
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(final Disposable d) {
            // A second onSubscribe is disposed and reported instead of replacing upstream, so
            // upstream is set only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream gets this wrapper, so its dispose goes through the method below.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void dispose() {
            // Clearing downstream first means no terminal event reaches the observer after
            // dispose.
            downstream = null;
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public void onError(final Throwable e) {
            // Marks upstream disposed so isDisposed reports true once terminated.
            upstream = DisposableHelper.DISPOSED;
            SimpleObserver observer = downstream;
            if (observer != null) {
                // Cleared before the call, so a second or reentrant terminal event is not
                // delivered.
                downstream = null;
                observer.onError(e);
            }
        }

        @Override
        public void onComplete() {
            upstream = DisposableHelper.DISPOSED;
            SimpleObserver observer = downstream;
            if (observer != null) {
                downstream = null;
                observer.onComplete();
            }
        }
    }
}
