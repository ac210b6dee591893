/*
 * The callback surface for ending a stream and attaching a cancellable or disposable.
 */
package unnamed;

public interface Emitter {
    void onComplete();

    void onError(Throwable error);

    void setCancellable(Cancellable c);

    void setDisposable(Disposable d);

    boolean isDisposed();

    boolean tryOnError(Throwable error);
}
