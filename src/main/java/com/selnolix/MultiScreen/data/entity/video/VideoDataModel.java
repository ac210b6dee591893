package com.selnolix.MultiScreen.data.entity.video;

import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;

/**
 * Adds a count, a description and a source site name to the category model. Values are stored as
 * given, so strings are null and countvi is 0 until set.
 */
public class VideoDataModel extends CategoryDataModel {

    public int countvi;
    public String description;
    public String fromSiteName;

    /**
     * Gets countvi
     * @return Value of countvi
     */
    public int getCountvi() {
        return countvi;
    }

    /**
     * Gets description
     * @return Value of description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Gets fromsitename
     * @return Value of fromSiteName
     */
    public String getFromSiteName() {
        return fromSiteName;
    }

    /**
     * Sets a new value to countvi
     * @param countvi The new countvi Value
     */
    public void setCountvi(int countvi) {
        this.countvi = countvi;
    }

    /**
     * Sets a new value to description
     * @param description The new description Value
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets a new value to fromsitename
     * @param fromsitename The new fromsitename Value
     */
    public void setFromSiteName(String fromsitename) {
        this.fromSiteName = fromsitename;
    }
}
