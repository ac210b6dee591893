/*
 * Supplies client identity strings. The aid and sub values come from the SDK first and fall back
 * to a per-device store, while buildUserAgent assembles a device and OS description.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public class ClientInfo {
    public static String resolveAid() {
        String aid = AppSdk.getAid();
        if (!TextUtils.isEmpty(aid)) {
            return aid;
        } else {
            Context context = AppSdk.getContext();
            // Without a context there is no store to ask, so an empty string is returned instead
            // of null.
            return context == null ? "" : DeviceIdStore.getInstance(context).getAid();
        }
    }

    public static String buildUserAgent(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        String packageName = context.getPackageName();
        String flag = "weibosdk";
        // Only package names containing this substring switch to the alternate flag; an empty name
        // keeps the default.
        if (!TextUtils.isEmpty(packageName) && packageName.contains("cn.krcom")) {
            flag = "weibo";
        }

        stringBuilder.append(Build.MANUFACTURER);
        stringBuilder.append("-");
        stringBuilder.append(Build.MODEL);
        stringBuilder.append("__");
        stringBuilder.append(flag);
        stringBuilder.append("__");
        try {
            // Replaces each run of whitespace with an underscore; if that throws, a placeholder is
            // appended so the separators stay in place.
            stringBuilder.append("0041005000".replaceAll("\\s+", "_"));
        } catch (Exception e) {
            stringBuilder.append("unknown");
        }

        stringBuilder.append("__");
        stringBuilder.append("android");
        stringBuilder.append("__");
        stringBuilder.append("android");
        stringBuilder.append(Build.VERSION.RELEASE);
        // E.g. manufacturer M, model X and release 13 yield
        // M-X__flag__literal__android__android13.
        return stringBuilder.toString();
    }

    public static String resolveSub() {
        String sub = AppSdk.getSub();
        if (!TextUtils.isEmpty(sub)) {
            return sub;
        } else {
            Context context = AppSdk.getContext();
            // Same fallback order as resolveAid.
            return context == null ? "" : DeviceIdStore.getInstance(context).getSub();
        }
    }
}
