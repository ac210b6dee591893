package unnamed;

/** A request in flight as its subscriber: cancelling unsubscribes, so a late answer reaches no page. */
public class SubscriberRequestTask implements RequestTask {
    private final rx.Subscriber<?> subscriber;

    public SubscriberRequestTask(rx.Subscriber<?> subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void cancel() {
        subscriber.unsubscribe();
    }
}
