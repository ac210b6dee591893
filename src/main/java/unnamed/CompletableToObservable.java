/*
 * Exposes a CompletableSource as an observable of T: each subscriber is wrapped in an
 * ObserverWrapper, and that wrapper is subscribed to the source.
 */
package unnamed;

public final class CompletableToObservable<T> extends ObservableBase<T> {
    public final CompletableSource source;

    public CompletableToObservable(CompletableSource completableSource) {
        this.source = completableSource;
    }

    @Override
    public void subscribeActual(DownstreamSubscriber<? super T> subscriber) {
        this.source.subscribe(new CompletableObservable.ObserverWrapper<>(subscriber));
    }
}
