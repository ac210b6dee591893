package unnamed;

import java.util.NoSuchElementException;

/**
 * Completes with the first item received; if the source completes without an item,
 * completes with the default value when there is one, else with a {@link NoSuchElementException}.
 * @param <T> the value emitted and expected
 */
public final class SingleValueSubscriber<T> extends SingleSubscriberBase<T> {

    public final boolean hasDefault;
    public final T defaultValue;

    public SingleValueSubscriber(boolean hasDefault, T defaultValue) {
        this.hasDefault = hasDefault;
        this.defaultValue = defaultValue;
    }

    @Override
    public void onSubscribe(yr4 subscription) {
        // Asks for a single item, since only the first one is used.
        subscription.request(1);
    }

    @Override
    public void onNext(T t) {
        complete(t);
    }

    @Override
    public void onComplete() {
        // A received item has already completed this subscriber, so a later completion adds
        // nothing.
        if (isDone()) {
            return;
        }
        clear();
        // Completes with the default value even when that value is null.
        if (hasDefault) {
            complete(defaultValue);
        } else {
            completeExceptionally(new NoSuchElementException());
        }

    }
}
