package com.selnolix.MultiScreen.microEyeshot.tool.json;

/**
 * 精选页分类标签: 分类名称、格式、链接与图标.
 */
public class RecommendLabelInfo {
	private final String title;
	private final String format;
	private final String url;
	private final int iconRes;

	public RecommendLabelInfo(String title, String format, String url, int iconRes) {
		this.title = title;
		this.format = format;
		this.url = url;
		this.iconRes = iconRes;
	}

	public String getTitle() {
		return title;
	}

	public String getFormat() {
		return format;
	}

	public String getUrl() {
		return url;
	}

	public int getIconRes() {
		return iconRes;
	}
}
