/*
 * Turns a single-value source into a completion-only one. Each subscription wraps the downstream
 * in SingleObserverAdapter, which drops the success value and signals onComplete; errors and the
 * subscription handle pass straight through.
 */
package unnamed;

public final class SingleToCompletable<T> extends ky2 {
    public final yz2<T> source;

    public static final class SingleObserverAdapter<T> implements vz2<T> {
        public final ny2 downstream;

        public SingleObserverAdapter(ny2 downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSuccess(T t) {
            this.downstream.onComplete();
        }

        @Override
        public void onError(Throwable throwable) {
            this.downstream.onError(throwable);
        }

        @Override
        public void onSubscribe(c03 d) {
            this.downstream.onSubscribe(d);
        }
    }

    public SingleToCompletable(yz2<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(ny2 s) {
        this.source.subscribe(new SingleObserverAdapter<>(s));
    }
}
