/*
 * Holds shared constants: the pull-to-refresh state of a list, and the two remote addresses for
 * recommended channels and posters.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

/**
 * 描述:存放常量
 */
public class Constants {

    /**
     * 拉动状态
     */
    public enum PullState{
        /**还原状态*/
        DEFAULT,
        /**下拉刷新（显示头部）*/
        PULL_HEADER,
        /**上拉加载更多（显示脚部）*/
        PULL_FOOTER
    }

    /**
     * 一些http链接
     */
    public static final class Url{
        public static final String recommend_channel_url = "http://video-cdn.example/YOUR_APP_ID/epg/index2.1.js";
        public static final String recommend_poster_url = "http://video-cdn.example/YOUR_APP_ID/hdv/cate_home_p1.js";
    }


}
