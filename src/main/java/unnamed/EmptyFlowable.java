/*
 * Completes each subscriber immediately with no value; INSTANCE is a single shared instance.
 */
package unnamed;

import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;

public final class EmptyFlowable extends Completable2 {

    public static final Completable2 INSTANCE = new EmptyFlowable();

    @Override
    public void subscribeActual(SimpleObserver observer) {
        EmptyDisposable.complete(observer);
    }

}
