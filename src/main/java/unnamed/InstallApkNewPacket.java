package unnamed;

/** InstallApkPacket as the newer callers fill it: the screen type comes third. */
public class InstallApkNewPacket extends InstallApkPacket {
    public void setData(String name, String url, int screenType, String packageName, String version,
                        String versionCode, int size) {
        setData(name, url, packageName, version, versionCode, size, screenType);
    }
}
