/*
 * Turns a Reactive Streams source into a completion-only stream. Each subscription wraps the
 * observer in ForwardingSubscriber, which requests everything, drops the items and passes on only
 * error or completion.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class FlowableToObservable<T> extends Completable2 {

    public final ObservableSource3<T> source;

    public FlowableToObservable(ObservableSource3<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(SimpleObserver s) {
        source.subscribe(new ForwardingSubscriber<T>(s));
    }

    public static final class ForwardingSubscriber<T> implements FlowableSubscriber2<T>, Disposable {

        public final SimpleObserver downstream;

        /**
         * Holds SubscriptionHelper.CANCELLED once disposed, which is what isDisposed tests.
         */
        public Subscription upstream;

        public ForwardingSubscriber(SimpleObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            // Cancels before overwriting, while the live subscription is still reachable.
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Rejects a second subscription when one is already set.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                // The downstream gets its disposable before any request, so it can dispose before
                // items flow.
                downstream.onSubscribe(this);

                // Demand is unbounded, since the items are discarded anyway.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // items are ignored; only completion or error is forwarded
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
