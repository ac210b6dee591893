/*
 * Extends CategoryDataModel with a description, a source site name and the int countvi, exposed as
 * public fields with pass-through accessors.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class VideoDataModel extends CategoryDataModel {

    public String description;
    public String fromSiteName;
    /**
     * countvi is 0 until set.
     */
    public int countvi;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFromSiteName() {
        return fromSiteName;
    }

    public void setFromSiteName(String fromSiteName) {
        this.fromSiteName = fromSiteName;
    }

    public int getCountvi() {
        return countvi;
    }

    public void setCountvi(int countvi) {
        this.countvi = countvi;
    }
}
