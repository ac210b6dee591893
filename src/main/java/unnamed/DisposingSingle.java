package unnamed;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class DisposingSingle<T> extends ForwardingSource<T, T> {

    public static final class DisposingObserver<T> implements Observer3<T>, Disposable {
        public final Observer3<? super T> downstream;
        public Disposable upstream;

        public DisposingObserver(Observer3<? super T> observer3) {
            this.downstream = observer3;
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable th) {
            this.downstream.onError(th);
        }

        @Override
        public void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onSuccess(t);
        }
    }

    public DisposingSingle(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer3) {
        this.source.subscribe(new DisposingObserver<>(observer3));
    }
}
