package unnamed;

/** A tab's title and its position in the tab bar. */
public class TabInfo {
    private final String title;
    private final int position;

    public TabInfo(String title, int position) {
        this.title = title;
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }
}
