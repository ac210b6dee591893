package unnamed;

/** The live app's install prompt as its presenter sees it. */
public interface HDPInstallView {
    void close();
}
