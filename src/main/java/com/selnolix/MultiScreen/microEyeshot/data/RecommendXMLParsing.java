/*
 * Parses a recommendation-list XML response into VideoDataOfUser records and two paging counters.
 * parse walks the pull-parser events. Header tags go to the inherited command, success and error
 * setters, and totalcount and pagecount are kept as raw strings. Each recommend element collects
 * its child tags into one record, which is appended when its end tag arrives. Callers read the
 * results through the getters after parse returns.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class RecommendXMLParsing extends XmlParser {

	private String mTotalCount;
	private String mPageCount;
	private List<VideoDataOfUser> list;
	
	
	/**
	 * Returns "0" instead of null when no totalcount tag was parsed, and stores that default so
	 * later calls see the same value.
	 */
	public String getmTotalCount() {
		if(this.mTotalCount == null ){
			this.mTotalCount = "0";
		}
		return mTotalCount;
	}

	public void setmTotalCount(String mTotalCount) {
		this.mTotalCount = mTotalCount;
	}

	/**
	 * Unlike the total count, this has no default and stays null when the response has no
	 * pagecount tag.
	 */
	public String getmPageCount() {
		return mPageCount;
	}

	public void setmPageCount(String mPageCount) {
		this.mPageCount = mPageCount;
	}

	/**
	 * Creates an empty list on first access, so callers can iterate without a null check even when
	 * no recommend element was seen.
	 */
	public List<VideoDataOfUser> getList() {
		if(list == null)
			list = new ArrayList<VideoDataOfUser>();
		return list;
	}


	@Override
	public void parse(InputStream is) throws Exception{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");

		int eventType = parser.getEventType();
		VideoDataOfUser recommend = null;

		String temp; 
		while(eventType != XmlPullParser.END_DOCUMENT){
			switch(eventType){
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				if("result".equals(name)){
					//do nothing
				}else if("cmd".equals(name)){
					setCmd(safeNextText(parser));
				}else if("successful".equals(name)){
					// Any text other than exactly "no" counts as success.
					setSuccessful(!"no".equals(safeNextText(parser)));
				}else if("errorno".equals(name)){
					setErrorno(safeNextText(parser));
				}else if("totalcount".equals(name)){
					setmTotalCount(safeNextText(parser));
				}else if("pagecount".equals(name)){
					setmPageCount(safeNextText(parser));
				}else if("recommend".equals(name)){
					// The list is created only when it is null, so a second parse on the same
					// instance appends to the earlier records.
					if(list == null){
						list = new ArrayList<VideoDataOfUser>();
					}
					if(recommend == null){
						recommend = new VideoDataOfUser();
					}
				}else if(list != null && recommend != null){
					if("numid".equals(name)){
						temp = safeNextText(parser);
						recommend.setmId_type(temp);
					}else if("videoid".equals(name)){
						temp = safeNextText(parser);
						recommend.setmId_video(temp);
					}else if("rec_date".equals(name)){
						temp = safeNextText(parser);
						recommend.setmData_watch(temp);
					}else if("video_name".equals(name)){
						temp = safeNextText(parser);
						recommend.setmName_video(temp);
					}else if("vertical_poster".equals(name)){
						temp = safeNextText(parser);
						recommend.setmPoster_vertical(temp);
					}else if("source".equals(name)){
						temp = safeNextText(parser);
						recommend.setmSource(temp);
					}else if("sourceid".equals(name)){
						temp = safeNextText(parser);
						recommend.setmId_source(temp);
					}else if("source_url".equals(name)){
						temp = safeNextText(parser);
						recommend.setmUrl_source(temp);
					}else if("format".equals(name)){
						temp = safeNextText(parser);
						recommend.setmFormat(temp);
					}else if("video_type".equals(name)){
						temp = safeNextText(parser);
						recommend.setmType_video(temp);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				// Closing a recommend element appends the finished record and clears the slot, so
				// the next recommend start tag builds a new one.
				if("recommend".equals(endTag)){
					list.add(recommend);
					recommend = null;
				}
				break;
			}
			eventType = parser.next();
		}
	}
}
