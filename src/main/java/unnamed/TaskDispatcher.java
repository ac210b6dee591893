package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the big-data SDK's service tasks (config load, check, device info) one after another, apart from the log tasks. */
public final class TaskDispatcher {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BigData-task");
        thread.setDaemon(true);
        return thread;
    });

    private TaskDispatcher() {
    }

    public static void commitTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
