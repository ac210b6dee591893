/*
 * Adapts an UpstreamPublisher into a flowable. Each subscriber is wrapped in a new
 * SubscriberAdapter, and that adapter is subscribed to the source.
 */
package unnamed;

public final class SourceFlowable<T> extends AbstractFlowable<T> {

    public final UpstreamPublisher source;

    public SourceFlowable(UpstreamPublisher source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> observer) {
        SubscriberAdapter<T> adapter = new SubscriberAdapter<>(observer);
        source.subscribe(adapter);
    }

}
