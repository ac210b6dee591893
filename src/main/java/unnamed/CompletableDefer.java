/*
 * Defers choosing the source until subscription time, so each subscription calls the supplier
 * again and subscribes the observer to the source it returns. Failures are delivered to that same
 * observer as an error instead of being thrown to the caller.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

import java.util.Objects;

public final class CompletableDefer extends Completable2 {
    public final ThrowableSupplier<? extends CompletableSource> completableSupplier;

    public CompletableDefer(ThrowableSupplier<? extends CompletableSource> completableSupplier) {
        this.completableSupplier = completableSupplier;
    }

    @Override
    public void subscribeActual(SimpleObserver simpleObserver) {
        CompletableSource completableSource;
        try {
            // A null result turns into a NullPointerException here and goes through the catch
            // below like any other supplier failure.
            completableSource = (CompletableSource) Objects.requireNonNull(this.completableSupplier.get(),
                    "The completableSupplier returned a null CompletableSource");
        } catch (Throwable th) {
            // Fatal throwables are filtered out first, so they are not handed to the observer as
            // an ordinary error.
            ErrorUtil.throwIfFatal(th);
            EmptyDisposable.error(th, simpleObserver);
            return;
        }
        completableSource.subscribe(simpleObserver);
    }
}
