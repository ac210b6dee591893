/*
 * Adapts an RxJava Observable to AbstractFlowable: each subscriber is wrapped in a
 * WrappingObserver that forwards items, errors and completion. cancel disposes the upstream, and
 * requests are ignored, so there is no backpressure.
 */
package unnamed;

import io.reactivex.Observable;

public final class WrappingObservable<T> extends AbstractFlowable<T> {
	public final Observable<T> source;

	public WrappingObservable(Observable<T> source) {
		this.source = source;
	}

	@Override
	public void subscribeActual(xr4<? super T> s) {
		source.subscribe(new WrappingObserver<>(s));
	}

	public static final class WrappingObserver<T> implements hk2<T>, yr4 {
		public final xr4<? super T> downstream;

		public Disposable2 upstream;

		public WrappingObserver(xr4<? super T> downstream) {
			this.downstream = downstream;
		}

		@Override
		public void cancel() {
			// Valid only after onSubscribe has stored upstream.
			upstream.dispose();
		}

		@Override
		public void request(long n) {
			// requests are ignored
		}

		@Override
		public void onSubscribe(Disposable2 d) {
			// upstream is stored before downstream sees this object, so a cancel made inside the
			// downstream's onSubscribe can already dispose it.
			this.upstream = d;
			downstream.onSubscribe(this);
		}

		@Override
		public void onNext(T value) {
			downstream.onNext(value);
		}

		@Override
		public void onError(Throwable e) {
			downstream.onError(e);
		}

		@Override
		public void onComplete() {
			downstream.onComplete();
		}
	}
}
