/*
 * Wraps a Future as a one-value reactive source. Each subscriber first gets a deferred scalar
 * subscription. The subscribing thread then blocks on the future, for at most timeout in unit when
 * a unit is given, and completes with the value or signals the failure.
 */
package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureScalarSource<T> extends Flowable2<T> {
	
	public final Future<? extends T> future;
	
	public final long timeout;
	
	public final TimeUnit unit;
	
	public FutureScalarSource(Future<? extends T> future, long timeout, TimeUnit unit) {
		this.future = future;
		this.timeout = timeout;
		this.unit = unit;
	}

	@Override
	public void subscribeActual(Subscriber<? super T> s) {
		DeferredScalarSubscription<T> deferredScalarSubscription = new DeferredScalarSubscription<T>(s);
		s.onSubscribe(deferredScalarSubscription);
		T value;
		try {
			if (unit != null) {
				value = future.get(timeout, unit);
			} else {
				value = future.get();
			}
		} catch (Throwable ex) {
			ErrorUtil.throwIfFatal(ex);
			// A failure from get, including a timeout or an interruption, reaches onError only if
			// the subscriber has not cancelled while the call was blocked.
			if (!deferredScalarSubscription.isCancelled()) {
				s.onError(ex);
			}
			return;
		}
		
		if (value == null) {
			s.onError(ExceptionHelper.createNullPointerException("The future returned a null value."));
		} else {
			deferredScalarSubscription.complete(value);
		}
		
	}
	
}
