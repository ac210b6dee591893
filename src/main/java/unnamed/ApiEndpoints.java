package unnamed;

/**
 * Addresses of the video service. The host is the backend's, which the JVM property backend.url points
 * at this machine.
 */
public class ApiEndpoints {
    private static String host() {
        return System.getProperty("backend.url", "https://api.app.example");
    }

    /** One page of a column's albums (pageidx counts from 1). */
    public static String getMoreContent(String columnId, int pageIndex, int pageSize) {
        return host() + "/video/column/more?columnid=" + columnId + "&pageidx=" + pageIndex
                + "&pagesize=" + pageSize;
    }
}
