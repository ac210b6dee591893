/*
 * Wraps Android SharedPreferences behind static save and get pairs, each pair writing and reading
 * one key in one named preference file opened in private mode. Several settings share a file: the
 * auto-connect file holds eight boolean switches, the tips file holds two flags, and
 * controller_mode holds mode versions, sensitivity and the last x and y. Keys within a shared file
 * must therefore stay distinct. Most methods return early on a null Context, and getters then give
 * a fixed fallback that can differ from the default used when a key was never stored. Every write
 * goes through apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;

import com.pelvara.util.LogUtils;

import java.util.Map;

/**
 * Holds no instance state; every member is static, and each accessor opens its preference file by
 * name on every call instead of keeping a handle.
 */
public class PreferenceStore {

    /**
     * Preference file shared by eight boolean switches: auto connect, notification, shock, the
     * yuan tu flag, video notify, refresh, push and control icon. Their key constants must not
     * repeat one another.
     */
    private static final String PREFERENCES_AUTOCONNECT = "share_save_infos";
    private static final String PREFERENCES_AUTOCONNECT_KEY_NAME = "auto_connect";
    private static final String PREFERENCES_NOTIFICATION_KEY_NAME = "open_notification";
    private static final String PREFERENCES_SHOCK_KEY_NAME = "open_shock";
    private static final String PREFERENCES_YUAN_TU_KEY_NAME = "yuan_tu";       // 原图
    private static final String PREFERENCES_FEEDBACK_KEY_NAME = "Feedback";
    private static final String PREFERENCES_FEEDBACK_NUM_KEY_NAME = "Feedback_Number";
    /**
     * Key for the feedback TV info string, kept in the Feedback file beside the feedback number
     * rather than in the auto-connect file.
     */
    private static final String PREFERENCES_FEEDBACK_NUM_TV_INFO_KEY_NAME = "Feedback_TV_Info";

    // 平台记录
	private static final String PREFERENCES_PLATFORM = "Tv_Platform";
	/**
	 * Key inside the platform file; getPlatform and savePlatform read and write it.
	 */
	private static final String PREFERENCES_PLATFORM_KEY_NAME = "platform";

    // 视频分享文件夹
    private static final String PREFERENCES_VIDEO = "VideoDir";

    // 照片分享文件夹
    private static final String PREFERENCES_PHOTO = "PhotoDir";

    // 音乐分享文件夹
    private static final String PREFERENCES_MUSIC = "MusicDir";

    // 分享文件夹key
    private static final String PREFERENCES_KEY_NAME = "sh_dir";

    // 点击通知后视频提醒
    private static final String PREFERENCES_NOTIFY_KEY_NAME = "video_notify";

    // 是否需要后台刷新文件信息
    private static final String PREFERENCES_REFRESH_KEY_NAME = "file_refresh";

    // 消息推送开关
    private static final String PREFERENCES_PUSH_KEY_NAME = "msg_push";

    // 缓存search
    private static final String PREFERENCES_SEARCH = "search";
    /**
     * Search history key in the search file; the whole history is one string value, so each save
     * replaces it outright.
     */
    private static final String PREFERENCES_SEARCH_KEY_NAME = "search_history";

    /**
     * File for free-form online configuration, keyed by whatever strings callers pass to
     * getOnlineConfig and setOnlineConfig.
     */
    private static final String PREFERENCE_ONLINE_CONFIG = "online_config";

    // 控制icon
    private static final String PREFERENCES_ICON_KEY_NAME = "control_icon";

    // 缓存下载ID
    private static final String PREFERENCES_ID = "app_download_id";

    /**
     * Each of these names is both a preference file name and the single key inside that file, as
     * the setSave and getSave pairs below use them.
     */
    private static final String PREFERENCES_SAVE_APP_SOURCE = "net_not_app_source";
    private static final String PREFERENCES_SAVE_APP = "net_not_app";

    private static final String PREFERENCES_SAVE_SELF_APP = "net_not_self_app";

    private static final String PREFERENCES_SAVE_RECOMMEND = "net_not_recommend";

    private static final String PREFERENCES_SAVE_POSTER = "net_not_poster";

    // live平台
    private static final String PREFERENCES_SAVE_LIVE_PLATFORM = "liveplatform";

        /**
         * Reads the default shared preferences rather than a named file, with no null check on
         * context; returns false until true is stored under this key.
         */
        public static boolean isAgreeProtocol(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("isAgreeProtocol", false);
        }

    // auto connect
    public static void saveAutoConnect(boolean data, Context context) {
        // A null context makes the save a silent no-op: nothing is written and no error is raised.
        if (context == null) {
            return;
        }
        LogUtils.d("auto connect= " + data);
        // apply updates the in-memory copy and schedules the disk write without waiting, so the
        // success log below only means the edit was handed over.
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_AUTOCONNECT_KEY_NAME, data).apply();
        LogUtils.d("save share data ok");
    }

    public static boolean getAutoConnect(Context context) {
        // A null context returns false, although a never-saved key reads as true below, so a
        // missing context looks like auto connect switched off.
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        boolean data = mShared.getBoolean(PREFERENCES_AUTOCONNECT_KEY_NAME, true);
        LogUtils.d("get auto data = " + data);
        return data;
    }

    /**
     * 消息提醒
     *
     * @param data
     * @param context
     */
    public static void saveOpenNotification(boolean data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("open notification= " + data);
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_NOTIFICATION_KEY_NAME, data).apply();
    }

    public static boolean getOpenNotification(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        // Default true: notifications count as on until saveOpenNotification stores false.
        boolean data = mShared.getBoolean(PREFERENCES_NOTIFICATION_KEY_NAME, true);
        LogUtils.d("get open notification data = " + data);
        return data;
    }

    /**
     * 震动提醒
     *
     * @param data
     * @param context
     */
    public static void saveOpenShock(boolean data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("open shock= " + data);
        // Same auto-connect file as the notification and auto-connect switches; only the key
        // differs.
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_SHOCK_KEY_NAME, data).apply();
    }

    public static boolean getOpenShock(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        // Default true, so shock stays on until it is explicitly saved as false.
        boolean data = mShared.getBoolean(PREFERENCES_SHOCK_KEY_NAME, true);
        LogUtils.d("get open shock data = " + data);
        return data;
    }

    /**
     * 原图 开关
     *
     * @param data
     * @param context
     */
    public static void saveYuanTu(boolean data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("yuan tu= " + data);
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_YUAN_TU_KEY_NAME, data).apply();
    }

    public static boolean getYuanTu(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        // Unlike its neighbours in this file, the flag defaults to false, so it stays off until
        // saveYuanTu(true) is called.
        boolean data = mShared.getBoolean(PREFERENCES_YUAN_TU_KEY_NAME, false);
        LogUtils.d("get yuan tu data = " + data);
        return data;
    }

    public static void saveFeedbackNum(int data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("save feedback num = " + data);
        // The feedback count has its own Feedback file. putInt overwrites, so a caller that counts
        // must read first, for example get 3 then save 4.
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_FEEDBACK_KEY_NAME, Context.MODE_PRIVATE);
        mShared.edit().putInt(PREFERENCES_FEEDBACK_NUM_KEY_NAME, data).apply();
        LogUtils.d("save share data ok");
    }

    public static int getFeedbackNum(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_FEEDBACK_KEY_NAME, Context.MODE_PRIVATE);
        // Gives 0 both when nothing was saved and when context is null, so the two cases look the
        // same.
        int data = mShared.getInt(PREFERENCES_FEEDBACK_NUM_KEY_NAME, 0);
        LogUtils.d("get feedback num data = " + data);
        return data;
    }

    public static void saveFeedbackTvInfo(String data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("save feedback tv info = " + data);
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_FEEDBACK_KEY_NAME, Context.MODE_PRIVATE);
        mShared.edit().putString(PREFERENCES_FEEDBACK_NUM_TV_INFO_KEY_NAME, data).apply();
        LogUtils.d("save share data ok");
    }

    public static String getFeedbackTvInfo(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_FEEDBACK_KEY_NAME, Context.MODE_PRIVATE);
        // Falls back to the text {} when nothing was saved, whereas a null context returns an
        // empty string.
        String data = mShared.getString(PREFERENCES_FEEDBACK_NUM_TV_INFO_KEY_NAME, "{}");
        LogUtils.d("get sfeedback tv info  data = " + data);
        return data;
    }

     // 图片预览提示
    private static final String PREFERENCES_TIPS = "show_tips";
    private static final String PREFERENCES_MEDIA_PREVIEW_TIPS = "show_media_preview_tips";
    /**
     * Key for the app version name that saveMediaTip writes beside the media-preview flag.
     */
    private static final String VER_NAME = "versionName";
    public static void saveMediaTip(boolean isTip, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("media isTip = " + isTip);
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_TIPS, Context.MODE_PRIVATE);
        // Flag and version name go through one editor, so a single apply commits both together;
        // the version comes from NetworkUtils.getVerName at save time.
        mShared.edit().putBoolean(PREFERENCES_MEDIA_PREVIEW_TIPS, isTip)
                .putString(VER_NAME, NetworkUtils.getVerName(context))
                .apply();
        LogUtils.d("save SHOW_MEDIA_PREVIEW_TIPS data ok");
    }

    public static boolean getMediaTip(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_TIPS, Context.MODE_PRIVATE);
        // Default false until saveMediaTip stores a value; the stored version name is not
        // consulted here.
        boolean data = mShared.getBoolean(PREFERENCES_MEDIA_PREVIEW_TIPS, false);
        LogUtils.d("get " + PREFERENCES_MEDIA_PREVIEW_TIPS + " data = " + data);
        return data;
    }

    /**
     * 缓存首页提示
     */
    private static final String PREFERENCES_HOME_TIPS = "show_home_tips";

    /**
     * One file shared by the screen normal-exit state and the boot-page list written by
     * saveBoxBootPageShowed.
     */
    private static final String BOX_SP = "box_sp";
    private static final String BOX_HUAWEI_SCREEN_NORMAL_EXIT = "box_huawei_screen_normal_exit";

    public static boolean isNewMouseFree(Context context) {
        // True while the mouse_free version is below 1. A fresh install reads 0, and 0 < 1 gives
        // true; after markMouseFree stores 1, 1 < 1 gives false. A null context also reads 0, so
        // it counts as new.
        return getModeVersion(context, "mouse_free") < 1;
    }

    public static String getPlatform(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_PLATFORM, Context.MODE_PRIVATE);
        // A missing entry and a null context both yield an empty string.
        String data = mShared.getString(PREFERENCES_PLATFORM_KEY_NAME, "");
        LogUtils.d("get platForm = " + data);
        return data;
    }

    /**
     * Has no null check on context, so a null context throws NullPointerException at
     * getSharedPreferences.
     */
    public static void savePlatform(Context context, String platform) {
        SharedPreferences share =
                context.getSharedPreferences(PREFERENCES_PLATFORM, Context.MODE_PRIVATE);
        // The edit is skipped only when the preference handle comes back null.
        if (share != null) {
            SharedPreferences.Editor editor = share.edit();
            editor.putString(PREFERENCES_PLATFORM_KEY_NAME, platform);
            editor.apply();
        }
    }

    public static void saveSharedVideoDir(Context context, String dir) {
        if (context == null) {
            return;
        }
        SharedPreferences share =
                context.getSharedPreferences(PREFERENCES_VIDEO, Context.MODE_PRIVATE);
        // Video, photo and music dirs all use the sh_dir key, but in separate files, so the three
        // values never overwrite one another.
        share.edit().putString(PREFERENCES_KEY_NAME, dir).apply();
        LogUtils.d("save video dir ok");
    }

    public static String getSharedVideoDir(Context context) {
        // Returns null for a null context but an empty string when nothing was saved, so callers
        // must handle both.
        if (context == null) {
            return null;
        }
        SharedPreferences share =
                context.getSharedPreferences(PREFERENCES_VIDEO, Context.MODE_PRIVATE);
        String sharedDir = share.getString(PREFERENCES_KEY_NAME, "");
        LogUtils.d("video shared dir: " + sharedDir);
        return sharedDir;
    }

    public static void saveSharedImageDir(Context context, String dir) {
        if (context == null) {
            return;
        }
        SharedPreferences share =
                context.getSharedPreferences(PREFERENCES_PHOTO, Context.MODE_PRIVATE);
        share.edit().putString(PREFERENCES_KEY_NAME, dir).apply();
        LogUtils.d("save photo dir ok");
    }

    /**
     * Same null-versus-empty contract as getSharedVideoDir, reading the photo file.
     */
    public static String getSharedImageDir(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences share =
                context.getSharedPreferences(PREFERENCES_PHOTO, Context.MODE_PRIVATE);
        String sharedDir = share.getString(PREFERENCES_KEY_NAME, "");
        LogUtils.d("image shared dir: " + sharedDir);
        return sharedDir;
    }

    public static void saveSharedAudioDir(Context context, String dir) {
        if (context == null) {
            return;
        }
        SharedPreferences share =
                context.getSharedPreferences(PREFERENCES_MUSIC, Context.MODE_PRIVATE);
        share.edit().putString(PREFERENCES_KEY_NAME, dir).apply();
        LogUtils.d("save music dir ok");
    }

    /**
     * Same null-versus-empty contract, reading the music file.
     */
    public static String getSharedAudioDir(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences share =
                context.getSharedPreferences(PREFERENCES_MUSIC, Context.MODE_PRIVATE);
        String sharedDir = share.getString(PREFERENCES_KEY_NAME, "");
        LogUtils.d("audio shared dir: " + sharedDir);
        return sharedDir;
    }

    public static void saveVideoNotify(boolean data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("videonotify= " + data);
        // Video notify switch in the auto-connect file; read default is true.
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_NOTIFY_KEY_NAME, data).apply();
    }

    public static boolean getVideoNotify(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        boolean data = mShared.getBoolean(PREFERENCES_NOTIFY_KEY_NAME, true);
        LogUtils.d("get video notify data = " + data);
        return data;
    }

    /**
     * 下载是否需要刷新
     *
     * @param data
     * @param context
     */
    public static void saveMsgIsRefresh(boolean data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("IsRefresh= " + data);
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_REFRESH_KEY_NAME, data).apply();
    }

    public static boolean getMsgIsRefresh(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        // Default true, so a refresh is requested until saveMsgIsRefresh(false) is stored.
        boolean data = mShared.getBoolean(PREFERENCES_REFRESH_KEY_NAME, true);
        LogUtils.d("get msg IsRefresh data = " + data);
        return data;
    }

    /**
     * 消息推送开关
     *
     * @param data
     * @param context
     */
    public static void saveMsgPush(boolean data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("msgpush= " + data);
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_PUSH_KEY_NAME, data).apply();
    }

    public static boolean getMsgPush(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        // Push stays on by default until false is saved.
        boolean data = mShared.getBoolean(PREFERENCES_PUSH_KEY_NAME, true);
        LogUtils.d("get msg push data = " + data);
        return data;
    }

    /**
     * Reads the control_icon switch that saveControlIcon writes to the auto-connect file; default
     * true, and a null context gives false.
     */
    public static boolean getControlIcon(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        boolean data = mShared.getBoolean(PREFERENCES_ICON_KEY_NAME, true);
        LogUtils.d("get ControlIcon data = " + data);
        return data;
    }

    public static void saveControlIcon(boolean data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("ControlIcon= " + data);
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_AUTOCONNECT, Context.MODE_PRIVATE);
        mShared.edit().putBoolean(PREFERENCES_ICON_KEY_NAME, data).apply();
    }

    public static void saveSearchHistory(String data, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_SEARCH, Context.MODE_PRIVATE);
        // Stores the entire history as one string, replacing any earlier value; joining or
        // trimming entries is left to the caller.
        mShared.edit().putString(PREFERENCES_SEARCH_KEY_NAME, data).apply();
        LogUtils.d("save search history  = " + data);
    }

    public static String getSearchHistory(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_SEARCH, Context.MODE_PRIVATE);
        String data = mShared.getString(PREFERENCES_SEARCH_KEY_NAME, "");
        LogUtils.d("save search history  = " + data);
        return data;
    }

    /**
     * Any key can be read. A missing key and a null context both return an empty string.
     */
    public static String getOnlineConfig(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences config =
                context.getSharedPreferences(PREFERENCE_ONLINE_CONFIG, Context.MODE_PRIVATE);
        String data = config.getString(key, "");
        LogUtils.d("get OnlineConfig: key=" + key + " value=" + data);
        return data;
    }

    public static void setOnlineConfig(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences config =
                context.getSharedPreferences(PREFERENCE_ONLINE_CONFIG, Context.MODE_PRIVATE);
        // Passing a null value to putString removes the key, after which getOnlineConfig returns
        // the empty default.
        config.edit().putString(key, value).apply();
        LogUtils.d("set OnlineConfig: key=" + key + " value=" + value);
    }

    public static void saveDownLoadId(Context context, String id, Long downloadId) {
        if (context == null) {
            return;
        }
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_ID, Context.MODE_PRIVATE);
        // The id string is the key and the download id is the value. putLong unboxes downloadId,
        // so a null Long throws NullPointerException.
        mShared.edit().putLong(id, downloadId).apply();
        LogUtils.d("SaveDownLoadId ok");
    }

    public static Long getDownLoadId(Context context, String id) {
        if (context == null) {
            return -1L;
        }
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_ID, Context.MODE_PRIVATE);
        // -1 marks an unknown id, and a null context returns -1 as well.
        Long downloadId = mShared.getLong(id, -1L);
        LogUtils.d("GetDownLoadId id: " + downloadId);
        return downloadId;
    }

    /**
     * 根据保存的下载ID反查对应的key
     */
    public static Long getDownloadAppId(Context context, Long appId) {
        // -1 remains the result when context is null or no stored value matches.
        Long downloadId = -1L;
        if (context == null) {
            return downloadId;
        }
        SharedPreferences mShared =
                context.getSharedPreferences(PREFERENCES_ID, Context.MODE_PRIVATE);
        // getAll yields every entry in the download-id file; the loop looks for a key whose stored
        // value equals appId.
        Map<String, ?> prefs = mShared.getAll();
        for (String key : prefs.keySet()) {
            // Values written by saveDownLoadId are Long, so only a Long of equal value matches,
            // and a null appId never matches. For example, with "42" stored as 7, appId 7 returns
            // 42.
            if (prefs.get(key).equals(appId)) {
                // The matching key is parsed back to a number, so this lookup needs keys made of
                // decimal digits; a non-numeric match makes Long.valueOf throw
                // NumberFormatException.
                downloadId = Long.valueOf(key);
                // If several keys share the value, the first one the map's iteration yields is
                // returned.
                break;
            }
        }
        LogUtils.d("GetDownLoadId id: " + downloadId);
        return downloadId;
    }

    public static void saveLiveSource(Context context, String source) {
        if (context == null) {
            return;
        }
        SharedPreferences mShared =
                context.getSharedPreferences("live_source", Context.MODE_PRIVATE);
        // The file name and the key are both the literal string live_source.
        mShared.edit().putString("live_source", source).apply();
        LogUtils.d("Save live source ok");
    }

    public static String getLiveSource(Context context) {
        if (context == null) {
            // Null for a null context, and an empty string when nothing was saved.
            return null;
        }
        SharedPreferences mShared =
                context.getSharedPreferences("live_source", Context.MODE_PRIVATE);
        String liveSource = mShared.getString("live_source", "");
        LogUtils.d("Get live source: " + liveSource);
        return liveSource;
    }

    public static void setSavePoster(String data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("save poster info = " + data);
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_POSTER, Context.MODE_PRIVATE);
        // Poster data is one string in a file of the same name; the getter below logs at error
        // level but returns the value normally.
        sharedPreferences.edit().putString(PREFERENCES_SAVE_POSTER, data).apply();
    }

    public static String getSavePoster(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_POSTER, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(PREFERENCES_SAVE_POSTER, "");
        LogUtils.e("get save poster info = " + data);
        return data;
    }

    public static void setSaveRecommend(String data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("save recommend info = " + data);
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_RECOMMEND, Context.MODE_PRIVATE);
        // Recommend data uses one file whose name is also its key; a later save replaces the
        // earlier string.
        sharedPreferences.edit().putString(PREFERENCES_SAVE_RECOMMEND, data).apply();
    }

    public static String getSaveRecommend(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_RECOMMEND, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(PREFERENCES_SAVE_RECOMMEND, "");
        LogUtils.e("get save recommend info = " + data);
        return data;
    }

    public static void setSaveSelfApp(String data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("save self app info = " + data);
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_SELF_APP, Context.MODE_PRIVATE);
        // Self-app data follows the same file-equals-key layout.
        sharedPreferences.edit().putString(PREFERENCES_SAVE_SELF_APP, data).apply();
    }

    public static String getSaveSelfApp(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_SELF_APP, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(PREFERENCES_SAVE_SELF_APP, "");
        LogUtils.e("get save self app info = " + data);
        return data;
    }

    public static void setSaveApp(String data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("save recommend app info = " + data);
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_APP, Context.MODE_PRIVATE);
        // The recommended app list follows the same file-equals-key layout.
        sharedPreferences.edit().putString(PREFERENCES_SAVE_APP, data).apply();
    }

    public static String getSaveApp(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_APP, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(PREFERENCES_SAVE_APP, "");
        LogUtils.e("get save recommend app info = " + data);
        return data;
    }

    public static void setSaveAppSource(String data, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_APP_SOURCE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(PREFERENCES_SAVE_APP_SOURCE, data).apply();
    }

    public static String getSaveAppSource(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCES_SAVE_APP_SOURCE, Context.MODE_PRIVATE);
        // Falls back to a fixed non-empty source name rather than empty and, unlike its
        // neighbours, writes no log.
        return sharedPreferences.getString(PREFERENCES_SAVE_APP_SOURCE, "acme");
    }

    /**
     * 记录TV的版本信息
     * @param data
     * @param context
     */
    public static void saveTvVersionInfo(String data, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("save feedback tv info = " + data);
        SharedPreferences mShared = context.getSharedPreferences("version_info",
                Context.MODE_PRIVATE);
        // TV version info lives in version_info under the key version, separate from the feedback
        // TV info.
        mShared.edit().putString("version", data).apply();
    }

    public static String getTvVersionInfo(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences mShared = context.getSharedPreferences("version_info",
                Context.MODE_PRIVATE);
        // Same {} fallback as getFeedbackTvInfo when nothing was stored; a null context gives an
        // empty string.
        String data = mShared.getString("version", "{}");
        LogUtils.e("dev local version " + data);
        return data;
    }

    public static void saveTvDeviceId(int deviceId, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences mShared = context.getSharedPreferences("family_message",
                Context.MODE_PRIVATE);
        // The device id and the opened state share the family_message file under distinct keys.
        mShared.edit().putInt("family_message_device_id", deviceId).apply();
        LogUtils.d("family message save deviceId " + deviceId);
    }

    public static void saveFamilyMessageOpened(int isOpened, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences mShared = context.getSharedPreferences("family_message",
                Context.MODE_PRIVATE);
        // The opened state is an int rather than a boolean; 0 is the read default.
        mShared.edit().putInt("family_message_opened", isOpened).apply();
        LogUtils.d("family message save deviceId " + isOpened);
    }

    public static int getFamilyMessageOpened(Context context) {
            if (context == null) {
                return 0;
            }
            SharedPreferences mShared = context.getSharedPreferences("family_message",
                    Context.MODE_PRIVATE);
            int isOpened = mShared.getInt("family_message_opened", 0);
            LogUtils.d("family message save deviceId ? " + isOpened);
            return isOpened;
    }

    public static int getTvDeviceId(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences mShared = context.getSharedPreferences("family_message",
                Context.MODE_PRIVATE);
        // 0 for both a never-saved id and a null context.
        int deviceId = mShared.getInt("family_message_device_id", 0);
        LogUtils.d("family message save deviceId ? " + deviceId);
        return deviceId;
    }

    /**
     * 保存华为屏幕是否正常退出的状态
     *
     */
    public static void saveHuaweiScreenNormalExitState(int data, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(BOX_SP, Context.MODE_PRIVATE);
        // Stores an int state in the shared box file; getHuaweiScreenNormalExitState returns 0
        // when it was never saved.
        sharedPreferences.edit().putInt(BOX_HUAWEI_SCREEN_NORMAL_EXIT, data).apply();
        LogUtils.d("save huawei screen state " + data);
    }

    public static int getHuaweiScreenNormalExitState(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(BOX_SP, Context.MODE_PRIVATE);
        int data = sharedPreferences.getInt(BOX_HUAWEI_SCREEN_NORMAL_EXIT, 0);
        LogUtils.d("does huawei exit normally ? " + data);
        return data;
    }



    public static int getModeVersion(Context context, String mode) {
        if (context == null) {
            return 0;
        }

        SharedPreferences config =
                context.getSharedPreferences("controller_mode", Context.MODE_PRIVATE);
        // Mode names are keys in controller_mode next to mouse_free_sensitivity, mouse_free_x and
        // mouse_free_y, so a mode must not use those names. A missing mode reads as version 0.
        int value = config.getInt(mode, 0);
        LogUtils.d("getModeVersion: key=" + mode + " value=" + value);
        return value;
    }

    public static void setModeVersion(Context context, String mode, int value) {
        if (context == null) {
            return;
        }

        SharedPreferences config =
                context.getSharedPreferences("controller_mode", Context.MODE_PRIVATE);
        // Overwrites the version for this mode; the other keys in controller_mode are left as they
        // are.
        config.edit().putInt(mode, value).apply();
        LogUtils.d("setModeVersion: key=" + mode + " value=" + value);
    }

    public static void markAllMode(Context context) {
        // Storing 1 for all makes hasNewMode return false from then on.
        setModeVersion(context, "all", 1);
    }

    public static boolean hasNewMode(Context context) {
        // True until markAllMode has run, or whenever context is null, since both read 0.
        return getModeVersion(context, "all") < 1;
    }

    public static void markMouseFree(Context context) {
        // After this call isNewMouseFree returns false.
        setModeVersion(context, "mouse_free", 1);
    }

    /**
     * 设置遥感移动速度
     *
     */
    public static void setMouseFreeSensitivity(Context context, int sensitivity) {
        if (context == null) {
            return;
        }
        SharedPreferences config =
                context.getSharedPreferences("controller_mode", Context.MODE_PRIVATE);
        // Sensitivity is stored as a raw int with no range check.
        config.edit().putInt("mouse_free_sensitivity", sensitivity).apply();
        LogUtils.d("setMouseFreeSensitivity: value=" + sensitivity);
    }

    /**
     * 获得遥感拖动的移动速度
     */
    public static int getMouseFreeSensitivity(Context context) {
        if (context == null) {
            return 0;
        }
        SharedPreferences config =
                context.getSharedPreferences("controller_mode", Context.MODE_PRIVATE);
        // Gives 30 when never set, but 0 for a null context.
        int value = config.getInt("mouse_free_sensitivity", 30);
        LogUtils.d("getMouseFreeSensitivity: value=" + value);
        return value;
    }

    /**
     * 设置遥感移动最后的位置
     *
     */
    public static void setMouseFreeLocation(Context context, Point location) {
        if (context == null) {
            return;
        }
        SharedPreferences config =
                context.getSharedPreferences("controller_mode", Context.MODE_PRIVATE);
        // location must be non-null. x and y go through two separate edits, each committed by its
        // own apply.
        config.edit().putInt("mouse_free_x", location.x).apply();
        config.edit().putInt("mouse_free_y", location.y).apply();
        LogUtils.d("setMouseFreeLocation: value=" + location.toString());
    }

    /**
     * 获得遥感最后的位置
     *
     */
    public static Point getMouseFreeLocation(Context context) {
        if (context == null) {
            // (-1, -1) stands for no saved position; when the context is present, each coordinate
            // falls back to -1 on its own.
            return new Point(-1, -1);
        }
        SharedPreferences config =
                context.getSharedPreferences("controller_mode", Context.MODE_PRIVATE);
        int x = config.getInt("mouse_free_x", -1);
        int y = config.getInt("mouse_free_y", -1);
        Point value = new Point(x, y);
        LogUtils.d("getMouseFreeLocation: value=" + value.toString());
        return value;
    }

        // 首页弹窗逻辑
    public static void saveBoxBootPageShowed(String pageList, Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(BOX_SP, Context.MODE_PRIVATE);
        // The boot-page list is stored as one string in the box file; building and parsing that
        // string is the caller's job.
        sharedPreferences.edit().putString("box_boot_page", pageList).apply();
        LogUtils.d("save box_boot_page ok");
    }

    public static String getBoxBootPageShowed(Context context) {
        if (context == null) {
            // Null for a null context, and an empty string when nothing was saved.
            return null;
        }
        SharedPreferences mShared = context.getSharedPreferences(BOX_SP, Context.MODE_PRIVATE);
        String data = mShared.getString("box_boot_page", "");
        LogUtils.d("get box_boot_page data = " + data);
        return data;
    }

    /**
     * 读取直播平台设置
     * @return
     */
    public static String readLivePlatformSetting(Context context) {
        // No null check, so a null context throws NullPointerException. The file and the key share
        // the liveplatform name, and the default is empty.
        SharedPreferences liveSetting = context.getSharedPreferences(
                PREFERENCES_SAVE_LIVE_PLATFORM, Context.MODE_PRIVATE);
        return liveSetting.getString(PREFERENCES_SAVE_LIVE_PLATFORM, "");
    }

    public static boolean getHomeTipsState(Context context) {
        if (context == null) {
            return false;
        }
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_TIPS,
                Context.MODE_PRIVATE);
        // The home tip flag sits in the same tips file as the media-preview flag; default false.
        boolean data = mShared.getBoolean(PREFERENCES_HOME_TIPS, false);
        LogUtils.d("get show_mouse_tips data = " + data);
        return data;
    }

    public static void saveHomeTipsState(boolean isTip, Context context) {
        if (context == null) {
            return;
        }
        LogUtils.d("show_mouse_tips = " + isTip);
        SharedPreferences mShared = context.getSharedPreferences(PREFERENCES_TIPS,
                Context.MODE_PRIVATE);
        // Writes only the home tip flag, leaving the media-preview flag and version name in the
        // same file untouched.
        mShared.edit().putBoolean(PREFERENCES_HOME_TIPS, isTip).apply();
        LogUtils.d("save share data ok");
    }


    // Legacy home: whether the main screen opens directly (set once the connect options were seen),
    // whether the TV assistant was activated, and which recommended apps are new.
    private static final String PREFERENCES_LEGACY = "legacy_home";
    /**
     * The is_open and assistant flags share legacy_home, while recommended-app flags use their own
     * app_is_new file.
     */
    private static final String PREFERENCES_IS_OPEN_KEY_NAME = "is_open";
    private static final String PREFERENCES_ASSISTANT_KEY_NAME = "activated_assistant";
    private static final String PREFERENCES_IS_NEW = "app_is_new";

    /**
     * None of the legacy-home accessors check context for null.
     */
    public static void SaveIsOpen(boolean isOpen, Context context) {
        context.getSharedPreferences(PREFERENCES_LEGACY, Context.MODE_PRIVATE).edit()
                .putBoolean(PREFERENCES_IS_OPEN_KEY_NAME, isOpen).apply();
    }

    public static boolean GetIsOpen(Context context) {
        // False until SaveIsOpen(true) has been called.
        return context.getSharedPreferences(PREFERENCES_LEGACY, Context.MODE_PRIVATE)
                .getBoolean(PREFERENCES_IS_OPEN_KEY_NAME, false);
    }

    public static void saveIsActivatedAssistant(Context context, boolean activated) {
        context.getSharedPreferences(PREFERENCES_LEGACY, Context.MODE_PRIVATE).edit()
                .putBoolean(PREFERENCES_ASSISTANT_KEY_NAME, activated).apply();
    }

    public static boolean getIsActivatedAssistant(Context context) {
        // False until saveIsActivatedAssistant stores true.
        return context.getSharedPreferences(PREFERENCES_LEGACY, Context.MODE_PRIVATE)
                .getBoolean(PREFERENCES_ASSISTANT_KEY_NAME, false);
    }

    /** Marks the recommended app with this id as new (true) or seen (false). */
    public static void saveIsNew(Context context, String id, boolean isNew) {
        // Each app id becomes its own key, so the file gains one entry per distinct id; saving the
        // same id again overwrites its flag.
        context.getSharedPreferences(PREFERENCES_IS_NEW, Context.MODE_PRIVATE).edit()
                .putBoolean(id, isNew).apply();
    }

    /** Every recommended app id stored by saveIsNew, with its new flag. */
    public static Map<String, Boolean> getAllIsNew(Context context) {
        // Fills and returns a new HashMap, so changing it does not touch the stored preferences;
        // an empty file gives an empty map.
        Map<String, Boolean> all = new java.util.HashMap<String, Boolean>();
        for (Map.Entry<String, ?> e : context.getSharedPreferences(PREFERENCES_IS_NEW,
                Context.MODE_PRIVATE).getAll().entrySet()) {
            // Skips any entry in this file whose value is not a Boolean.
            if (e.getValue() instanceof Boolean) {
                all.put(e.getKey(), (Boolean) e.getValue());
            }
        }
        return all;
    }
}
