package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the big-data SDK's log tasks (collect, pack, exit) one after another, in the order committed. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "BigData-log");
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static void commitTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
