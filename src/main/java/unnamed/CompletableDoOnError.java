package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;

public final class CompletableDoOnError extends Completable2 {
    public final ValueConsumer<? super Throwable> onErrorConsumer;
    public final CompletableSource source;

    public final class DoOnErrorObserver implements SimpleObserver {
        public final SimpleObserver downstream;

        public DoOnErrorObserver(SimpleObserver simpleObserver) {
            this.downstream = simpleObserver;
        }

        @Override // unnamed.SimpleObserver
        public void onComplete() {
            try {
                // This also runs on completion, with null, so the consumer must accept null. If it
                // throws, completion becomes an error.
                CompletableDoOnError.this.onErrorConsumer.accept(null);
            } catch (Throwable th) {
                // Fatal errors are rethrown here, not forwarded downstream.
                ErrorUtil.throwIfFatal(th);
                this.downstream.onError(th);
                return;
            }
            this.downstream.onComplete();
        }

        @Override // unnamed.SimpleObserver
        public void onError(Throwable th) {
            try {
                CompletableDoOnError.this.onErrorConsumer.accept(th);
            } catch (Throwable th2) {
                ErrorUtil.throwIfFatal(th2);
                // If the consumer throws, both errors go downstream together, the original first.
                th = new CompositeException(th, th2);
            }
            this.downstream.onError(th);
        }

        @Override // unnamed.SimpleObserver
        public void onSubscribe(Disposable disposable) {
            this.downstream.onSubscribe(disposable);
        }
    }

    public CompletableDoOnError(CompletableSource completableSource, ValueConsumer<? super Throwable> consumer) {
        this.source = completableSource;
        this.onErrorConsumer = consumer;
    }

    @Override // unnamed.Completable2
    public void subscribeActual(SimpleObserver simpleObserver) {
        this.source.subscribe(new DoOnErrorObserver(simpleObserver));
    }
}
