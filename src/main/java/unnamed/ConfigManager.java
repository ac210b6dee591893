package unnamed;

import com.selnolix.router.bean.APPInfo;

import com.selnolix.bigdata.init.config.AppStatus;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The big-data SDK's config from the config server: whether the app reports, and each log's config.
 * The other version reads its online settings here too: the live sources (name to platform), the TV
 * platforms that get TV updates and the video source switch.
 */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile AppStatus appStatus = AppStatus.NO_REPORT;
    private volatile int threshMax;
    private List<LogConfigBean> logConfigBeanList = new CopyOnWriteArrayList<>();

    private final Map<String, String> liveSource = new LinkedHashMap<>();
    private final List<String> tvUpdatePlatforms = new ArrayList<>();
    private volatile boolean videoSourceSwitch;
    private volatile String[] hostLiveItems;
    private volatile APPInfo yhdDownloadInfo;
    private volatile boolean isVideoShow = true;
    private volatile boolean webSearch = true;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, String> getLiveSource() {
        return liveSource;
    }

    public List<String> getmTvUpdatePlatforms() {
        return tvUpdatePlatforms;
    }

    public boolean getmVideoSourceSwitch() {
        return videoSourceSwitch;
    }

    /** The online setting of where the TV's video app is downloaded from; null while none is read. */
    public APPInfo getYHDDownloadInfo() {
        return yhdDownloadInfo;
    }

    /** The online setting of which all-net video sites show ("1" at a site's index); null while none is read. */
    public String[] getmHostLiveItems() {
        return hostLiveItems;
    }

    /** The online setting of whether the search shows its video results (the all and video tabs); shown while none is read. */
    public boolean ismIsVideoShow() {
        return isVideoShow;
    }

    /** The online setting of whether the search shows its web tab; shown while none is read. */
    public boolean ismWebSearch() {
        return webSearch;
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
}
