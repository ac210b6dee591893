package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's own version code, 0 when the package can't be read. */
public final class VersionUtil {
    private VersionUtil() {
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
