package unnamed;

import com.selnolix.bigdata.init.config.LogType;
import com.selnolix.sdk.bean.LogConfigBean;

/** On exit, packs every log kept in a collect table, so none waits for the next start. */
public final class ExitTask implements Runnable {
    @Override
    public void run() {
        for (LogConfigBean bean : ConfigManager.instance().getLogConfigBeanList()) {
            if (!LogType.TIMELY.equals(bean.getLogType())) {
                ReportUploader.instance().packCollected(bean);
            }
        }
    }
}
