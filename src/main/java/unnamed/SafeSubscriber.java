/*
 * Wraps a ResultSubscriber and forwards each onNext, onError and onCompleted call to a
 * SubscriberObserver built around that same subscriber, while the one-argument constructor passes
 * true as the shared flag to the superclass.
 */
package unnamed;

public class SafeSubscriber<T> extends ResultSubscriber<T> {
    public final Observer2<T> delegate;

    @Override
    public void onCompleted() {
        this.delegate.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        this.delegate.onError(e);
    }

    public SafeSubscriber(ResultSubscriber<? super T> resultSubscriber) {
        this(resultSubscriber, true);
    }

    @Override
    public void onNext(T t) {
        this.delegate.onNext(t);
    }

    public SafeSubscriber(ResultSubscriber<? super T> resultSubscriber, boolean shared) {
        super(resultSubscriber, shared);
        this.delegate = new SubscriberObserver<>(resultSubscriber);
    }
}
