/*
 * A blocking, time-ordered queue of tasks guarded by one ReentrantLock. offer numbers each task
 * and inserts it into a comparator-sorted TreeSet. When the new task sorts first, it wakes every
 * blocked taker. take sleeps until the head task is due, cancelled or expired, then removes and
 * returns it. While it waits, it records the head's trigger time and may arm alarmScheduler for
 * it. updateDelay re-inserts a task under a new trigger time, so the set's order stays correct.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ScheduleQueue<E extends BaseTask> {
    /**
     * It is set true in the static block, which disables the null check in take.
     */
    private static final boolean $assertionsDisabled;
    /**
     * Incremented and stamped on each offered task; take resets it to 0 whenever it finds the
     * queue empty.
     */
    public int sequence;
    public com.igexin.b.a.d.f alarmScheduler;
    public transient final ReentrantLock lock;
    public transient final Condition notEmpty;
    public final AtomicInteger waiting;
    /**
     * Holds the trigger time of the head that take is waiting on, or -1 when none.
     */
    public final AtomicLong alarmTime;
    /**
     * Elements that the comparator ranks as equal count as duplicates, so add rejects them.
     */
    public final TreeSet<E> queue;

    public ScheduleQueue(Comparator<? super E> comparator, com.igexin.b.a.d.f alarmScheduler) {
        getClass().getName();
        this.lock = new ReentrantLock();
        this.notEmpty = this.lock.newCondition();
        this.waiting = new AtomicInteger(0);
        this.alarmTime = new AtomicLong(-1);
        this.queue = new TreeSet<>(comparator);
        this.alarmScheduler = alarmScheduler;
    }

    /**
     * Returns -1 if the task is not queued, 1 if it was re-added, and -2 if offer rejected it. For
     * example, a delay of 5 SECONDS sets triggerTime to now + 5000 ms.
     */
    public final int updateDelay(E task, long delay, TimeUnit timeUnit) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (!this.queue.contains(task)) {
                return -1;
            }
            // The task is removed before its trigger time changes, because the TreeSet finds
            // elements by comparison. The nested offer may lock again because the lock is
            // reentrant.
            this.queue.remove(task);
            task.triggerTime = System.currentTimeMillis() + TimeUnit.MILLISECONDS.convert(delay, timeUnit);
            return offer(task) ? 1 : -2;
        } finally {
            reentrantLock.unlock();
        }
    }

    public final boolean offer(E task) {
        if (task == null) {
            return false;
        }
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            E head = peek();
            task.sequence = this.sequence + 1;
            this.sequence = task.sequence;
            if (this.queue.add(task)) {
                task.onQueued();
                // wake waiters when the new task becomes the earliest one
                if (head == null || this.queue.comparator().compare(task, head) < 0) {
                    // A taker sleeping on the old head uses a delay sized to that head, so it must
                    // wake and recompute.
                    this.notEmpty.signalAll();
                }

            } else {
                // On rejection, only the task's number is stepped back; the counter keeps the
                // increment.
                task.sequence--;
                return false;
            }
        } catch (Exception ex) {
            LogUtil4.log("ScheduleQueue|offer|error");
            return false;
        } finally {
            reentrantLock.unlock();
        }
        return true;
    }

    /**
     * Matches the exact class only, so subclass instances stay queued. Matches are collected
     * first, because removing during iteration would fail. Returns true whether or not anything
     * was removed.
     */
    public final boolean removeByClass(Class<?> cls) {
        if (cls == null) {
            return false;
        }
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            ArrayList<E> arrayList = new ArrayList<>();
            for (E task : this.queue) {
                if (task.getClass() == cls) {
                    arrayList.add(task);
                }
            }
            this.queue.removeAll(arrayList);
        } finally {
            reentrantLock.unlock();
        }
        return true;
    }

    /**
     * Takes no lock itself; an empty set makes first() throw, which becomes null.
     */
    public E peek() {
        try {
            return this.queue.first();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

    public final E take() throws InterruptedException {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lockInterruptibly();
        try {
            E task = peek();
            while (true) {
                if (task == null) {
                    this.waiting.set(1);
                    this.sequence = 0;
                    this.notEmpty.await();
                } else {
                    long delay = task.getDelay(TimeUnit.NANOSECONDS);
                    // Cancelled or expired tasks are handed out at once, whatever their delay.
                    boolean runNow = task.cancelled || task.expired;
                    if (delay <= 0 || runNow) {
                        E head = poll();
                        if (!$assertionsDisabled && head == null) {
                            throw new AssertionError();
                        } else if (!isEmpty()) {
                            // Other takers are woken to examine the new head.
                            this.notEmpty.signalAll();
                        }
                        this.alarmTime.set(-1);
                        return head;
                    }
                    this.alarmTime.set(task.triggerTime);
                    LogUtil4.log("schedule take|needAlarm = " + this.alarmScheduler.l + "|" + task.getClass().getName() + "@" + task.hashCode());
                    if (this.alarmScheduler.l) {
                        this.alarmScheduler.a(task.triggerTime);
                    }
                    // Returns on timeout or on a signal from offer. The loop then peeks again,
                    // because a newly offered earlier task may now be the head.
                    this.notEmpty.awaitNanos(delay);
                }
                task = peek();
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void clear() {
        this.queue.clear();
    }

    public final boolean isEmpty() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.queue.isEmpty();
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Unlocked; take calls it while holding the lock.
     */
    public final E poll() {
        E task = peek();
        if (task == null) {
            return null;
        }
        return this.queue.remove(task) ? task : null;
    }

    static {
        $assertionsDisabled = true;
    }
}
