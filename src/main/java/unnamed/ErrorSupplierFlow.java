package unnamed;

import io.reactivex.rxjava3.internal.subscriptions.EmptySubscription;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ErrorSupplierFlow<T> extends Flowable2<T> {

    public final ThrowableSupplier<? extends Throwable> errorSupplier;

    public ErrorSupplierFlow(ThrowableSupplier<? extends Throwable> errorSupplier) {
        this.errorSupplier = errorSupplier;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {
        Throwable error;
        try {
            error = errorSupplier.get();
            error = ExceptionHelper.nullCheck(error, "Callable returned a null Throwable.");
        } catch (Throwable ex) {
            error = ex;
            ExceptionUtil.throwIfFatal(error);
        }

        EmptySubscription.error(error, s);
    }
}
