/*
 * Adds a description, the int field countvi and a source site name to CategoryBigVideoDataModel
 * through plain getters and setters with no checks. countvi starts at 0 and the strings at null
 * until they are set.
 */
package com.elvatro.servicejar.video;

public class VideoDataModel extends CategoryBigVideoDataModel {

    private String description;
    private int countvi;
    private String fromSiteName;
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public int getCountvi() {
        return countvi;
    }
    public void setCountvi(int countvi) {
        this.countvi = countvi;
    }

    public String getFromSiteName() {
        return fromSiteName;
    }

    public void setFromSiteName(String fromSiteName) {
        this.fromSiteName = fromSiteName;
    }
}
