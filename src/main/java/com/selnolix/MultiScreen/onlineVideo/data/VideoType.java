/*
 * Pairs each video category label with a numeric code, and looks up constants by either one,
 * falling back to OTHER.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

public enum VideoType {
	
	OTHER("其他", 0),
	FILM("电影", 1),
	TV("电视剧", 2),
	VARIETYSHOW("综艺", 3),
	CARTOON("动漫", 4),
	RECOMMEND("精选推荐", 9);
	
	private String name;
	private int value;
	
	private VideoType(String name, int value) {
		this.name = name;
		this.value = value;
	}
	
	private VideoType() {
		
	}

	public String getName() {
		return name;
	}

	public int getValue() {
		return value;
	}

	public static VideoType getVideoType(String name) {
		for(VideoType type: VideoType.values()) {
			if(type.getName().equals(name)) {
				return type;
			}
		}
		return OTHER;
	}
	/**
	 * Example: getVideoType(5) matches no constant and returns OTHER, while getVideoType(9)
	 * returns RECOMMEND.
	 */
	public static VideoType getVideoType(int value) {
		for(VideoType type: VideoType.values()) {
			if(type.getValue() == value) {
				return type;
			}
		}
		return OTHER;
	}


}
