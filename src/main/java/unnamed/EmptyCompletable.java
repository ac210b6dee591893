/*
 * Shared Completable that, on each subscription, hands the observer an empty disposable and
 * signals completion at once.
 */
package unnamed;

import io.reactivex.internal.disposables.EmptyDisposable;

public final class EmptyCompletable extends Completable {
    public static final Completable INSTANCE = (Completable) (new EmptyCompletable());

    @Override
    public void subscribeActual(CompletableObserver observer) {
        EmptyDisposable.complete(observer);
    }
}
