package unnamed;

import com.selnolix.bigdata.init.config.LogType;
import com.selnolix.sdk.bean.LogConfigBean;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/** Packs each batch log every threshTime minutes of its config, whatever its count. */
public final class LogTimerManager {
    private static final LogTimerManager INSTANCE = new LogTimerManager();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BigData-timer");
        thread.setDaemon(true);
        return thread;
    });
    private final List<ScheduledFuture<?>> timers = new CopyOnWriteArrayList<>();

    public static LogTimerManager instance() {
        return INSTANCE;
    }

    public synchronized void startAllLogTimer() {
        for (ScheduledFuture<?> running : timers) {
            running.cancel(false);
        }
        timers.clear();
        for (LogConfigBean bean : ConfigManager.instance().getLogConfigBeanList()) {
            if (LogType.BATCH.equals(bean.getLogType()) && bean.getThreshTime() > 0) {
                timers.add(timer.scheduleAtFixedRate(() -> TaskExecutor.commitTask(
                        () -> ReportUploader.instance().packCollected(bean)),
                        bean.getThreshTime(), bean.getThreshTime(), TimeUnit.MINUTES));
            }
        }
    }
}
