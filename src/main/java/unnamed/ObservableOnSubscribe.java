package unnamed;

import io.reactivex.ObservableEmitter;

/**
 * Single-method callback, so a lambda can supply the emission logic for each subscription.
 */
@FunctionalInterface
public interface ObservableOnSubscribe<T> {
    /**
     * Provides an emitter that can be used to push signals.
     * @param e the emitter instance
     * @throws Throwable on error
     */
    void subscribe(ObservableEmitter<T> e) throws Throwable;
}
