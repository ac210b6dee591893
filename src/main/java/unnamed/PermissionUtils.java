/*
 * Checks whether the app's own manifest requests a permission, using the package's
 * requested-permission list, and limits the camera check to API 23 and later. Neither method asks
 * whether the user has granted it.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;

public final class PermissionUtils {

    /**
     * 清单中是否声明了指定权限
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo info = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = info.requestedPermissions;
            return Arrays.asList(requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * API 23 及以上且声明了摄像头权限
     */
    public static boolean hasCameraPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                hasPermission(context, Manifest.permission.CAMERA);
    }

}
