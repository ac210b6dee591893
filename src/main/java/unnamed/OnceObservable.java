package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceObservable<T> extends Flowable2<T> {

    public final SourceObservable<T> source;

    public final AtomicBoolean subscribed;

    public OnceObservable(SourceObservable<T> sourceObservable) {
        this.source = sourceObservable;
        this.subscribed = new AtomicBoolean();
    }

    public boolean tryClaim() {
        return !this.subscribed.get() && this.subscribed.compareAndSet(false, true);
    }

    @Override
    public void subscribeActual(Subscriber<? super T> subscriber) {
        this.source.subscribe(subscriber);
        this.subscribed.set(true);
    }
}
