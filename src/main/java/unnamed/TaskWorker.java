package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 工作线程
 *
 */
public final class TaskWorker implements Runnable {
    /**
     * 任务队列
     */
    public final BlockingQueue<AnimatorBase> queue;
    /**
     * 线程池
     */
    public final CustomThreadPool service;
    /**
     * 待执行任务
     */
    public AnimatorBase pendingTask;
    /**
     * 上一个执行完的任务
     */
    public AnimatorBase currentTask;
    /**
     * worker状态
     */
    public volatile int state;

    public TaskWorker(CustomThreadPool customThreadPool, AnimatorBase animatorBase) {
        this.service = customThreadPool;
        this.pendingTask = animatorBase;
        this.queue = new LinkedBlockingQueue<>();
    }

    public final void executeTask(AnimatorBase animatorBase) {
        // The first task's group becomes this worker's state. That state is its key in
        // service.workers, and 0 means the worker is idle.
        if (this.state == 0) {
            this.state = animatorBase.taskGroup;
        }
        boolean z = true;
        // The same task runs again while it is repeating, not cancelled, and has a non-zero
        // interval. No delay is applied here.
        while (z) {
            try {
                animatorBase.onPreExecute();
                animatorBase.execute();
                animatorBase.onPostExecute();
            } catch (Exception e) {
                LogUtil4.log("TaskService" + e.toString());
                animatorBase.failed = true;
                animatorBase.exception = e;
                animatorBase.onException();
                animatorBase.notifyFailure();
                this.service.policy.onTaskFailed(animatorBase);
                this.service.policy.flush();
            } finally {
                if (!animatorBase.failed) {
                    animatorBase.notifySuccess();
                }
                // repeating tasks run again on this worker
                if (!animatorBase.cancelled && animatorBase.repeating && animatorBase.repeatInterval != 0L) {
                    continue;
                }
            }
            animatorBase = null;
            z = false;
        }
    }

    /**
     * 在指定时间内, 从队列取任务
     *
     * @return 在超时时间内, 如果能取到任务, 则返回该任务, 取不到则返回null
     */
    public final AnimatorBase pollTask() {
        while (this.state != 0) {
            try {
                // Waits up to keepAliveNanos for queued work before trying to retire.
                AnimatorBase animatorBase = this.queue.poll(this.service.keepAliveNanos, TimeUnit.NANOSECONDS);
                if (animatorBase != null) {
                    return animatorBase;
                }
                if (this.queue.isEmpty()) {
                    ReentrantLock reentrantLock = this.service.lock;
                    reentrantLock.lock();
                    try {
                        // Rechecked under the service lock, so a task queued after the poll keeps
                        // the worker alive. The finally still unlocks.
                        if (!this.queue.isEmpty()) {
                            continue;
                        }
                        // Retiring unregisters the group, releases the last finished task, and
                        // sets state to 0, which ends the loop.
                        this.service.workers.remove(Integer.valueOf(this.state));
                        this.currentTask.release();
                        this.state = 0;
                    } finally {
                        reentrantLock.unlock();
                    }
                    return null;
                }
            } catch (InterruptedException e) {
            }
        }
        return null;
    }

    public final void clearQueue() {
        this.queue.clear();
        this.currentTask = null;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = true;
        while (z) {
            try {
                try {
                    AnimatorBase animatorBase = this.pendingTask;
                    this.pendingTask = null;
                    while (true) {
                        if (animatorBase == null) {
                            AnimatorBase pollTask = pollTask();
                            // When the worker's own queue is empty, the service's shared queue is
                            // tried next. The loop ends only when both are empty.
                            if (pollTask == null && (pollTask = this.service.takeTask()) == null) {
                                break;
                            }
                            animatorBase = pollTask;
                        }
                        // currentTask is null while a task runs and holds it once it is done;
                        // pollTask releases that finished task.
                        this.currentTask = null;
                        executeTask(animatorBase);
                        this.currentTask = animatorBase;
                        animatorBase = null;
                    }
                } catch (Exception e) {
                    LogUtil4.log("TaskService|Worker|run()|error" + e.toString());
                }
            } catch (Throwable th) {
                // The exit hook still runs when an error escapes, and then the error is rethrown.
                if (!this.service.onWorkerExit(this)) {
                    clearQueue();
                }
                throw th;
            }
            // onWorkerExit decides whether this thread loops again. If not, the queue is cleared
            // and run returns.
            z = this.service.onWorkerExit(this);
            if (!z) {
                clearQueue();
            }
        }
    }
}
