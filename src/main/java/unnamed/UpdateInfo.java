/*
 * Mutable holder for an update's title, download URL, file path and package name, with one getter
 * and one setter per field. No validation is done: every field starts null and the setters accept
 * any value, so callers must check for null or empty strings themselves.
 */
package unnamed;

public class UpdateInfo {

    public String title;

    public String downloadUrl;

    public String filePath;

    public String packageName;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
