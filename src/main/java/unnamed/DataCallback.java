package unnamed;

/** Where a paged list's source hands a page's result (ListPageController's callback). */
public interface DataCallback<T> {
    void sendData(T data);

    void sendError(Exception e);
}
