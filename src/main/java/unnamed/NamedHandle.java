/*
 * Pairs a fixed name with a fixed log entry target and a mutable flag, which starts false and is
 * read and set through its accessors.
 */
package unnamed;

public class NamedHandle {
    public final String name;
    public boolean flagged;
    public final JsonLogEntry target;

    public NamedHandle(String setName, JsonLogEntry setLogEntry) {
        this.name = setName;
        this.target = setLogEntry;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    public JsonLogEntry getTarget() {
        return this.target;
    }

    public String getName() {
        return this.name;
    }
}
