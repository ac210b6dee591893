package unnamed;

/** The model screens' name for a subscriber to a video service request: RxJava 1's Subscriber. */
public abstract class ResponseObserver<T> extends rx.Subscriber<T> {
}
