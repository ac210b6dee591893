package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

/**
 * Observes the upstream and ignores its onNext values till the upstream
 * calls onComplete and then emits the last value it received, or completes
 * without a value if none was received. Errors are passed on to the downstream.
 *
 * @param <T> the value type
 */
public final class PublisherToSingle<T> extends Observable<T> {

    public final ObservableSource3<T> source;

    public PublisherToSingle(ObservableSource3<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Observer3<? super T> observer) {
        source.subscribe(new LastValueSubscriber<>(observer));
    }

    /**
     * Holds only the most recent value and emits it on completion.
     */
    public static final class LastValueSubscriber<T> implements FlowableSubscriber2<T>, Disposable {

        public final Observer3<? super T> downstream;

        public Subscription upstream;

        public T value;

        public LastValueSubscriber(Observer3<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            // Termination also sets CANCELLED, so this is true after onError or onComplete as
            // well.
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // Downstream gets this before the request, so it can dispose before values flow.
                downstream.onSubscribe(this);
                // Unbounded, because values are only kept, never queued.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // Each value overwrites the previous one; only the last survives.
            this.value = t;
        }

        @Override
        public void onError(Throwable t) {
            upstream = SubscriptionHelper.CANCELLED;
            // Drops the held value so it is not retained after the error.
            value = null;

            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            upstream = SubscriptionHelper.CANCELLED;
            T v = value;
            // null means no onNext arrived, so the result completes without a value.
            if (v != null) {
                value = null;
                downstream.onSuccess(v);
            } else {
                downstream.onComplete();
            }
        }
    }
}
