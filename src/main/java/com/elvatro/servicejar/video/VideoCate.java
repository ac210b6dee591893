/*
 * Extends OnePointDataModel with an integer play type and an image string. getImg trims the stored
 * image in place on each read and returns null unchanged.
 */
package com.elvatro.servicejar.video;

public class VideoCate extends OnePointDataModel {
    private int playtype;
    private String img;

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public String getImg() {
        if(img != null)
        {
            img = img.trim();
        }
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }
}
