package unnamed;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Behaves like a cached pool: no core threads, no practical maximum, direct handoff, and idle
 * workers time out after 60 s. Tasks with a non-zero workerKey are routed to that live worker's
 * own queue.
 */
@SuppressWarnings("ALL") public final class CustomThreadPool {
	
	@SuppressWarnings("SpellCheckingInspection") public final ReentrantLock lock;
	
	@SuppressWarnings("SpellCheckingInspection") public final BlockingQueue<AnimatorBase> taskQueue;
	
	@SuppressWarnings("SpellCheckingInspection") public final HashMap<Integer, TaskWorker> workers;
	
	@SuppressWarnings("SpellCheckingInspection") public volatile long keepAliveNanos;
	
	public volatile int corePoolSize;
	
	@SuppressWarnings("SpellCheckingInspection") public volatile int maxPoolSize;
	
	public volatile int workerCount;
	
	public ThreadFactory threadFactory;
	
	@SuppressWarnings("SpellCheckingInspection") public final com.igexin.b.a.d.f policy;
	
	public CustomThreadPool(com.igexin.b.a.d.f policy) {
		this.policy = policy;
		lock = new ReentrantLock();
		taskQueue = new SynchronousQueue<>();
		workers = new HashMap<>();
		keepAliveNanos = TimeUnit.SECONDS.toNanos(60);
		corePoolSize = 0;
		threadFactory = new WorkerThreadFactory(this);
		maxPoolSize = Integer.MAX_VALUE;
	}
	
	/**
	 * 工作线程获取任务
	 * @see <i>无时间限制的take和poll(timeout)两种方式</i>
	 */
	public final AnimatorBase takeTask() {
		while (true) {
			try {
				// Above core size a worker waits at most keepAliveNanos and gets null on timeout;
				// at or below core size it blocks.
				AnimatorBase task = workerCount > corePoolSize ? taskQueue.poll(keepAliveNanos, TimeUnit.NANOSECONDS) : taskQueue.take();
				// 如果任务不为空或者队列为空就停止等待
				if (task != null || taskQueue.isEmpty()) return task;
				// 如果因为等不到任务而停止等待，但是队列中有任务，会再次尝试获取
			} catch (InterruptedException ignored) {
			}
		}
	}
	
	/**
	 * 添加任务：任务指定的工作线程存在时交给该线程的本地队列，否则提交到线程池
	 */
	public final void enqueue(AnimatorBase task) {
		Objects.requireNonNull(task);
		// workerKey 0 means the task is not bound to any worker.
		if (task.workerKey != 0) {
			ReentrantLock lock = this.lock;
			lock.lock();
			// The lookup and the offer run under the same lock that onWorkerExit holds, so a task
			// cannot reach a worker while it is being removed.
			try {
				TaskWorker worker = workers.get(task.workerKey);
				if (worker != null) {
					worker.queue.offer(task);
					return;
				}
			} finally {
				lock.unlock();
			}
		}
		submit(task);
	}
	
	/**
	 * 工作线程退出
	 */
	@SuppressWarnings("SpellCheckingInspection") public final boolean onWorkerExit(TaskWorker worker) {
		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			// 如果要退出的线程是最后一个线程，且任务队列不为空，就开启一个新线程
			if (--workerCount == 0 && !taskQueue.isEmpty()) {
				Thread thread = startWorker(null);
				if (thread != null) thread.start();
			} else {
				// 本地任务队列不为空则不退出
				if (!worker.queue.isEmpty()) return true;
			}
			workers.remove(worker.state);
		} finally {
			lock.unlock();
		}
		return false;
	}
	
	public final void submit(AnimatorBase task) {
		// Cheap unlocked check; tryStartCoreWorker checks again under the lock.
		if (workerCount < corePoolSize && tryStartCoreWorker(task)) return;
		// With a SynchronousQueue, offer succeeds only if an idle worker is already waiting;
		// otherwise a new thread is started, up to maxPoolSize.
		if (taskQueue.offer(task)) {
			int workerCount = this.workerCount;
			if (workerCount == 0) ensureWorker(task);
		} else if (!tryStartMaxWorker(task)) {
		}
	}
	
	/**
	 * 开启核心线程
	 */
	public final boolean tryStartCoreWorker(AnimatorBase core) {
		Thread thread = null;
		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			// Rechecked under the lock because workerCount may have changed since the caller
			// looked.
			if (workerCount < corePoolSize) thread = startWorker(core);
		} finally {
			lock.unlock();
		}
		if (thread == null) return false;
		// Started after unlocking, so the lock is held only while the count changes.
		thread.start();
		return true;
	}
	
	public final boolean tryStartMaxWorker(AnimatorBase max) {
		Thread thread = null;
		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			if (workerCount < maxPoolSize) thread = startWorker(max);
		} finally {
			lock.unlock();
		}
		if (thread == null) return false;
		thread.start();
		return true;
	}
	
	public final void ensureWorker(AnimatorBase firstTask) {
		Thread thread = null;
		ReentrantLock lock = this.lock;
		lock.lock();
		try {
			// Keeps at least one worker alive even when corePoolSize is 0.
			if (workerCount < Math.max(corePoolSize, 1)) {
				if (!taskQueue.isEmpty()) thread = startWorker(null);
			}
		} finally {
			lock.unlock();
		}
		if (thread != null) thread.start();
	}
	
	/**开启一条线程*/
	public final Thread startWorker(AnimatorBase task) {
		TaskWorker worker = new TaskWorker(this, task);
		// Registers the worker under the task's key, so later tasks with that key go to its local
		// queue.
		if (task != null && task.workerKey != 0) workers.put(task.workerKey, worker);
		Thread thread = threadFactory.newThread(worker);
		// Counted only when the factory returns a thread; callers hold the lock and must start it
		// themselves.
		if (thread != null) ++workerCount;
		return thread;
	}
}
