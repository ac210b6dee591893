/*
 * Groups a themed set of videos: its name, description, brief, video count, poster URLs and the
 * HotVideo list.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.ArrayList;
import java.util.List;

public class Theme {

    // 主题名
    public String themeName;
    // 主题描述
    public String description;
    public String brief;
    // 视频的数量
    public int videoCount;
    public String crossPosterURL;
    public String verticalPosterURL;
    public List<HotVideo> videoList;

    /**
     * videoList starts as an empty ArrayList, so items can be added without a null check;
     * videoCount is not kept in step with the list's size.
     */
    public Theme() {
        videoList = new ArrayList<HotVideo>();
    }
}
