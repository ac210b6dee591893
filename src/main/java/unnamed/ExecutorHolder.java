/*
 * Holds one executor service shared by the whole process and lets callers replace it or submit
 * Kotlin no-argument functions to it. The executor is created when the class loads, as a scheduled
 * thread pool. Because the executor sits in a static field, a replacement made through the setter
 * applies to every later submission from any caller.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

@Metadata
public final class ExecutorHolder {

    public static ExecutorService executor;
    public static final ExecutorHolder INSTANCE;

    public final ExecutorService getExecutor() {
        return executor;
    }

    public final void setExecutor(ExecutorService executor) {
        Intrinsics.checkParameterIsNotNull(executor, "<set-?>");
        ExecutorHolder.executor = executor;
    }

    public final <T> Future<T> submit(Function0<? extends T> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        // The function is wrapped in a FutureTask before it goes to the executor, and the Future
        // the executor returns is handed back unchanged.
        FutureTask task2 = new FutureTask(task);
        Future future = executor.submit(task2);
        Intrinsics.checkExpressionValueIsNotNull(future, "executor.submit(task)");
        return future;
    }

    static {
        ExecutorHolder holder = new ExecutorHolder();
        INSTANCE = holder;

        // The pool has twice as many threads as there are processors: on a 4-processor device it
        // holds 8 core threads.
        ScheduledExecutorService service = Executors.newScheduledThreadPool(2 * Runtime.getRuntime().availableProcessors());
        Intrinsics.checkExpressionValueIsNotNull(service, "Executors.newScheduledTh\u2026().availableProcessors())");
        executor = service;
    }
}
