package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import unnamed.BlockingHelper;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

/**
 * Helper observer to block and wait till the first resource arrives or
 * there is an exception thrown.

 * @param <T> type of the resource value

 */
public abstract class BlockingResultObserver<T> extends CountDownLatch
        implements Observer<T>, Disposable {
    /** Received exception. */
    public Throwable error;

    /** Received resource. */
    public T value;

    /** The disposable. */
    public Disposable upstream;

    /** Indicates disposal. */
    public volatile boolean disposed;

    /**
     * Default constructor.
     */
    public BlockingResultObserver() {
        // Count of one: the latch opens on the first countDown, from onComplete or a subclass.
        super(1);
    }

    /**
     * Blocks until the first resource arrives or an exception is thrown.

     * @return the resource value.
     * @throws RuntimeException if the wait is interrupted
     */
    public final T blockingGet() {
        // If the latch is already open, the stored result is returned without blocking.
        if (getCount() != 0) {
            try {
                BlockingHelper.verifyNonBlocking();
                await();
            } catch (InterruptedException ex) {
                // An interrupted wait cancels the upstream before rethrowing, so the source stops
                // for a caller that has left.
                dispose();
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }

        // A stored error wins over any stored value.
        Throwable e = error;
        if (e != null) {
            throw ExceptionHelper.wrapOrThrow(e);
        }

        // May be null if the source completed without an item.
        return value;
    }

    @Override
    public final void dispose() {
        disposed = true;
        Disposable d = upstream;
        if (d != null) {
            d.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed;
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        upstream = d;
        // Covers dispose() called before onSubscribe: the upstream is disposed as soon as it
        // arrives.
        if (disposed) {
            d.dispose();
        }
    }

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onNext(T t);
}
