/*
 * String-only record of a played video: id, location, length, progress, title, URL, site and play
 * date. Every field starts as "" and every setter turns null into "", so getters never return
 * null. Values such as length and progress stay strings and are never parsed or checked.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public class ReportPersonHistoryEntity {
    private String videoID = "";
    private String videoLocation = "";
    private String videoLength = "";
    private String videoProgress = "";
    private String videoTitle = "";
    private String videoUrl = "";
    private String videoSite = "";
    private String videoPlayDate = "";

    /**
     * The empty constructor leaves every field at "".
     */
    public ReportPersonHistoryEntity() {


    }

    public String getVideoID() {
        return this.videoID;
    }

    public void setVideoID(String videoID) {
        // Example: setVideoID(null) stores "", and setVideoID("12") stores "12".
        this.videoID = videoID==null?"":videoID;
    }

    public String getVideoLocation() {
        return this.videoLocation;
    }

    public void setVideoLocation(String videoLocation) {
        this.videoLocation = videoLocation==null?"":videoLocation;
    }

    public String getVideoLength() {
        return this.videoLength;
    }

    public void setVideoLength(String videoLength) {
        this.videoLength = videoLength==null?"":videoLength;
    }

    public String getVideoProgress() {
        return this.videoProgress;
    }

    public void setVideoProgress(String videoProgress) {
        this.videoProgress = videoProgress==null?"":videoProgress;
    }

    public String getVideoTitle() {
        return this.videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle==null?"":videoTitle;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl==null?"":videoUrl;
    }

    public String getVideoSite() {
        return this.videoSite;
    }

    public void setVideoSite(String videoSite) {
        this.videoSite = videoSite==null?"":videoSite;
    }

    public String getVideoPlayDate() {
        return this.videoPlayDate;
    }

    public void setVideoPlayDate(String videoPlayDate) {
        this.videoPlayDate = videoPlayDate==null?"":videoPlayDate;
    }


}
