/*
 * Runs one log collection, but only while the app status is REPORT. It formats a record from the
 * constructor's config and parameters, then fetches the current config for the log name from
 * ConfigManager. If that config's status is REPORT, it adds to two counters in StatisticsDatabase
 * and hands the record to ReportUploader; otherwise the record is dropped with a debug line. When
 * no config exists for the name, ErrorReporter is called instead. The fields are set once by a
 * constructor and only read in run.
 */
package unnamed;

import com.selnolix.bigdata.init.config.AppStatus;
import com.selnolix.bigdata.init.config.LogStatus;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.Map;

public class LogCollectTask implements Runnable {
    public static final String TAG = LogCollectTask.class.toString();

    public String logName;
    public String extraData;
    public Map<String, String> logParams;
    public LogConfigBean logConfig;

    public LogCollectTask(String logName, LogConfigBean logConfig, Map<String, String> logParams) {
        this.logName = logName;
        this.logParams = logParams;
        this.logConfig = logConfig;
    }

    public LogCollectTask(String logName, LogConfigBean logConfig, Map<String, String> logParams, String extraData) {
        this(logName, logConfig, logParams);
        this.extraData = extraData;
    }

    public final void updateCollectCount(String logName) {
        // Each counter is read and then written back one higher, so a key that was never set reads
        // as 0 and becomes 1. The per-log key is the prefix joined to the name, e.g.
        // "log_collect_num_prefix" + "click".
        StatisticsDatabase.instance().setting("total_collect_num", StatisticsDatabase.instance().getValue("total_collect_num", 0L).longValue() + 1L);
        StatisticsDatabase.instance().setting("log_collect_num_prefix" + logName, StatisticsDatabase.instance().getValue("log_collect_num_prefix" + logName, 0L).longValue() + 1L);
    }

    @Override
    public void run() {
        // When the app status is not REPORT, nothing is formatted, counted or uploaded.
        if (AppStatus.REPORT.equals(ConfigManager.instance().getAppStatus())) {
            String rt;
            String[] logDefile;
            //格式化上报数据

            logDefile = logConfig.getLogDefile();

            // Only the four-argument constructor sets extraData, so the overload that is called
            // depends on which constructor built the task.
            if (extraData == null) {

                rt = CollectDataFormatter.formatCollectData(logDefile, logParams);

            } else {
                rt = CollectDataFormatter.formatCollectData(logDefile, logParams, extraData);
            }

            // A null record ends the task before any counter is touched or anything is uploaded.
            if (null == rt) {
                BigDataLogUtil.d(TAG, "CollectTask: null");
                return;
            }
            BigDataLogUtil.d(TAG, "collect logName: " + logName + " num: " + 1);
            // 根据logName找到对应的logconfig
            LogConfigBean bean = ConfigManager.instance().getConfigBean(logName);
            // This config is looked up by the constructor's logName, while the counter below uses
            // this config's own getLogName(). Formatting used the constructor's logConfig instead
            // of this one.
            if (null != bean) {
                //如果日志发送开关处于开状态
                if (LogStatus.REPORT.equals(bean.getStatus())) {
                    //更新记录打点数
                    updateCollectCount(bean.getLogName());
                    // The counters are raised before pack is called, so the count covers every
                    // record handed on for upload.
                    ReportUploader.instance().pack(bean, rt);
                } else {
                    BigDataLogUtil.d(TAG, "Server config this log " + logName + "is no sent!");
                }
            } else {
                ErrorReporter.reportException("\u672a\u627e\u5230\u914d\u7f6e\u4fe1\u606f", logName + ": collect task");
            }
        } else {
            BigDataLogUtil.d(TAG, "LocalConfig setting trow data !");
        }
    }
}
