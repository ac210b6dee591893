package common;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** Reads the second video source's search answer: a JSON array of videos. */
public class SearchJsonParser {

	public static List<VideoInfo> parseSearchKK(String json) {
		return JSON.parseArray(json, VideoInfo.class);
	}
}
