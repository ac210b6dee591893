package unnamed;

/** The model screens' name for a subscriber to one answer of the video service: RxJava 1's Subscriber. */
public abstract class DetailSubscriber<T> extends rx.Subscriber<T> {
}
