/*
 * Serializes onNext with terminal events for a Subscriber or an Observer through a shared
 * work-in-progress counter and an error accumulator, so one thread's emission and another's
 * terminal signal never overlap. Whoever moves the counter off zero owns delivery; a terminal
 * event arriving during onNext is left for that onNext to deliver once it returns.
 */
package unnamed;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;

public final class TerminalSignals {

    public static void onError(Subscriber<?> s, Throwable t, AtomicInteger wip, AtomicThrowable textAtomicThrowable) {
        // addThrowable fails once the accumulator is already terminated, so a late error goes to
        // the global handler instead of the subscriber.
        if (textAtomicThrowable.addThrowable(t)) {
            if (wip.getAndIncrement() == 0) {
                s.onError(textAtomicThrowable.terminate());
            }
        } else {
            GlobalErrorHandler.onError(t);
        }
    }

    public static <T> void onNext(Subscriber<? super T> s, T value, AtomicInteger wip, AtomicThrowable textAtomicThrowable) {
        // The counter is read before the CAS; a value arriving while another signal is being
        // delivered is dropped.
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            s.onNext(value);
            // A nonzero result means a terminal call raised the counter meanwhile; e.g. onComplete
            // lifts 1 to 2 and skips delivery, and this decrement to 1 makes this thread emit
            // onComplete.
            if (wip.decrementAndGet() != 0) {
                Throwable ex = textAtomicThrowable.terminate();
                if (ex != null) {
                    s.onError(ex);
                } else {
                    s.onComplete();
                }
            }
        }
    }

    public static void onError(Observer<?> s, Throwable t, AtomicInteger wip, AtomicThrowable textAtomicThrowable) {
        if (textAtomicThrowable.addThrowable(t)) {
            if (wip.getAndIncrement() == 0) {
                s.onError(textAtomicThrowable.terminate());
            }
        } else {
            GlobalErrorHandler.onError(t);
        }
    }

    public static <T> void onNext(Observer<? super T> s, T value, AtomicInteger wip, AtomicThrowable textAtomicThrowable) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            s.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = textAtomicThrowable.terminate();
                if (ex != null) {
                    s.onError(ex);
                } else {
                    s.onComplete();
                }
            }
        }
    }


    public static void onComplete(Observer<?> s, AtomicInteger wip, AtomicThrowable textAtomicThrowable) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = textAtomicThrowable.terminate();
            if (ex != null) {
                s.onError(ex);
            } else {
                s.onComplete();
            }
        }
    }

    public static void onComplete(Subscriber<?> s, AtomicInteger wip, AtomicThrowable textAtomicThrowable) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = textAtomicThrowable.terminate();
            if (ex != null) {
                s.onError(ex);
            } else {
                s.onComplete();
            }
        }
    }

}
