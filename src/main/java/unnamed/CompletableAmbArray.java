/*
 * Subscribes to every source in turn and relays whichever terminal signal arrives first,
 * cancelling the others. Sources come from the array when it is given, otherwise from the iterable
 * copied into a growing array. All inner observers share one AtomicBoolean that picks the single
 * winner, and one CompositeDisposable that holds every inner disposable; that set is handed
 * downstream before any source is subscribed.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CompletableAmbArray extends Completable2 {
    public final CompletableSource[] sources;
    public final Iterable<? extends CompletableSource> sourcesIterable;

    public CompletableAmbArray(CompletableSource[] sources, Iterable<? extends CompletableSource> sourcesIterable) {
        this.sources = sources;
        this.sourcesIterable = sourcesIterable;
    }

    @Override
    public void subscribeActual(SimpleObserver observer) {
        int length;
        CompletableSource[] sources = this.sources;
        int i = 0;
        if (sources == null) {
            sources = new CompletableSource[8];
            try {
                int count = 0;
                Iterator<? extends CompletableSource> iterator = this.sourcesIterable.iterator();
                while (iterator.hasNext()) {
                    CompletableSource source = iterator.next();
                    if (source == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), observer);
                        return;
                    }
                    if (count == sources.length) {
                        // Grows by a quarter: 8 slots become 10, then 12, then 15.
                        CompletableSource[] b = new CompletableSource[(count >> 2) + count];
                        System.arraycopy(sources, 0, b, 0, count);
                        sources = b;
                    }
                    int nextCount = count + 1;
                    sources[count] = source;
                    count = nextCount;
                }
                length = count;
            } catch (Throwable e) {
                ErrorUtil.throwIfFatal(e);
                EmptyDisposable.error(e, observer);
                return;
            }
        } else {
            length = sources.length;
        }
        CompositeDisposable set = new CompositeDisposable();
        // Sent first so that a source finishing synchronously finds downstream already subscribed
        // and able to cancel.
        observer.onSubscribe(set);
        AtomicBoolean once = new AtomicBoolean();
        while (i < length) {
            CompletableSource c = sources[i];
            // A winner disposes the set, so after a synchronous finish or a downstream
            // cancellation no later source is subscribed.
            if (set.isDisposed()) {
                return;
            }
            if (c == null) {
                NullPointerException npe = new NullPointerException("One of the sources is null");
                // A null entry competes like a failing source; if something has already
                // terminated, the exception goes to RxJavaPlugins instead.
                if (once.compareAndSet(false, true)) {
                    set.dispose();
                    observer.onError(npe);
                    return;
                }
                RxJavaPlugins.onError(npe);
                return;
            }
            c.subscribe(new AmbInnerObserver(once, set, observer));
            i++;
        }
        // With no sources nothing can win, so an empty input completes at once.
        if (length == 0) {
            observer.onComplete();
        }
    }

    /**
     * One per source; all share the winner flag, the set and the downstream observer.
     */
    public static final class AmbInnerObserver implements SimpleObserver {
        public Disposable disposable;
        public final CompositeDisposable disposables;
        public final SimpleObserver downstream;
        public final AtomicBoolean winner;

        public AmbInnerObserver(AtomicBoolean winner, CompositeDisposable set, SimpleObserver observer) {
            this.winner = winner;
            this.disposables = set;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.disposable = d;
            this.disposables.add(d);
        }

        @Override
        public void onError(Throwable e) {
            if (this.winner.compareAndSet(false, true)) {
                // Removing its own disposable first keeps dispose() from cancelling the source
                // that just terminated, while every other source is cancelled.
                this.disposables.delete(this.disposable);
                this.disposables.dispose();
                this.downstream.onError(e);
                return;
            }
            // Downstream has already terminated, so a losing error goes to the global handler; a
            // losing completion is simply dropped.
            RxJavaPlugins.onError(e);
        }

        @Override
        public void onComplete() {
            if (this.winner.compareAndSet(false, true)) {
                this.disposables.delete(this.disposable);
                this.disposables.dispose();
                this.downstream.onComplete();
            }
        }
    }
}
