/*
 * Task queue whose enqueue, dequeue and isEmpty act on whichever of two concurrent queues is
 * active. Every method locks the instance, so switching queues and moving tasks cannot interleave
 * with other calls.
 */
package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DoubleBufferQueue {
    public final ConcurrentLinkedQueue<Task> pendingQueue = new ConcurrentLinkedQueue<>();
    public final ConcurrentLinkedQueue<Task> backQueue = new ConcurrentLinkedQueue<>();
    public ConcurrentLinkedQueue<Task> activeQueue = this.pendingQueue;

    public synchronized void selectPending() {
        this.activeQueue = this.pendingQueue;
    }

    public synchronized void enqueue(Task taskWrapper) {
        this.activeQueue.offer(taskWrapper);
    }

    /**
     * Appends pending tasks after any still in backQueue, keeping their order, then empties
     * pending. selectPending does not move them back, so these tasks are only dequeued while back
     * is active.
     */
    public synchronized void switchToBack() {
        this.activeQueue = this.backQueue;
        this.activeQueue.addAll(this.pendingQueue);
        this.pendingQueue.clear();
    }

    public synchronized boolean isEmpty() {
        return this.activeQueue.isEmpty();
    }

    public synchronized Task dequeue() {
        return this.activeQueue.poll();
    }
}
