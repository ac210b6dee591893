/*
 * Base for subscribers that emit a value directly when no emission is running, or else queue it
 * and let ue3.drainLoop deliver it. The inherited counter a serves as the work-in-progress count:
 * the thread that moves it from 0 to 1 emits, and later callers only raise it. Subclasses supply
 * accept and the four subscriber signals. The volatile flags let other threads see cancellation
 * and completion.
 */
package unnamed;

public abstract class QueueDrainSubscriber<T, U, V> extends x23
        implements qz2<T>, qe3<U, V> {
    public final qz2<? super V> downstream;
    public final k13<U> queue;

    public volatile boolean cancelledFlag;
    public volatile boolean doneFlag;
    public Throwable errorValue;

    public QueueDrainSubscriber(qz2<? super V> actual, k13<U> queue) {
        this.downstream = actual;
        this.queue = queue;
    }

    @Override
    public final boolean cancelled() {
        return cancelledFlag;
    }

    @Override
    public final boolean done() {
        return doneFlag;
    }

    @Override
    public final Throwable error() {
        return errorValue;
    }

    /**
     * True only for the caller that raised the counter from 0, meaning it now owns draining.
     */
    @Override
    public final boolean enter() {
        return a.getAndIncrement() == 0;
    }

    /**
     * Adds m and returns the new count; leave(-1) after a direct emit returns 0 only if no other
     * thread arrived meanwhile.
     */
    @Override
    public final int leave(int m) {
        return a.addAndGet(m);
    }

    /**
     * Does nothing by default; subclasses override it to deliver a value to the observer.
     */
    @Override
    public void accept(qz2<? super V> observer, U v) {
    }

    // Emits directly when no other emission is in progress, otherwise queues the value and drains.
    public final void emitOrQueue(U value, boolean delayError, c03 disposable) {
        final qz2<? super V> s = downstream;
        final k13<U> q = queue;

        // The plain read skips the compareAndSet when another thread is already emitting, and the
        // compareAndSet lets only one thread take the fast path.
        if (a.get() == 0 && a.compareAndSet(0, 1)) {

            accept(s, value);

            // A non-zero result means other threads queued values during accept, so this thread
            // drains them. For example, a count of 2 drops to 1 and the drain loop runs.
            if (leave(-1) == 0) {
                return;
            }
        } else {
            // The value is queued before calling enter, so the thread that holds the counter sees
            // it if this call does not win ownership.
            q.offer(value);
            if (!enter()) {
                return;
            }
        }
        ue3.drainLoop(q, s, delayError, disposable, this);
    }

    // Like emitOrQueue, but only emits directly if the queue is empty, keeping the order of values.
    public final void emitIfEmpty(U value, boolean delayError, c03 disposable) {
        final qz2<? super V> s = downstream;
        final k13<U> q = queue;

        if (a.get() == 0 && a.compareAndSet(0, 1)) {

            // Direct delivery happens only with an empty queue. Otherwise the value is queued
            // behind older ones, and the drain keeps the order: with x queued, y is offered and x
            // is emitted before y.
            if (q.isEmpty()) {
                accept(s, value);
                if (leave(-1) == 0) {
                    return;
                }
            } else {
                q.offer(value);
            }
        } else {
            q.offer(value);
            if (!enter()) {
                return;
            }
        }
        ue3.drainLoop(q, s, delayError, disposable, this);
    }

    @Override
    public abstract void onSubscribe(c03 d);

    @Override
    public abstract void onNext(T t);

    @Override
    public abstract void onError(Throwable t);

    @Override
    public abstract void onComplete();
}
