/*
 * Groups shared constants: the pull states of a list, the video sources, each with a code name and
 * a display name, and the addresses of two EPG scripts.
 */
package com.selnolix.MultiScreen.util;

public class Constants {

	public enum PullState {
		DEFAULT, PULL_HEADER, PULL_FOOTER;
	}

	public enum VideoSource {
		Insite("insite", "一点"), Soku("soku", "优酷"), Sohu("sohu", "搜狐"), Qiyi("qiyi", "奇艺"),
		Letv("letv", "乐视"), Tencent("tencent", "腾讯"), Tudou("tudou", "土豆");

		private String name;
		private String chineseName;

		VideoSource(String name, String chineseName) {
			this.name = name;
			this.chineseName = chineseName;
		}

		public String getName() {
			return this.name;
		}

		public String getChineseName() {
			return this.chineseName;
		}

		/**
		 * Matches the display name or the code name, exactly and case-sensitively, and falls back
		 * to Insite when nothing matches, including for null.
		 */
		public static VideoSource getVideoSource(String name) {
			VideoSource video_sources[] = VideoSource.values();
			for (VideoSource video_source : video_sources) {
				if (video_source.getChineseName().equals(name)
						|| video_source.getName().equals(name))
					return video_source;
			}
			return Insite;
		}
	}

	public static final class EpgUrls {
		public static final String INDEX_URL = "http://epg.example/index2.1.js";
		public static final String HOME_CATE_URL = "http://epg.example/hdv/cate_home_p1.js";
	}
}
