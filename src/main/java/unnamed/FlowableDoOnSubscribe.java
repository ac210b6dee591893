/*
 * Wraps a Flowable so that a callback sees the upstream Subscription before downstream gets it,
 * with hooks on request amounts and on cancellation. subscribeActual subscribes b_3 with a
 * DoOnSubscribeSubscriber. It passes the outer onCancel consumer as the per-request hook and
 * onAfterTerminate as the cancel action, so no callback runs on onError or onComplete. The
 * subscriber forwards items unchanged and uses the CANCELLED marker in upstream to stop terminal
 * signals after a cancel or a failed onSubscribe callback.
 */
package unnamed;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.LongConsumer;
import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import unnamed.Subscriber;
import unnamed.Subscription;

public final class FlowableDoOnSubscribe<T> extends g43<T, T> {

    public final Consumer<? super Subscription> onSubscribe;
    public final LongConsumer onCancel;
    public final Action onAfterTerminate;

    public FlowableDoOnSubscribe(
            Flowable<T> source,
            Consumer<? super Subscription> onSubscribe,
            LongConsumer onCancel,
            Action onAfterTerminate) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onCancel = onCancel;
        this.onAfterTerminate = onAfterTerminate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        b_3.subscribe(new DoOnSubscribeSubscriber<>(s, onSubscribe, onCancel,
                onAfterTerminate));
    }

    public static final class DoOnSubscribeSubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final Consumer<? super Subscription> onSubscribeConsumer;

        public final Action onCancelAction;

        public final LongConsumer onRequest;

        public Subscription upstream;

        public DoOnSubscribeSubscriber(Subscriber<? super T> downstream,
                                       Consumer<? super Subscription> onSubscribe, LongConsumer onRequest, Action onCancel) {
            this.downstream = downstream;
            this.onSubscribeConsumer = onSubscribe;
            this.onCancelAction = onCancel;
            this.onRequest = onRequest;
        }

        @Override
        public void onSubscribe(Subscription s) {
            try {
                onSubscribeConsumer.accept(s);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                s.cancel();
                this.upstream = SubscriptionHelper.CANCELLED;
                // EmptySubscription.error gives the downstream a subscription before the error, so
                // it still sees onSubscribe first.
                EmptySubscription.error(e, downstream);
                return;
            }
            // validate rejects a second onSubscribe by cancelling the new subscription and
            // reporting it, and keeps the first upstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // Items pass straight through without checking upstream.
            downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onError(t);
            } else {
                // Once cancelled there is no downstream to take the error, so it goes to the
                // global handler; a completion in the same state is dropped silently.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void onComplete() {
            if (upstream != SubscriptionHelper.CANCELLED) {
                downstream.onComplete();
            }
        }

        @Override
        public void request(long n) {
            try {
                // A failing hook is reported globally and does not stop the request; for example,
                // request(10) with a throwing hook still asks upstream for 10.
                onRequest.accept(n);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                RxJavaPlugins.onError(e);
            }
            upstream.request(n);
        }

        @Override
        public void cancel() {
            Subscription s = this.upstream;
            if (s != SubscriptionHelper.CANCELLED) {
                // upstream is marked CANCELLED before the action runs, so a repeated cancel on the
                // same thread finds the marker and does nothing, and the action runs once.
                this.upstream = SubscriptionHelper.CANCELLED;
                try {
                    onCancelAction.run();
                } catch (Throwable e) {
                    Exceptions.throwIfFatal(e);
                    RxJavaPlugins.onError(e);
                }
                s.cancel();
            }
        }
    }
}
