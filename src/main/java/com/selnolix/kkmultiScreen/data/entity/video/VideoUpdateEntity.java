/*
 * Pairs an update flag with a count kept as text. The constructor sets both, and only the flag has
 * a setter.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class VideoUpdateEntity {

    public boolean hasUpdate = false;
    public String mCount;

    public VideoUpdateEntity(boolean hasUpdate, String count) {
        this.hasUpdate = hasUpdate;
        mCount = count;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getmCount() {
        return mCount;
    }

}
