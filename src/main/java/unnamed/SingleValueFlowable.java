/*
 * A Flowable that holds one fixed value and gives each subscriber a ScalarSubscription carrying
 * it; get returns the same value synchronously.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.ScalarSubscription;

public final class SingleValueFlowable<T> extends Flowable<T>
  implements Supplier2<T>
{
  public final T value;
  
  public SingleValueFlowable(T value)
  {
    this.value = value;
  }
  
  @Override
  public void subscribeActual(Observer2<? super T> subscriber)
  {
    subscriber.onSubscribe(new ScalarSubscription<>(subscriber, value));
  }
  
  public T get()
  {
    return value;
  }
}
