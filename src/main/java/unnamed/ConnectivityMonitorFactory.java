package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/** A factory class that produces a connectivity monitor based on permission availability. */
public class ConnectivityMonitorFactory implements wi {
  private static final String TAG = "ConnectivityMonitor";

  /**
   * Checks to see if we have {@code ACCESS_NETWORK_STATE} permission and instantiates the
   * matching monitor.
   */
  @Override
  @NonNull
  public vi build(
      @NonNull Context context, @NonNull vi.a listener) {
    // The listener is handed on only when ACCESS_NETWORK_STATE is granted. Otherwise a monitor
    // built without the context or listener is returned.
    boolean hasRequiredPermissions = ContextCompat.checkSelfPermission(context,
            Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;

    // The message is built and logged only when DEBUG logging is enabled for this tag.
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      String logMessage =
          hasRequiredPermissions
              ? "ACCESS_NETWORK_STATE permission granted, registering connectivity monitor"
              : "ACCESS_NETWORK_STATE permission missing, cannot register connectivity monitor";

      Log.d(TAG, logMessage);
    }

    return hasRequiredPermissions
        ? new xi(context, listener)
        : new cj();
  }
}
