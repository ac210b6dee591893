package unnamed;

/** A list screen that shows its data source's load state. */
public interface LoadStateView {
    void showLoading();

    void showSuccess();

    void showFailed();
}
