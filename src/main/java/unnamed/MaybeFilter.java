/*
 * Filters one success value: subscribeActual wraps each observer in a FilterObserver and
 * subscribes it through a. FilterObserver passes subscription, error and completion through
 * unchanged and tests only the success value. It also stands in as the disposable the downstream
 * receives, so the downstream's dispose call reaches the upstream through it.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Passes the success value on only if the predicate returns true, otherwise completes.
 *
 * @param <T> the value type
 */
public final class MaybeFilter<T> extends v63<T, T> {

    /**
     * Shared by every subscriber; each FilterObserver gets this same predicate.
     */
    public final x03<? super T> predicate;

    public MaybeFilter(gz2<T> source, x03<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(dz2<? super T> observer) {
        a.subscribe(new FilterObserver<>(observer, predicate));
    }

    public static final class FilterObserver<T> implements dz2<T>, c03 {

        public final dz2<? super T> downstream;

        public final x03<? super T> predicate;

        public c03 upstream;

        public FilterObserver(dz2<? super T> actual, x03<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            // Swapping in DISPOSED before disposing the old upstream makes isDisposed report true
            // afterwards, since the replacement answers true.
            c03 d = upstream;
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onSubscribe(c03 d) {
            // DisposableHelper.validate refuses a second onSubscribe, disposing the extra
            // disposable, so upstream is set once and the downstream is told only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Passing this rather than d routes the downstream's dispose through the method
                // above, which marks this observer disposed.
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            boolean b;
            // A throwing predicate becomes onError instead of a success or completion; the
            // throwable goes through e03.throwIfFatal before that.
            try {
                b = predicate.test(value);
            } catch (Throwable ex) {
                e03.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            // With the predicate x > 0, a success of 5 reaches onSuccess(5), while a success of -1
            // ends as onComplete with no value.
            if (b) {
                downstream.onSuccess(value);
            } else {
                downstream.onComplete();
            }
        }
    }
}
