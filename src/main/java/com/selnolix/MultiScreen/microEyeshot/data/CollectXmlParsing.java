/*
 * Parses a stream of the user's saved videos into a list of VideoDataOfUser, plus the response
 * header fields. Header tags set cmd, successful and errorno through inherited setters, and also
 * the total count and page count. Each store element becomes one record, which is filled from its
 * child tags and appended at its end tag. Read the results through the getters after parse
 * returns.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * @ClassName: CollectXmlParsing
 */
public class CollectXmlParsing extends XmlParser {

	private List<VideoDataOfUser> list;
	/**
	 * 返回的数据总条数
	 */
	private String mTotalCount;
	/**
	 * 返回的总页数
	 */
	private String mPageCount;

	public String getmTotalCount() {
		return mTotalCount;
	}

	public void setmTotalCount(String mTotalCount) {
		this.mTotalCount = mTotalCount;
	}

	public String getmPageCount() {
		return mPageCount;
	}

	public void setmPageCount(String mPageCount) {
		this.mPageCount = mPageCount;
	}

	/**
	 * Creates an empty list when nothing was parsed, so callers never get null.
	 */
	public List<VideoDataOfUser> getList() {
		if (list == null) {
			list = new ArrayList<VideoDataOfUser>();
		}
		return list;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser pully = Xml.newPullParser();
		// The stream is decoded as UTF-8 whatever its XML declaration says.
		pully.setInput(is, "UTF-8");
		VideoDataOfUser savedata = null;

		int type = pully.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_TAG:
					String name = pully.getName();
					if ("result".equals(name)) {
						//Nothing
					} else if ("cmd".equals(name)) {
						//命令
						setCmd(safeNextText(pully));
					} else if ("successful".equals(name)) {
						//返回的成功状态
						setSuccessful(!"no".equals(safeNextText(pully)));
					} else if ("errorno".equals(name)) {//错误时返回的代码
						setErrorno(safeNextText(pully));
					} else if ("totalcount".equals(name)) {
						//写入返回记录数总条数
						setmTotalCount(safeNextText(pully));
					} else if ("pagecount".equals(name)) {
						//写入返回记录数总页数
						setmPageCount(safeNextText(pully));
					} else if ("store".equals(name)) {
						//一条收藏记录
						if (list == null) {
							list = new ArrayList<VideoDataOfUser>();
						}
						if (savedata == null) {
							savedata = new VideoDataOfUser();
						}
					} else if (list != null && savedata != null) {
						if ("videoid".equals(name)) {
							String temp = safeNextText(pully);
							//全局视频ID
							savedata.setmId_video(temp);
						} else if ("video_name".equals(name)) {
							String temp = safeNextText(pully);
							//视频名字
							savedata.setmName_video(temp);
						} else if ("vertical_poster".equals(name)) {
							String temp = safeNextText(pully);
							//垂直海报（封面）
							savedata.setmPoster_vertical(temp);
						} else if ("storeid".equals(name)) {
							// The store id is saved into the mId_type field.
							String temp = safeNextText(pully);
							//收藏ID
							savedata.setmId_type(temp);
						} else if ("store_date".equals(name)) {
							// The save date is saved into the mData_watch field.
							String temp = safeNextText(pully);
							//收藏日期
							savedata.setmData_watch(temp);
						} else if ("source".equals(name)) {
							String temp = safeNextText(pully);
							savedata.setmSource(temp);
						} else if ("sourceid".equals(name)) {
							String temp = safeNextText(pully);
							savedata.setmId_source(temp);
						} else if ("source_url".equals(name)) {
							String temp = safeNextText(pully);
							savedata.setmUrl_source(temp);
						} else if ("format".equals(name)) {
							String temp = safeNextText(pully);
							savedata.setmFormat(temp);
						} else if ("video_type".equals(name)) {
							String temp = safeNextText(pully);
							savedata.setmType_video(temp);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					String tag = pully.getName();
					if ("store".equals(tag)) {
						// The record is appended at its end tag and then cleared, so the next
						// store element starts a new object.
						list.add(savedata);
						savedata = null;
					}
					break;
			}
			type = pully.next();
		}
	}
}
