/*
 * Maps each video source site to a lowercase key and a display name, and resolves a given name
 * back to its VideoSource.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

public class Constants {
    public enum VideoSource {
        Insite("insite", "一点"),
        Soku("soku", "优酷"),
        Sohu("sohu", "搜狐"),
        Qiyi("qiyi", "奇艺"),
        Letv("letv", "乐视"),
        Tencent("tencent", "腾讯"),
        Tudou("tudou", "土豆");

        public String name;
        public String chineseName;

        VideoSource(String name, String chineseName) {
            this.name = name;
            this.chineseName = chineseName;
        }

        public static VideoSource getVideoSource(String videoSourceName){
            VideoSource[] sources = VideoSource.values();
            for(VideoSource source : sources){
                // Either form of the name is accepted, and constants are checked in declaration
                // order. For example, "sohu" and Sohu's display name both return Sohu. A null
                // argument cannot throw here, because equals is called on the enum's own strings.
                if (source.getChineseName().equals(videoSourceName) || source.getName().equals(videoSourceName))
                    return source;
            }
            // Any name that matches nothing, including null, falls back to Insite instead of
            // failing.
            return Insite;
        }

        public String getChineseName() {
            return chineseName;
        }

        public String getName() {
            return name;
        }
    }

}
