/*
 * Observable that, on each subscription, subscribes its source with a
 * DelayedPublisher.DelaySubscriber built from the observer and delayMillis; any delaying is done
 * by that subscriber.
 */
package unnamed;

public final class DelayedObservable<T> extends Observable<T> {
    public final long delayMillis;
    public final ObservableSource3<T> source;

    public DelayedObservable(ObservableSource3<T> source, long delayMillis) {
        this.source = source;
        this.delayMillis = delayMillis;
    }

    @Override // unnamed.Observable
    public void subscribeActual(Observer3<? super T> observer) {
        this.source.subscribe(new DelayedPublisher.DelaySubscriber<>(observer, this.delayMillis));
    }
}
