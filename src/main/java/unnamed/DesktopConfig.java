package unnamed;

/**
 * The desktop the dynamic tab shows now; its pages set it when they open a desktop, and posters
 * that open the app manager read it. Both names stand for the same desktop.
 */
public final class DesktopConfig {
    public static final DesktopConfig current = new DesktopConfig();
    public static final DesktopConfig desktopItem = current;

    private String desktopId = "";
    private String desktopKey = "";
    private String desktopUrl = "";
    private String name = "";

    private DesktopConfig() {
    }

    public synchronized void set(String desktopId, String desktopKey, String desktopUrl, String name) {
        this.desktopId = desktopId;
        this.desktopKey = desktopKey;
        this.desktopUrl = desktopUrl;
        this.name = name;
    }

    public synchronized String getDesktopId() {
        return desktopId;
    }

    public synchronized String getDesktopKey() {
        return desktopKey;
    }

    public synchronized String getDesktopUrl() {
        return desktopUrl;
    }

    public synchronized String getName() {
        return name;
    }
}
