package unnamed;

/** The answer of one desktop data request (DataManager): the data with its code, or the error code. */
public interface TabApiCallback<T> {
    void onSuccess(T data, String msg);

    void onFailure(String msg);
}
