/*
 * Maps each video source site to a lowercase key and a Chinese display name, with a lookup that
 * accepts either form.
 */
package com.selnolix.MultiScreen.data.entity.video;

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

        /**
         * Linear scan over all seven constants that compares each form exactly; for example
         * "insite" or "一点" both give Insite, and unknown, differently cased or null input also
         * falls back to Insite.
         */
        public static VideoSource getVideoSource(String name) {
            for (VideoSource e :values()) {
                if (e.getChineseName().equals(name) || e.getName().equals(name))
                    return e;
            }

            //default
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
