package unnamed;

import com.selnolix.bigdata.init.config.LogType;
import com.selnolix.sdk.bean.LogConfigBean;

/** At start, packs the reboot logs kept since the last start. */
public final class PackRebootTask implements Runnable {
    @Override
    public void run() {
        for (LogConfigBean bean : ConfigManager.instance().getLogConfigBeanList()) {
            if (LogType.REBOOT.equals(bean.getLogType())) {
                ReportUploader.instance().packCollected(bean);
            }
        }
    }
}
