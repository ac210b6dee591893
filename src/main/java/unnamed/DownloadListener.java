/*
 * Callbacks for a managed download: failure, partial resources and final success.
 */
package unnamed;

public interface DownloadListener {
    void onFailure(Exception exception);

    void onPartialResult(ManagedResource managedResource);

    void onSuccess(ManagedTaskImpl managedTaskImpl);
}
