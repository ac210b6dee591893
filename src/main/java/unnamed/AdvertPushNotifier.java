package unnamed;

import com.pelvara.util.LogUtils;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.alibaba.fastjson.JSON;
import com.selnolix.main_server.MyApplication;
import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;
import com.selnolix.toolbox.mediacloud.WebActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Reports advert push events, then either posts a notification or opens the page directly,
 * depending on whether the app is in front.
 */
public class AdvertPushNotifier {

    public Context context;

    public static volatile AdvertPushNotifier instance;

    public AdvertPushNotifier() {
        // Uses the application context, which lives as long as this singleton does.
        context = MyApplication.Companion.getMContext();
    }

    /**
     * 判断App是否位于后台
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
            if (appProcess.processName.equals(context.getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND, including visible, counts as
                // background.
                return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // If our process is not in the list, the app is treated as being in front.
        return false;
    }

    /**
     * 点击通知，事件上报
     */
    public static void clickAdvertNotification(Context context, String advertUrl) {
        // Local time in the device's default time zone, e.g. "2000-01-31 13:05:09".
        String clickTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        Map<String, String> map = getCommonMap(context);
        map.put("ad_url", advertUrl);
        map.put("click_time", clickTime);
        UmengAnalytics.onEvent(context, "Popup_Ad_Notify_Click", "Popup_Ad_Notify_Click", JSON.toJSONString(map));
    }

    /**
     * 点击通知，事件上报公共数据
     */
    public static Map<String, String> getCommonMap(Context context) {
        Map<String, String> map = new HashMap<>();
        // open_id is always sent empty; sn carries the IMEI.
        map.put("open_id", "");
        map.put("user_id", getUserId(context));
        map.put("sn", DeviceInfoUtil.getIMEI(context));
        map.put("ip", NetworkUtils.getLocalIpAddress(context));
        return map;
    }

    /**
     * Double-checked locking; the volatile field ensures other threads see a fully constructed
     * instance.
     */
    public static AdvertPushNotifier getInstance() {
        if (instance == null) {
            synchronized (AdvertPushNotifier.class) {
                if (instance == null) {
                    instance = new AdvertPushNotifier();
                }
            }
        }
        return instance;
    }

    public static String getUserId(Context context) {
        String userId = RouterServices.Companion.getSLoginRouter().getUserId();
        // A placeholder is sent when no user is logged in, so the field is never empty.
        return TextUtils.isEmpty(userId) ? "unknown-user_id" : userId;
    }

    /**
     * 接受到广告通知
     * 字段 type，1：代表前端接收广告；2:后端接受广告
     */
    public static void receiveAdvertPush(Context context, String advertUrl, String advertType) {
        String receiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        Map<String, String> map = getCommonMap(context);
        map.put("type", advertType);
        map.put("ad_url", advertUrl);
        map.put("receive_time", receiveTime);
        UmengAnalytics.onEvent(context, "Popup_Ad_Receive", "Popup_Ad_Receive", JSON.toJSONString(map));
    }

    /**
     * 广告显示结果
     */
    public static void showAdvertPushResult(Context context, String resultCode, String advertUrl) {
        String receiveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        Map<String, String> map = getCommonMap(context);
        map.put("ad_url", advertUrl);
        map.put("receive_time", receiveTime);
        map.put("result_code", resultCode);
        UmengAnalytics.onEvent(context, "Popup_Ad_show", "Popup_Ad_show", JSON.toJSONString(map));
    }

    /**
     * 显示通知
     */
    public final void showAdvertNotification(String url, String description, String selnolixMonitorUrl, String otherMonitorUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_LOAD_URL", url);
        // Lets WebActivity tell whether it was opened from the notification or directly.
        intent.putExtra("KEY_FROM_NOTIFICATION", true);
        intent.putExtra("KEY_SELNOLIX_MONITOR_URL", selnolixMonitorUrl);
        intent.putExtra("KEY_OTHER_MONITOR_URL", otherMonitorUrl);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras always
        // hold the latest advert.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted with the fixed id 0x21, so a new advert replaces the previous notification
        // instead of stacking.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.yihub)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText(description)
                .build();
        // 发送通知
        notificationManager.notify(0x21, notification);
    }

    /**
     * 另一种，直接打开网页界面
     */
    public final void openWebActivityForeground(String url, String selnolixMonitorUrl, String otherMonitorUrl) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("KEY_LOAD_URL", url);
        intent.putExtra("KEY_FROM_NOTIFICATION", false);
        intent.putExtra("KEY_SELNOLIX_MONITOR_URL", selnolixMonitorUrl);
        intent.putExtra("KEY_OTHER_MONITOR_URL", otherMonitorUrl);
        // Needed because the activity is started from the application context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Receipt is reported first, with type "2" for background and "1" for foreground, then the
     * advert is shown.
     */
    public void handlerAdvertPush(String url, String description, String selnolixMonitorUrl, String otherMonitorUrl) {
        if (isAppInBackground(context)) {
            AdvertPushNotifier.receiveAdvertPush(context, url, "2");
            showAdvertNotification(url, description, selnolixMonitorUrl, otherMonitorUrl);
            LogUtils.d("Advert Report:Background receive advert push from TV");
        } else {
            AdvertPushNotifier.receiveAdvertPush(context, url, "1");
            openWebActivityForeground(url, selnolixMonitorUrl, otherMonitorUrl);
            LogUtils.d("Advert Report: Foreground receive advert push from TV");
        }
    }
}
