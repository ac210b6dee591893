/*
 * A shared Completable2 whose subscribeActual calls onSubscribe with EmptyDisposable.NEVER and
 * emits nothing else.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class EmptyObservable extends Completable2
{

    public static final Completable2 INSTANCE = new EmptyObservable();

    @Override
    public void subscribeActual(SimpleObserver simpleobserver)
    {
        simpleobserver.onSubscribe(EmptyDisposable.NEVER);
    }
}
