/*
 * Wraps a subject: subscribers attach directly to the wrapped subject through unsafeSubscribe,
 * while every onNext, onError and onCompleted is routed through a SubscriberObserver built around
 * that subject. hasObservers simply delegates.
 */
package unnamed;

public class SerializedSubject<T, R> extends BaseSubject<T, R> {
    public final BaseSubject<T, R> subject;
    public final SubscriberObserver<T> serializedSubject;

    public SerializedSubject(BaseSubject<T, R> subject) {
        // The callback uses the constructor parameter, because this.subject is not yet assigned
        // while super runs.
        super(new ObservableSource.OnSubscribe<R>() {
            @Override
            public void call(ResultSubscriber<? super R> subscriber) {
                subject.unsafeSubscribe(subscriber);
            }
        });
        this.subject = subject;
        this.serializedSubject = new SubscriberObserver<>(subject);
    }

    @Override
    public boolean hasObservers() {
        return this.subject.hasObservers();
    }

    @Override
    public void onCompleted() {
        this.serializedSubject.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        this.serializedSubject.onError(e);
    }

    @Override
    public void onNext(T t) {
        this.serializedSubject.onNext(t);
    }
}
