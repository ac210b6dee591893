package unnamed;

/** A search result tab that shows its data source's load state. */
public interface SearchPageView {
    void showLoading();

    /** Loaded, nothing found. */
    void showFail();

    void showNetworkError();

    void showSuccess();
}
