package unnamed;

/**
 * One tool of the box grid: its title, icon and the message its tile shows (the one-key
 * accelerate tile's free memory), written in the grid's highlight colour (bg).
 */
public class ShareItem {
    private final String title;
    private final int iconID;
    private final String message;
    private final int bg = 0xFF21ADE9;

    public ShareItem(String title, int iconID, String message) {
        this.title = title;
        this.iconID = iconID;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public int getIconID() {
        return iconID;
    }

    public String getMessage() {
        return message;
    }

    public int getBg() {
        return bg;
    }
}
