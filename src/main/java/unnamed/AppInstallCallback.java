/*
 * Declares callbacks that an implementer provides: package lookups (installed app info, installed,
 * installing), starting the category, detail, manager and more activities, and progress, result,
 * TV-installed and uninstall updates. Each New variant also carries the package name alongside its
 * value.
 */
package unnamed;

import kotlin.Metadata;
import android.content.Context;

import com.selnolix.router.bean.APPInfo;

@Metadata
public interface AppInstallCallback {
    APPInfo getInstallAPP(String packageName);

    boolean isInstalled(String packageName);

    boolean isInstalling(String packageName);

    void startAppCategoryActivity(Context context, String classifyId);

    void startAppDetailActivity(Context context, int id);

    void startAppManagerActivity(String desktopId, String desktopKey, String host, String name);

    void startAppMoreActivity(Context context, String tag, int position);

    void updateProgress(int progress);

    void updateProgressNew(String packageName, int progress);

    void updateResult(int mode, String packageName);

    void updateResultNew(int result, String packageName);

    void updateTvInstalled();

    void updateUninstall();

    void updateUninstall(String apkPath);
}
