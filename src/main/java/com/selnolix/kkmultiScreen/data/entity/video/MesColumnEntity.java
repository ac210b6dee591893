/*
 * Holds the user, video and URL fields shared by the column entities such as
 * MesFavoriteColumnEntity, with defaults that MESDatabase writes unless setters replace them.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class MesColumnEntity {
    public String userID = "-1";
    public String videoID = "-1";
    /**
     * Set this to a real URL before insert: MESDatabase slices it, and with the empty default that
     * substring call throws.
     */
    public String videoUrl = "";
    public String videoName;

    public String getUserID() {
        return userID;
    }

    public String getVideoID() {
        return videoID;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
