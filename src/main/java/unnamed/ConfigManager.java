package unnamed;

import android.content.Context;

import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.router.bean.APPInfo;

import com.selnolix.bigdata.init.config.AppStatus;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The big-data SDK's config from the config server: whether the app reports, and each log's config.
 * The other version reads its online settings here too: the live sources (name to platform), and from
 * the online parameters (UpdateConfig's store) the TV platforms that get TV updates, the video source
 * switch, the TV app's download, the all-net video sites shown and whether the search shows its video
 * results and its web tab.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile AppStatus appStatus = AppStatus.NO_REPORT;
    private volatile int threshMax;
    private List<LogConfigBean> logConfigBeanList = new CopyOnWriteArrayList<>();

    private final Map<String, String> liveSource = new LinkedHashMap<>();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getLiveSource() {
        return liveSource;
    }

    public List<String> getmTvUpdatePlatforms() {
        return UpdateConfig.list("tvUpdatePlatforms");
    }

    public boolean getmVideoSourceSwitch() {
        return Boolean.parseBoolean(UpdateConfig.value("videoSourceSwitch"));
    }

    /** The online setting of where the TV's app is downloaded from (a JSON object); null while none is read. */
    public APPInfo getYHDDownloadInfo() {
        try {
            String app = UpdateConfig.value("yhdDownloadInfo");
            return app.isEmpty() ? null : appInfo(new JSONObject(app));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The online setting of which all-net video sites show ("1" at a site's index); null while none is read. */
    public String[] getmHostLiveItems() {
        String flags = UpdateConfig.value("hostLiveItems");
        return flags.isEmpty() ? null : flags.split(",", -1);
    }

    /** The online setting of whether the search shows its video results (the all and video tabs); shown while none is read. */
    public boolean ismIsVideoShow() {
        return shown("isVideoShow");
    }

    /** The online setting of whether the search shows its web tab; shown while none is read. */
    public boolean ismWebSearch() {
        return shown("webSearch");
    }

    private static boolean shown(String key) {
        String show = UpdateConfig.value(key);
        return show.isEmpty() || Boolean.parseBoolean(show);
    }

    public static ConfigManager instance() {
        return INSTANCE;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(AppStatus appStatus) {
        this.appStatus = appStatus;
    }

    public int getThreshMax() {
        return threshMax;
    }

    public void setThreshMax(int threshMax) {
        this.threshMax = threshMax;
    }

    public List<LogConfigBean> getLogConfigBeanList() {
        return logConfigBeanList;
    }

    public void setLogConfigBeanList(List<LogConfigBean> list) {
        logConfigBeanList = new CopyOnWriteArrayList<>(list);
    }

    public LogConfigBean getConfigBean(String logName) {
        for (LogConfigBean bean : logConfigBeanList) {
            if (bean.getLogName().equals(logName)) {
                return bean;
            }
        }
        return null;
    }

    // The live pages' online settings: whether live shows, whether the IM is free, the EPG
    // source, and for each live platform its "weishi" (satellite) category and the TV app that plays it.
    private volatile boolean liveShow;
    private volatile String imFree;
    private volatile int epgSource;
    private final Map<String, String> weishiCategories = new ConcurrentHashMap<>();
    private final Map<String, APPInfo> liveApps = new ConcurrentHashMap<>();

    public boolean isLiveShow() {
        return liveShow;
    }

    public String isImFree() {
        return imFree;
    }

    public int getEPGSource() {
        return epgSource;
    }

    public boolean isThrowScreenShow() {
        return UpdateConfig.getInstance().isThrowScreenShow();
    }

    public List<String> getmThrowScreenHiddenPlatforms() {
        return UpdateConfig.getInstance().getThrowScreenHiddenPlatforms();
    }

    /** The "weishi" category of the live platform in use; "" while none is read. */
    public String getWeishiCategory(Context context) {
        String category = weishiCategories.get(MyApplication.getLivePlatform());
        return category == null ? "" : category;
    }

    /** The TV app that plays the live platform in use; null while none is read. */
    public APPInfo getLiveApp() {
        return liveApps.get(MyApplication.getLivePlatform());
    }

    public String getLiveAppName(Context context) {
        APPInfo app = getLiveApp();
        return app == null ? "" : app.getAppName();
    }

    /** The favourite channels, kept in the context's application's preferences. */
    public CollectionManager getCollectionManager(Context context) {
        return new CollectionManager(context);
    }

    /** Reads the live settings from the live server, off the caller's thread. */
    public void initConfig() {
        new Thread(() -> {
            try {
                readLiveConfig(new JSONObject(ChannelModel.get("/live/config")));
            } catch (Exception e) {
                Logger.e("ConfigManager", "live config: " + e);
            }
        }).start();
    }

    void readLiveConfig(JSONObject config) {
        liveShow = config.optBoolean("liveShow");
        imFree = config.optString("imFree", null);
        epgSource = config.optInt("epgSource");
        JSONArray sources = config.optJSONArray("sources");
        for (int i = 0; sources != null && i < sources.length(); i++) {
            JSONObject source = sources.optJSONObject(i);
            String platform = source.optString("platform");
            liveSource.put(source.optString("name"), platform);
            weishiCategories.put(platform, source.optString("weishi"));
            JSONObject app = source.optJSONObject("app");
            if (app != null) {
                liveApps.put(platform, appInfo(app));
            }
        }
    }

    private static APPInfo appInfo(JSONObject app) {
        APPInfo info = new APPInfo();
        info.setAppName(app.optString("appName"));
        info.setPackageName(app.optString("packageName"));
        info.setDownloadUrl(app.optString("downloadUrl"));
        info.setVersion(app.optString("version"));
        info.setVersionCode(app.optString("versionCode"));
        info.setAppSize(app.optInt("appSize"));
        return info;
    }
}
