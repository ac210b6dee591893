package unnamed;

import com.alibaba.fastjson.JSON;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.Map;

/** Takes a log from the app: hands it to a collect task when its config is known, else keeps it until the config arrives. */
public final class LogCollector {
    private static final LogCollector INSTANCE = new LogCollector();

    public static LogCollector instance() {
        return INSTANCE;
    }

    public boolean collectLog(String logName, Map<String, String> logData) {
        LogConfigBean config = ConfigManager.instance().getConfigBean(logName);
        if (config == null || !StatisticsDatabase.instance().containTable(logName)) {
            return StatisticsDatabase.instance().insertNoConfigLog(logName, JSON.toJSONString(logData));
        }
        TaskExecutor.commitTask(new LogCollectTask(logName, config, logData, DateUtils.formatNow()));
        return true;
    }
}
