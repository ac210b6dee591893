package unnamed;

import com.selnolix.bigdata.init.config.AppStatus;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The big-data SDK's config from the config server: whether the app reports, and each log's config. */
public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private volatile AppStatus appStatus = AppStatus.NO_REPORT;
    private volatile int threshMax;
    private List<LogConfigBean> logConfigBeanList = new CopyOnWriteArrayList<>();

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
