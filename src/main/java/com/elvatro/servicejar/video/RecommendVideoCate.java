/*
 * Adds an image string and a lasted string to OnePointDataModel. getImg trims surrounding
 * whitespace and stores the trimmed value back, while a null image stays null.
 */
package com.elvatro.servicejar.video;

public class RecommendVideoCate extends OnePointDataModel {
    private String img;
    private String lasted;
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
    public String getLasted() {
        return lasted;
    }
    public void setLasted(String lasted) {
        this.lasted = lasted;
    }
}
