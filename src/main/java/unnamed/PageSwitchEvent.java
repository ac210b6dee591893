package unnamed;

/** Asks the model search page to show the result tab at the given position. */
public class PageSwitchEvent {
    private final int current;

    public PageSwitchEvent(int current) {
        this.current = current;
    }

    public int getCurrent() {
        return current;
    }
}
