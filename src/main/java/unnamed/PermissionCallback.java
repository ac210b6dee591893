/*
 * Receives a permission request's outcome: onGranted, or onDenied with two permission lists.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {
    void onDenied(List<String> deniedPermissions, List<String> otherPermissions);

    void onGranted();
}
