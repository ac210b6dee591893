/*
 * Extends RecommendVideoCate with a source site name and an integer count, countvi, exposed
 * through plain getters and setters.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class BigVideoCateDataModel extends RecommendVideoCate {

    public String fromSiteName;

    public int countvi;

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
