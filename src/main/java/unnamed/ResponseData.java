package unnamed;

/** A store's answer: whether it succeeded, how many entries it holds in all, and the data read. */
public class ResponseData<T> {
    private final boolean successful;
    private final int total;
    private final T data;

    public ResponseData(boolean successful, int total, T data) {
        this.successful = successful;
        this.total = total;
        this.data = data;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public int getTotal() {
        return total;
    }

    public T getData() {
        return data;
    }
}
