/*
 * Adds an image string and a lasted string to CategoryDataModel; getImg trims whitespace and
 * writes the trimmed text back to the field each time it is read.
 */
package com.elvatro.servicejar.video;

public class CategoryBigVideoDataModel extends CategoryDataModel {

    private String img = "";
    private String lasted = "";

    public String getImg() {
        // A null set through setImg is returned as null, not trimmed.
        if (img != null) {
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
