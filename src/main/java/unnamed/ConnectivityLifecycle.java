/*
 * Lifecycle listener contract that adds a nested callback receiving one boolean on connectivity
 * changes.
 */
package unnamed;

public interface ConnectivityLifecycle extends LifecycleListener {
    interface ConnectivityListener {
        public void onConnectivityChanged(boolean z);
    }

    @Override
    public void onDestroy();

    @Override
    public void onStart();

    @Override
    public void onStop();
}
