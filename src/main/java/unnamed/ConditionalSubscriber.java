/*
 * Subscriber variant whose tryOnNext delivers an item and returns whether the subscriber accepted
 * it.
 */
package unnamed;

public interface ConditionalSubscriber<T> extends FlowableSubscriber2<T> {
    @Override
    void onComplete();

    @Override
    void onError(Throwable th);

    @Override
    void onNext(T t);

    @Override
    void onSubscribe(Subscription subscription);

    boolean tryOnNext(T t);
}
