package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.EmptyComponent;

/**
 * Relays the upstream signals and drops the references to the upstream and
 * the downstream once the sequence terminates or is cancelled.
 *
 * @param <T> the value type
 */
public final class SingleToFlowable<T> extends SourceWrapper<T, T> {

    public SingleToFlowable(Flowable2<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        upstream.subscribe(new ToFlowableSubscriber<>(s));
    }

    /**
     * Drops its references to upstream and downstream once the sequence ends or is cancelled, so
     * neither is retained afterwards.
     */
    public static final class ToFlowableSubscriber<T> implements FlowableSubscriber2<T>, Subscription {
        public Subscriber<? super T> downstream;

        public Subscription upstream;

        public ToFlowableSubscriber(Subscriber<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void cancel() {
            Subscription s = upstream;
            // Fields are swapped for empty components before cancelling, so late signals and
            // requests reach no-op objects.
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            s.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a null or second subscription and cancels the extra one.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T value) {
            downstream.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            // Read into a local first; after the swap below, the field points at the empty
            // subscriber.
            Subscriber<? super T> a = downstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            a.onError(e);
        }

        @Override
        public void onComplete() {
            Subscriber<? super T> a = downstream;
            upstream = EmptyComponent.INSTANCE;
            downstream = EmptyComponent.asSubscriber();
            a.onComplete();
        }

        @Override
        public void request(long n) {
            upstream.request(n);
        }
    }
}
