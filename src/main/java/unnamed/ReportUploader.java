package unnamed;

import android.text.TextUtils;

import com.selnolix.bigdata.init.config.LogType;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.List;

/**
 * Puts formatted logs in the send buffer: a timely log at once, a batch or reboot log in its
 * collect table until it is packed (a batch log when its count reaches the config's threshold).
 * The buffer keeps at most the config server's maximum of logs; the oldest entries make room and
 * are noted in the discard cache.
 */
public final class ReportUploader {
    private static final ReportUploader INSTANCE = new ReportUploader();

    public static ReportUploader instance() {
        return INSTANCE;
    }

    public synchronized void pack(LogConfigBean bean, String data) {
        if (LogType.TIMELY.equals(bean.getLogType())) {
            makeRoom(1);
            StatisticsDatabase.instance().insertSendBuffer(bean.getLogName(), data, 1);
            return;
        }
        StatisticsDatabase.instance().insertCollect(bean.getLogName(), data);
        if (LogType.BATCH.equals(bean.getLogType())
                && StatisticsDatabase.instance().countCollect(bean.getLogName()) >= bean.getThreshNum()) {
            packCollected(bean);
        }
    }

    /** Moves the log's collected records into one send-buffer entry. */
    public synchronized void packCollected(LogConfigBean bean) {
        List<String> records = StatisticsDatabase.instance().selectCollectAllData(bean.getLogName());
        if (records.isEmpty()) {
            return;
        }
        makeRoom(records.size());
        StatisticsDatabase.instance().insertSendBuffer(bean.getLogName(), TextUtils.join("\n", records), records.size());
        StatisticsDatabase.instance().deleteAllCollectData(bean.getLogName());
    }

    private void makeRoom(int logNum) {
        int threshMax = ConfigManager.instance().getThreshMax();
        while (threshMax > 0 && StatisticsDatabase.instance().countSendBufferLogNum() > 0
                && StatisticsDatabase.instance().countSendBufferLogNum() + logNum > threshMax) {
            OldestSendBufferInfo oldest = StatisticsDatabase.instance().deleteOldestSendBuffer();
            StatisticsDatabase.instance().insertDiscardCache(oldest.logName + ": " + oldest.logNum);
        }
    }
}
