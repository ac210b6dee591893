/*
 * Turns a CompletionStage into a source that delivers exactly one outcome to a SingleObserver2.
 * subscribeActual wires three pieces: a BiConsumerAtomicReference that the stage calls back, a
 * CompletionStageSubscription that both forwards the outcome and serves as the observer's
 * disposable, and the stage itself. Disposing clears the reference, and isDisposed reports that
 * cleared state.
 */
package unnamed;

import io.reactivex.rxjava3.internal.jdk8.FlowableFromCompletionStage.BiConsumerAtomicReference;

import java.util.concurrent.CompletionStage;
import java.util.function.BiConsumer;

public final class CompletionStageFlowable<T> extends Flowable<T> {

    public final CompletionStage<T> stage;

    public CompletionStageFlowable(CompletionStage<T> stage) {
        this.stage = stage;
    }

    @Override
    public void subscribeActual(SingleObserver2<? super T> vz) {
        BiConsumerAtomicReference<T> sad = new BiConsumerAtomicReference<T>();
        CompletionStageSubscription<T> parent = new CompletionStageSubscription<T>(vz, sad);
        // The reference must hold the parent before whenComplete runs, because an already
        // completed stage calls back at once during registration.
        sad.lazySet(parent);
        // The observer gets its disposable before the stage is hooked up, so it can never see an
        // outcome before onSubscribe.
        vz.onSubscribe(parent);

        stage.whenComplete(sad);
    }

    public static final class CompletionStageSubscription<T> implements Disposable, BiConsumer<T, Throwable> {

        public final SingleObserver2<? super T> subscriber;
        public final BiConsumerAtomicReference<T> reference;

        public CompletionStageSubscription(SingleObserver2<? super T> subscriber, BiConsumerAtomicReference<T> reference) {
            this.subscriber = subscriber;
            this.reference = reference;
        }

        @Override
        public void dispose() {
            reference.set(null);
        }

        @Override
        public boolean isDisposed() {
            return reference.get() == null;
        }

        @Override
        public void accept(T v, Throwable e) {
            // An error wins over any value, and a null value with no error is reported as an
            // error, since a value signal cannot carry null.
            if (e != null) {
                subscriber.onError(e);
            } else if (v != null) {
                subscriber.onSuccess(v);
            } else {
                subscriber.onError(new NullPointerException("The CompletionStage terminated with null."));
            }
        }
    }
}
