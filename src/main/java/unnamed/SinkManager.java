package unnamed;

import com.selnolix.toolbox.share.network.Sink;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TVs (sinks) that can take the phone's screen: those whose cast code was heard lately
 * ({@link #getSinkList()}), those the user ticked ({@link #getCurrentList()}), those of the last
 * cast ({@link #getLastList()}) and the one a single cast goes to ({@link #setCurrent}). The lists
 * are read on the main thread and filled by CodeReceiver's thread.
 */
public class SinkManager {

    /** A sink whose cast code was not heard again within this time is dropped by removeDead. */
    public static final long DEAD_AFTER_MS = 10 * 1000;

    private static volatile SinkManager instance;

    private final List<Sink> sinkList = new CopyOnWriteArrayList<>();
    private final List<Sink> currentList = new CopyOnWriteArrayList<>();
    private final List<Sink> lastList = new CopyOnWriteArrayList<>();
    private volatile Sink current;

    public static SinkManager get() {
        if (instance == null) {
            synchronized (SinkManager.class) {
                if (instance == null) {
                    instance = new SinkManager();
                }
            }
        }
        return instance;
    }

    public List<Sink> getSinkList() {
        return sinkList;
    }

    public List<Sink> getCurrentList() {
        return currentList;
    }

    public List<Sink> getLastList() {
        return lastList;
    }

    public void setCurrent(Sink sink) {
        current = sink;
    }

    /** Adds a sink or refreshes the one with the same host; true only when the host is new. */
    public synchronized boolean add(Sink sink) {
        sink.setUpdateTime(System.currentTimeMillis());
        for (int i = 0; i < sinkList.size(); i++) {
            if (sinkList.get(i).getHost().equals(sink.getHost())) {
                sinkList.set(i, sink);
                return false;
            }
        }
        sinkList.add(sink);
        return true;
    }

    /** Drops the sink at this host (it said it is leaving). */
    public synchronized void remove(String host) {
        for (Sink sink : sinkList) {
            if (sink.getHost().equals(host)) {
                sinkList.remove(sink);
            }
        }
    }

    /** Drops the sinks not heard for DEAD_AFTER_MS; true if any was dropped. */
    public synchronized boolean removeDead() {
        long now = System.currentTimeMillis();
        boolean removed = false;
        for (Sink sink : sinkList) {
            if (now - sink.getUpdateTime() > DEAD_AFTER_MS) {
                removed |= sinkList.remove(sink);
            }
        }
        return removed;
    }
}
