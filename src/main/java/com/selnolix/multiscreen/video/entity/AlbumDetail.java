package com.selnolix.multiscreen.video.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps a single Album with status, message and time. The album is null until set. Status reads 0
 * when unset, so a 0 alone does not show that a status was supplied.
 */
public class AlbumDetail {

    @SerializedName("album")
    private Album mAlbum;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private int mStatus;
    @SerializedName("time")
    private String mTime;

    /**
     *
     * @return The album
     */
    public Album getAlbum() {
        return mAlbum;
    }

    /**
     *
     * @param album The album
     */
    public void setAlbum(Album album) {
        this.mAlbum = album;
    }

    /**
     *
     * @return The message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     *
     * @param message The message
     */
    public void setMessage(String message) {
        this.mMessage = message;
    }

    /**
     *
     * @return The status
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     *
     * @param status The status
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     *
     * @return The time
     */
    public String getTime() {
        return mTime;
    }

    /**
     *
     * @param time The time
     */
    public void setTime(String time) {
        this.mTime = time;
    }

}
// End of file AlbumDetail.java
