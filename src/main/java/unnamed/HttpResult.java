package unnamed;

/**
 * The outcome of one desktop request: whether it succeeded, its code ("1" success, "10000" empty
 * or unparsable data, "10001" a nonzero server code, "10002" no or a bad URL, else the network
 * error) and its data.
 */
public class HttpResult<T> {
    public boolean success;
    public String code;
    public T data;

    public HttpResult<T> setData(boolean success, String code, T data) {
        this.success = success;
        this.code = code;
        this.data = data;
        return this;
    }

    /** Takes the success and code of another request; its data, of another type, is not kept. */
    public HttpResult<T> setStateData(HttpResult<?> other) {
        return setData(other.success, other.code, null);
    }
}
