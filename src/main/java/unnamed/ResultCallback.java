/*
 * Receives either a managed resource on success or the failing exception.
 */
package unnamed;

public interface ResultCallback {
    void onError(Exception exc);

    void onSuccess(ManagedResource managedResource);
}
