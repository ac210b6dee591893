/*
 * Builds a ConnectivityLifecycle for a context that reports to the given listener.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ViewFactory {

    @NonNull
    ConnectivityLifecycle build(@NonNull Context context, @NonNull ConnectivityLifecycle.ConnectivityListener connectivityListener);
}
