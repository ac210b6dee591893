// Replacement backend: the self-update description (unnamed.SelfUpdateManager and the legacy update/Update parse this XML).
// The server holds one release, the latest one.
package stubs.backend;

import java.util.Map;

final class UpdateEndpoints implements BackendServer.Endpoints {
    static final String VERSION_NAME = "2.0.0";
    static final int VERSION_CODE = 200;

    @Override
    public void register(BackendServer server) {
        server.on("/business/mall/getmultiscreenversion", this::latestVersion);
        server.on("/api/getmultiscreenversion", this::latestVersion);
    }

    private String latestVersion(Map<String, String> query) {
        String base = System.getProperty("backend.url");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><update>"
                + "<successful>yes</successful>"
                + "<serveraddr>" + base + "</serveraddr>"
                + "<productid>1</productid>"
                + "<productname>MultiScreen</productname>"
                + "<apkname>MultiScreen.apk</apkname>"
                + "<versionName>" + VERSION_NAME + "</versionName>"
                + "<versionCode>" + VERSION_CODE + "</versionCode>"
                // a path under serveraddr, which the downloaders join to it with a "/"
                + "<downloadurl>download/MultiScreen.apk</downloadurl>"
                + "<filesize>2097152</filesize>"
                + "<updatecontent>新功能</updatecontent>"
                + "<updatetime>2026-12-01 10:00:00</updatetime>"
                + "</update>";
    }
}
