/*
 * Delays each event of a source on a scheduler worker. subscribeActual creates one worker per
 * subscriber and subscribes a DelayObserver, which turns onNext, onError and onComplete into tasks
 * scheduled on that worker. Items and completion always wait the full delay, while an error waits
 * the full delay only when delayError is set. The terminal tasks dispose the worker after
 * signalling, and disposing the observer disposes both the upstream and the worker.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;

/**
 * Delays the emission of values from the main source by the given amount.
 *
 * @param <T> the value type
 */
public final class ObservableDelay<T> extends r83<T, T> {
    public final long period;
    public final TimeUnit unit;
    public final rz2 scheduler;
    /**
     * When false, errors are scheduled with no delay and the observer is wrapped in cf3 before
     * use.
     */
    public final boolean delayError;

    public ObservableDelay(oz2<T> source, long period, TimeUnit unit, rz2 scheduler, boolean delayError) {
        super(source);
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(qz2<? super T> observer) {
        qz2<? super T> downstream = delayError ? observer : new cf3<>(observer);

        // Each subscriber gets its own worker, so its events are scheduled apart from other
        // subscribers'.
        rz2.c worker = scheduler.createWorker();

        a.subscribe(new DelayObserver<>(downstream, period, unit, worker, delayError));
    }

    public static final class DelayObserver<T> implements qz2<T>, c03 {

        public final qz2<? super T> downstream;

        public final long delay;

        public final TimeUnit unit;

        public final rz2.c worker;

        public final boolean delayError;

        public c03 upstream;

        public DelayObserver(qz2<? super T> actual, long delay, TimeUnit unit, rz2.c worker, boolean delayError) {
            this.downstream = actual;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(c03 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            // With a 100 ms delay, items arriving at 0 ms and 30 ms are scheduled for about 100 ms
            // and 130 ms.
            worker.schedule(new OnNextTask(t), delay, unit);
        }

        @Override
        public void onError(Throwable t) {
            // With a 100 ms delay, an item at 0 ms and an error at 10 ms: without delayError the
            // error is scheduled at once, ahead of the item due at about 100 ms; with delayError
            // it is scheduled for about 110 ms.
            worker.schedule(new OnErrorTask(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            // Completion always waits the full delay, the same as items.
            worker.schedule(new OnCompleteTask(), delay, unit);
        }

        @Override
        public void dispose() {
            // Both are disposed, so no more events arrive and no scheduled task is left pending on
            // this subscription's worker.
            upstream.dispose();
            worker.dispose();
        }

        @Override
        public boolean isDisposed() {
            // Reads only the worker, so this also becomes true once a terminal task has disposed
            // the worker.
            return worker.isDisposed();
        }

        public final class OnNextTask implements Runnable {
            public final Object t;

            public OnNextTask(Object t) {
                this.t = t;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                // The value is kept as Object, so it is cast back to T on delivery.
                downstream.onNext((T)t);
            }
        }

        public final class OnErrorTask implements Runnable {
            public final Throwable t;

            public OnErrorTask(Throwable t) {
                this.t = t;
            }

            @Override
            public void run() {
                // The finally block disposes the worker even when the downstream throws from
                // onError.
                try {
                    downstream.onError(t);
                } finally {
                    worker.dispose();
                }
            }
        }

        public final class OnCompleteTask implements Runnable {

            @Override
            public void run() {
                // As with errors, the worker is disposed after completion is delivered, even if
                // onComplete throws.
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }

}
