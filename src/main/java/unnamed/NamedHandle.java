package unnamed;

/**
 * Pairs a name with a log entry; only the flagged state can change after construction.
 */
public class NamedHandle {
    public final String name;
    public boolean flagged;
    public final LogEntry2 target;

    public NamedHandle(String setName, LogEntry2 setLogEntry) {
        this.name = setName;
        this.target = setLogEntry;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public LogEntry2 getTarget() {
        return this.target;
    }

    public String getName() {
        return this.name;
    }
}
