/*
 * Subscribes to a source that emits items and turns it into a completion-only signal for a ny2
 * observer. Each subscribe wraps the observer in a subscriber that discards items, forwards only
 * completion or error, and requests unbounded demand. That subscriber also acts as the observer's
 * disposable; it reports disposed once cancelled or terminated.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class FlowableWrapper<T> extends ky2
        implements e13<T> {
    public final ty2<T> source;

    public FlowableWrapper(ty2<T> source) {
        this.source = source;
    }

    @Override
    public ty2<T> fuseToFlowable() {
        return gf3.onAssembly(new t53(source));
    }

    @Override
    public void subscribeActual(ny2 observer) {
        source.subscribe(new DisposableSubscriber<T>(observer));
    }

    public static final class DisposableSubscriber<T> implements yy2<T>, c03 {

        public final ny2 downstream;

        public yr4 subscription;

        public DisposableSubscriber(ny2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onComplete() {
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable t) {
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onNext(T item) {

        }

        @Override
        public void onSubscribe(yr4 s) {
            // validate rejects a second subscription while one is already held.
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;

                downstream.onSubscribe(this);

                // Requested after downstream gets onSubscribe, so it can dispose before any item
                // arrives.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
