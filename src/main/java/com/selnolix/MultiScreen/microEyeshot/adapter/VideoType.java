/*
 * Maps video categories to a display name and a numeric code, and looks a category up from either.
 * Lookups fall back to OTHER when nothing matches.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

/**
 * 视频类型
 */

public enum VideoType {
    /**
     * 其他
     */
    OTHER("其他", 0),

    /**
     * 电影
     */
    FILM("电影", 1),

    /**
     * 电视剧
     */
    TV("电视剧", 2),

    /**
     * 综艺
     */
    VARIETYSHOW("综艺", 3),

    /**
     * 动漫
     */
    CARTOON("动漫", 4),

    /**
     * 精选推荐
     */
    RECOMMEND("精选推荐", 9);

    /**
     * Leaves name null and value 0. Every constant uses the two-argument constructor instead, so
     * name is never null in the lookups below.
     */
    private VideoType() {

    }

    private VideoType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up by exact display name; a null or unknown name returns OTHER.
     */
    public static VideoType getVideoType(String name) {
        for (VideoType videoType : VideoType.values()) {
            if (videoType.name.equals(name)) {
                return videoType;
            }
        }
        return OTHER;
    }

    /**
     * Looks up by code. The codes are not contiguous: 9 returns RECOMMEND, while 5 or -1 return
     * OTHER.
     */
    public static VideoType getVideoType(int value) {
        for (VideoType videoType : VideoType.values()) {
            if (videoType.value == value) {
                return videoType;
            }
        }
        return OTHER;
    }


}
