package unnamed;

/**
 * Callbacks for a subscription handle, an error, or completion.
 */
public interface RxObserver {
    void onSubscribe(wk2 disposable);
    void onError(Throwable e);
    void onComplete();
}
