package unnamed

import android.content.Context
import com.selnolix.common.CommonApplication

/**
 * The app as the video SDK's sign-in names it: its package, its version and the channel it was
 * shipped through (the "package_channel" that MainApplication keeps in the "config" preferences).
 */
object AppInfo {
    @JvmStatic
    fun appId(): String = CommonApplication.INSTANCE.packageName

    @JvmStatic
    fun appVer(): String = CommonApplication.INSTANCE.run {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    }

    @JvmStatic
    fun channel(): String = CommonApplication.INSTANCE
        .getSharedPreferences("config", Context.MODE_PRIVATE).getString("package_channel", "") ?: ""
}
