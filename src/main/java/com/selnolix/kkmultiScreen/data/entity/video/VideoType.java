/*
 * Lists video categories, each with a Chinese display name and an int code, and looks one up by
 * either, falling back to OTHER when nothing matches.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public enum VideoType {

    OTHER("其他", 0), FILM("电影", 1), TV("电视剧", 2), VARIETYSHOW("综艺", 3), CARTOON("动漫", 4), RECOMMEND("精选推荐", 9);

    public int    value;

    public String name;

    private VideoType() {

    }

    private VideoType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Matches the display name, not the constant name, so "FILM" or null gives OTHER.
     */
    public static VideoType getVideoType(String name) {
        for (VideoType v : VideoType.values()) {
            if (v.getName().equals(name)) {
                return v;
            }
        }
        return OTHER;
    }

    /**
     * Codes 5 to 8 match no constant, so getVideoType(7) gives OTHER while getVideoType(9) gives
     * RECOMMEND.
     */
    public static VideoType getVideoType(int value) {
        for (VideoType v : VideoType.values()) {
            if (v.getValue() == value) {
                return v;
            }
        }
        return OTHER;
    }
}
