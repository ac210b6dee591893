/*
 * Flowable driven by a CompletableSource: each subscriber is wrapped in a
 * CompletableFlowableBridge.SubscriberObserver, which is subscribed to the source and receives its
 * signals.
 */
package unnamed;

public final class WrappedFlowable<T> extends Flowable<T> {
    public final CompletableSource source;

    public WrappedFlowable(CompletableSource completableSource) {
        this.source = completableSource;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(new CompletableFlowableBridge.SubscriberObserver<>(subscriber));
    }
}
