package unnamed;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/** One request to the video service: sent when subscribed, answered on the main thread. */
public class RequestObservable<T> {
    private final Observable<T> observable;

    public RequestObservable(Observable<T> observable) {
        this.observable = observable;
    }

    public Subscription subscribe(Subscriber<? super T> subscriber) {
        return observable.subscribe(subscriber);
    }
}
