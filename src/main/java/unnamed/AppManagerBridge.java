/*
 * Implements AppInstallCallback as a thin bridge: install, uninstall, progress and query calls go
 * straight to the APPInteractiveManager singleton, and the start methods open app-manager screens.
 * isInstalling is the one method with its own logic; it reads the shared AppInstallStore progress
 * map instead of asking the manager. The Intrinsics checks throw as soon as a non-null parameter
 * arrives as null. Callers must therefore pass real values everywhere except updateResult, which
 * forwards packageName unchecked.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.selnolix.multiscreen.app_manager.APPManagerApplication;
import com.selnolix.multiscreen.app_manager.AppDetailsActivity;
import com.selnolix.multiscreen.app_manager.AppMoreActivity;
import com.selnolix.multiscreen.app_manager.AppSpeciesActivity;
import com.selnolix.multiscreen.app_manager.DynamicContainerActivity;
import com.selnolix.router.bean.APPInfo;

@Metadata
public final class AppManagerBridge implements AppInstallCallback {

    @Override
    public void updateTvInstalled() {
        APPInteractiveManager.getInstance().updateTvInstalled();
    }

    @Override
    public void updateUninstall(String apkpath) {
        Intrinsics.checkNotNullParameter(apkpath, "apkpath");
        APPInteractiveManager.getInstance().updateUninstall(apkpath);
    }

    @Override
    public void updateUninstall() {
        APPInteractiveManager.getInstance().updateUninstall();
    }

    @Override
    public APPInfo getInstallAPP(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        return APPInteractiveManager.getInstance().getInstallAPP(packageName);
    }

    @Override
    public boolean isInstalled(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        return APPInteractiveManager.getInstance().isInstalled(packageName);
    }

    @Override
    public boolean isInstalling(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // A package counts as installing only while it is in the progress map with a value under
        // 100. For example, 45 gives true, 100 gives false, and an absent package gives false.
        if (AppInstallStore.getAppInstallMap().containsKey(packageName)) {
            Object installProgress = AppInstallStore.getAppInstallMap().get(packageName);
            // The map value is unboxed as a Number, so a key that maps to null throws here rather
            // than returning false.
            Intrinsics.checkNotNull(installProgress);
            Intrinsics.checkNotNullExpressionValue(installProgress, "appInstallMap[packageName]!!");
            if (Intrinsics.compare(100, ((Number) installProgress).intValue()) > 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void updateResultNew(int result, String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        APPInteractiveManager.getInstance().updateResultNew(result, packageName);
    }

    @Override
    public void updateProgressNew(String packageName, int progress) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        APPInteractiveManager.getInstance().updateProgressNew(packageName, progress);
    }

    @Override
    public void updateResult(int mode, String packageName) {
        // Unlike the other forwarding methods, this one passes packageName on without a null
        // check.
        APPInteractiveManager.getInstance().updateResult(mode, packageName);
    }

    @Override
    public void updateProgress(int progress) {
        APPInteractiveManager.getInstance().updateProgress(progress);
    }

    @Override
    public void startAppManagerActivity(String mDesktopId, String mDesktopKey, String mHost, String mName) {
        Intrinsics.checkNotNullParameter(mDesktopId, "mDesktopId");
        Intrinsics.checkNotNullParameter(mDesktopKey, "mDesktopKey");
        Intrinsics.checkNotNullParameter(mHost, "mHost");
        Intrinsics.checkNotNullParameter(mName, "mName");
        // name, desktopId, desktopKey and host are the extra keys that DynamicContainerActivity
        // receives. The intent is built on the application singleton rather than on a caller's
        // context.
        Intent mainActivity = new Intent(APPManagerApplication.INSTANCE, DynamicContainerActivity.class);
        mainActivity.putExtra("name", mName);
        mainActivity.putExtra("desktopId", mDesktopId);
        mainActivity.putExtra("desktopKey", mDesktopKey);
        mainActivity.putExtra("host", mHost);
        // FLAG_ACTIVITY_NEW_TASK is needed because the application context, not an Activity,
        // starts the screen.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        APPManagerApplication.INSTANCE.startActivity(mainActivity);
        Application application = APPManagerApplication.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(application, "APPManagerApplication.INSTANCE");
        // After the launch, two analytics events are logged against the same application: a
        // function-activation event for the entry button and a user-route event.
        Analytics.functionActive(application, "工具功能按钮", "应用管理入口", "");
        application = APPManagerApplication.INSTANCE;
        Intrinsics.checkNotNullExpressionValue(application, "APPManagerApplication.INSTANCE");
        Analytics.userRoute(application, "应用管理");
    }

    @Override
    public void startAppDetailActivity(Context context, int id) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppDetailsActivity.Companion.startAppDetailsActivity(context, id);
    }

    @Override
    public void startAppCategoryActivity(Context context, String classifyId) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(classifyId, "classifyId");
        // classifyId must be a decimal integer string, because Integer.parseInt throws
        // NumberFormatException otherwise, before any screen opens.
        AppSpeciesActivity.Companion.startAppDetailsActivity(context, Integer.parseInt(classifyId));
    }

    @Override
    public void startAppMoreActivity(Context context, String tag, int position) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        AppMoreActivity.Companion.startActivity(context, tag, position);
    }
}
