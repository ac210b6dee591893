/*
 * Wraps a Completable source so that caller-supplied callbacks run at each stage of a
 * subscription: when it starts, when it errors or completes, after the terminal signal reaches
 * downstream, and when it is disposed. subscribeActual gives each downstream observer its own
 * LifecycleObserver. That observer sits between the source and the downstream and runs the
 * matching callbacks before forwarding each signal. A callback failure becomes an error for the
 * downstream or, when no downstream signal can carry it, goes to RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import unnamed.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class CompletableDoOnLifecycle extends Completable {
    public final CompletableSource source;
    public final Consumer<? super Disposable> onSubscribe;
    public final Consumer<? super Throwable> onError;
    public final Action onComplete;
    public final Action onTerminate;
    public final Action onAfterTerminate;
    public final Action onDispose;

    public CompletableDoOnLifecycle(CompletableSource source, Consumer<? super Disposable> onSubscribe, Consumer<? super Throwable> onError, Action onComplete, Action onTerminate, Action onAfterTerminate, Action onDispose) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onError = onError;
        this.onComplete = onComplete;
        this.onTerminate = onTerminate;
        this.onAfterTerminate = onAfterTerminate;
        this.onDispose = onDispose;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        this.source.subscribe(new CompletableDoOnLifecycle.LifecycleObserver(s));
    }

    public final class LifecycleObserver implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;
        /**
         * Set by onSubscribe; it holds DISPOSED only when the onSubscribe callback failed, and
         * after that both terminal signals are dropped.
         */
        public Disposable upstream;

        public LifecycleObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable upstreamDisposable) {
            try {
                CompletableDoOnLifecycle.this.onSubscribe.accept(upstreamDisposable);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                upstreamDisposable.dispose();
                this.upstream = DisposableHelper.DISPOSED;
                // EmptyDisposable.error hands the downstream a disposable before its onError, so
                // the downstream still sees onSubscribe before the terminal signal.
                EmptyDisposable.error(ex, this.downstream);
                return;
            }

            // validate rejects a second onSubscribe: it disposes the new disposable, reports the
            // breach, and keeps the first upstream.
            if (DisposableHelper.validate(this.upstream, upstreamDisposable)) {
                this.upstream = upstreamDisposable;
                this.downstream.onSubscribe(this);
            }

        }

        @Override
        public void onError(Throwable e) {
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(e);
            } else {
                try {
                    // onError runs before onTerminate, so if onError throws, onTerminate is
                    // skipped. Example: the source fails with A and onTerminate throws B;
                    // downstream receives a CompositeException of A and B, then onAfterTerminate
                    // still runs.
                    CompletableDoOnLifecycle.this.onError.accept(e);
                    CompletableDoOnLifecycle.this.onTerminate.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    e = new CompositeException(new Throwable[]{e, ex});
                }

                this.downstream.onError(e);
                this.runAfterTerminate();
            }
        }

        @Override
        public void onComplete() {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    CompletableDoOnLifecycle.this.onComplete.run();
                    CompletableDoOnLifecycle.this.onTerminate.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // Unlike the error path, a failing onComplete or onTerminate replaces
                    // completion with an error and returns before runAfterTerminate, so
                    // onAfterTerminate does not run here.
                    this.downstream.onError(ex);
                    return;
                }

                this.downstream.onComplete();
                this.runAfterTerminate();
            }

        }

        /**
         * Runs after the downstream has its terminal signal, so a failure here cannot be delivered
         * downstream and goes to the global handler.
         */
        public void runAfterTerminate() {
            try {
                CompletableDoOnLifecycle.this.onAfterTerminate.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }

        }

        @Override
        public void dispose() {
            try {
                // onDispose runs on every call to dispose, before the upstream is disposed, with
                // no check of whether disposal already happened.
                CompletableDoOnLifecycle.this.onDispose.run();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                RxJavaPlugins.onError(ex);
            }

            this.upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }
    }
}
