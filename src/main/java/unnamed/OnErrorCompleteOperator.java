/*
 * Wraps a source so that an error accepted by the predicate reaches the subscriber as normal
 * completion, while other errors pass through unchanged. subscribeActual subscribes a
 * per-subscriber relay to the upstream. The relay forwards items and completion as they are, and
 * passes request and cancel straight upstream, so backpressure is unchanged.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

public final class OnErrorCompleteOperator<T> extends SourceWrapper<T, T> {
    public final Predicate<? super Throwable> predicate;

    public OnErrorCompleteOperator(Flowable2<T> source, Predicate<? super Throwable> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        this.upstream.subscribe(new OnErrorCompleteSubscriber(s, this.predicate));
    }

    public static final class OnErrorCompleteSubscriber<T> implements FlowableSubscriber2<T>, Subscription {
        public final Subscriber<? super T> downstream;
        public final Predicate<? super Throwable> predicate;
        public Subscription upstream;

        public OnErrorCompleteSubscriber(Subscriber<? super T> downstream, Predicate<? super Throwable> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate rejects a second subscription and keeps only the first upstream. Downstream
            // is handed this relay rather than the raw upstream.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            boolean b;
            try {
                // If the predicate itself throws, fatal errors are rethrown. Otherwise the
                // subscriber gets a CompositeException holding the original error first and the
                // predicate's error second.
                b = this.predicate.test(t);
            } catch (Throwable ex) {
                ErrorUtil.throwIfFatal(ex);
                this.downstream.onError(new CompositeException(new Throwable[]{t, ex}));
                return;
            }

            // A true result turns the error into onComplete, so downstream sees a normal end and
            // never receives the error.
            if (b) {
                this.downstream.onComplete();
            } else {
                this.downstream.onError(t);
            }

        }

        @Override
        public void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public void request(long n) {
            this.upstream.request(n);
        }

        @Override
        public void cancel() {
            this.upstream.cancel();
        }
    }
}
