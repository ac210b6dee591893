/*
 * Wraps a flowable source so that hooks run on subscription-control events. One consumer sees the
 * upstream Subscription when it arrives, and one sees each requested amount. An action runs when
 * downstream cancels while upstream is live. Items, errors and completion pass through to the
 * downstream subscriber. Once upstream is marked CANCELLED, errors go to ErrorSink and completion
 * is dropped. The inner subscriber is both the source's subscriber and downstream's subscription,
 * so downstream requests and cancels pass through the hooks before they reach upstream.
 */
package unnamed;

import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class FlowableDoOnLifecycle<T> extends AbstractFlowableOperator<T, T> {

    public final Consumer<? super Subscription> onSubscribeConsumer;
    public final LongConsumer onRequestConsumer;
    public final ActionCancel onCancelAction;

    public FlowableDoOnLifecycle(AbstractFlowable<T> sourcePublisher,
                                 Consumer<? super Subscription> onSubscribeConsumer,
                                 LongConsumer onRequestConsumer,
                                 ActionCancel onCancelAction) {
        super(sourcePublisher);
        this.onSubscribeConsumer = onSubscribeConsumer;
        this.onRequestConsumer = onRequestConsumer;
        this.onCancelAction = onCancelAction;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> dst) {
        this.source.subscribe(new LifecycleSubscriber<>(dst,
                onSubscribeConsumer, onRequestConsumer, onCancelAction));
    }

    public final static class LifecycleSubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;
        public final Consumer<? super Subscription> onSubscribeConsumer;
        public final LongConsumer onRequestConsumer;
        public final ActionCancel onCancelAction;

        public Subscription upstream;

        public LifecycleSubscriber(Subscriber<? super T> downs,
                            Consumer<? super Subscription> onSubscribeConsumer,
                            LongConsumer onRequestConsumer,
                            ActionCancel onCancelAction) {
            this.downstream = downs;
            this.onSubscribeConsumer = onSubscribeConsumer;
            this.onCancelAction = onCancelAction;
            this.onRequestConsumer = onRequestConsumer;
        }

        @Override
        public void onSubscribe(Subscription s) {
            try {
                onSubscribeConsumer.accept(s);
            } catch (Throwable e) {
                // When the subscribe hook throws, the error goes through ErrorUtils.throwIfFatal.
                // Upstream is then cancelled and marked CANCELLED. EmptySubscription gives
                // downstream a placeholder subscription and then the error, so downstream never
                // sees this wrapper.
                ErrorUtils.throwIfFatal(e);
                s.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                EmptySubscription.error(e, downstream);
                return;
            }

            // if onSubscribe throw exception, request(n) will not call to s
            if (SubscriptionHelper.validate(this.upstream, s)) {
                // validate lets only the first subscription through. Any later one is cancelled
                // and reported, so upstream is assigned once.
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            // An upstream of CANCELLED means either the subscribe hook failed or downstream
            // cancelled. In both cases the error is routed to ErrorSink instead of downstream.
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                downstream.onError(t);
            } else {
                ErrorSink.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (this.upstream != SubscriptionHelper.CANCELLED) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            try {
                onRequestConsumer.accept(n);
            } catch (Throwable throwable) {
                // A failing request hook is only reported. It does not stop the request, and n
                // still reaches upstream below.
                ErrorUtils.throwIfFatal(throwable);
                ErrorSink.onError(throwable);
            }
            this.upstream.request(n);
        }

        @Override
        public void cancel() {
            final Subscription s = this.upstream;
            if (s != SubscriptionHelper.CANCELLED) {
                // Upstream is marked CANCELLED before the action runs, so a later cancel is a
                // no-op. The action and the upstream cancel each run at most once.
                this.upstream = SubscriptionHelper.CANCELLED;

                try {
                    onCancelAction.run();
                } catch (Throwable throwable) {
                    ErrorUtils.throwIfFatal(throwable);
                    ErrorSink.onError(throwable);
                }

                // Upstream is cancelled even when the cancel action threw.
                s.cancel();
            }
        }
    }
}
