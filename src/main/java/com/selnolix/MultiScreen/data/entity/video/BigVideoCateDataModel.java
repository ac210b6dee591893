/*
 * Extends RecommendVideoCate with a count and a site-name string through plain getters and
 * setters; countvi reads 0 and fromSiteName null until set.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.selnolix.kkmultiScreen.data.entity.video.RecommendVideoCate;

public class BigVideoCateDataModel extends RecommendVideoCate{

    public int countvi;
    public String fromSiteName;


    public int getCountvi() {
        return countvi;
    }

    public String getFromSiteName() {
        return fromSiteName;
    }

    public void setCountvi(int countvi) {
        this.countvi = countvi;
    }

    public void setFromSiteName(String fromSiteName) {
        this.fromSiteName = fromSiteName;
    }
}
