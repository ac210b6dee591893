package unnamed;

import com.selnolix.bigdata.init.config.LogType;
import com.selnolix.sdk.bean.LogConfigBean;

/** At start, packs each batch log whose collect table already holds its threshold. */
public final class CheckTask implements Runnable {
    @Override
    public void run() {
        for (LogConfigBean bean : ConfigManager.instance().getLogConfigBeanList()) {
            if (LogType.BATCH.equals(bean.getLogType()) && StatisticsDatabase.instance().countCollect(bean.getLogName()) >= bean.getThreshNum()) {
                ReportUploader.instance().packCollected(bean);
            }
        }
    }
}
