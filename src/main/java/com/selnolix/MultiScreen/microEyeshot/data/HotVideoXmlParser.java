/*
 * Reads a hot-album XML response into a list of HotVideo objects. parse handles the inherited
 * header tags and opens a HotVideo at each data start tag. It copies the thirteen recognised child
 * tags into it and appends it at the data end tag. The list stays on the instance until reset sets
 * it to null.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 热门专辑解析
 */
public class HotVideoXmlParser extends XmlParser {

	private List<HotVideo> mHotVideoList;

	@Override
	public void reset() {
		super.reset();
		// Only the reference is dropped, so a list a caller took from getmHotVideoList earlier
		// keeps its entries; without reset, a second parse appends to the existing list.
		mHotVideoList = null;
	}

	public List<HotVideo> getmHotVideoList() {
		return mHotVideoList;
	}

	public void setmHotVideoList(List<HotVideo> mHotVideoList) {
		this.mHotVideoList = mHotVideoList;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");// 为Pull解释器设置要解析的XML数据
		HotVideo mHotVideo = null;
		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
		
			switch (type) {
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if ("result".equals(name)) {
					// root element, nothing to read
				} else if ("cmd".equals(name)) {
					String cmd = safeNextText(parser);
					setCmd(cmd);
				} else if ("successful".equals(name)) {
					String successful = safeNextText(parser);
					// Success is false only for the exact text "no".
					setSuccessful("no".equals(successful) ? false : true);
				} else if ("errorno".equals(name)) {
					String errorMsg = safeNextText(parser);
					setErrorno(errorMsg);
				} else if ("data".equals(name)) {
					if (mHotVideoList == null) {
						mHotVideoList = new ArrayList<HotVideo>();
					}

					if (mHotVideo == null) {
						mHotVideo = new HotVideo();
					}
				} else if (mHotVideoList != null && mHotVideo != null) {
				
					if("numid".equals(name)){
						// numid, source, type_name and heat_rate go through Integer.parseInt, so
						// "12" becomes 12, while empty or non-numeric text throws
						// NumberFormatException out of parse.
						String temp = safeNextText(parser);
						mHotVideo.setNumID(Integer.parseInt(temp));
					}else if("video_name".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setVideo_name(temp);
					}else if("vertical_poster".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setVertical_poster(temp);
					}else if("cross_poster".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setCross_poster(temp);
					}else if("source".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setSource(Integer.parseInt(temp));
					}else if("sourceid".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setSourceid(temp);
					}else if("source_url".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setSource_url(temp);
					}else if("format".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setFormat(temp);
					}else if("type_name".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setType_name(Integer.parseInt(temp));
					}else if("description".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setDesc(temp);
					}else if("actor".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setActor(temp);
					}else if("director".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setDirector(temp);
					}else if("heat_rate".equals(name)){
						String temp = safeNextText(parser);
						mHotVideo.setHeat_rate(Integer.parseInt(temp));
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				if ("data".equals(endTag)) {
					// Setting mHotVideo to null makes the next data start tag build a new object
					// rather than reuse the one just appended.
					mHotVideoList.add(mHotVideo);
					mHotVideo = null;
				}
				break;
			}
			type = parser.next();
		
		}

	}
}
