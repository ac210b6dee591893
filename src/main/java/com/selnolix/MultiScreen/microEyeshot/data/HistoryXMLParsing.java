/*
 * Turns a watch-history XML response into VideoDataOfUser records plus paging totals, as an
 * XmlParser subclass. parse walks pull-parser events once. Header tags fill the inherited cmd,
 * successful and errorno values and the two count strings. Each watchhistory start tag opens one
 * record, its child tags fill that record, and the matching end tag appends it to the list. The
 * list and counts stay on the instance and are read back through the getters after parse returns.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.elvatro.servicejar.video.XmlParser;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class HistoryXMLParsing extends XmlParser {
	/**
	 * Created lazily by getList or by the first watchhistory tag and never cleared here, so a
	 * second parse on the same instance appends to the earlier records.
	 */
	private List<VideoDataOfUser> list;
	private String mTotalCount;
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
	 * Never returns null: before any record is parsed it installs an empty list, which parse then
	 * reuses and appends to.
	 */
	public List<VideoDataOfUser> getList() {
		if (list == null) {
			list = new ArrayList<VideoDataOfUser>();
		}
		return list;
	}

	@Override
	public void parse(InputStream is) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");// 为Pull解释器设置要解析的XML数据
		VideoDataOfUser history = null;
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
					// Only the exact text "no" marks failure; "yes", empty text, any other word or
					// a null result all set success to true.
					setSuccessful("no".equals(successful) ? false : true);
				} else if ("errorno".equals(name)) {
					String errorMsg = safeNextText(parser);
					setErrorno(errorMsg);
				} else if ("totalcount".equals(name)) {
					String totalCount = safeNextText(parser);
					setmTotalCount(totalCount);
				} else if ("pagecount".equals(name)) {
					String pageCount = safeNextText(parser);
					setmPageCount(pageCount);
				} else if ("watchhistory".equals(name)) {
					if (list == null) {
						list = new ArrayList<VideoDataOfUser>();
					}
					if (history == null) {
						history = new VideoDataOfUser();
					}
				} else if (list != null && history != null) {
					if ("historyid".equals(name)) {
						// 历史记录ID
						String id_type = safeNextText(parser);
						history.setmId_type(id_type);
					} else if ("videoid".equals(name)) {
						// 视频ID
						String id_video = safeNextText(parser);
						history.setmId_video(id_video);
					} else if ("watch_date".equals(name)) {
						// 观看日期
						String date_watch = safeNextText(parser);
						history.setmData_watch(date_watch);
					} else if ("video_name".equals(name)) {
						// 视频名称
						String name_video = safeNextText(parser);
						history.setmName_video(name_video);
					} else if ("vertical_poster".equals(name)) {
						// 海报
						String poster_vertical = safeNextText(parser);
						history.setmPoster_vertical(poster_vertical);
					} else if ("source".equals(name)) {
						// 来源
						String source = safeNextText(parser);
						history.setmSource(source);
					} else if ("sourceid".equals(name)) {
						// 来源ID
						String sourceid = safeNextText(parser);
						history.setmId_source(sourceid);
					} else if ("source_url".equals(name)) {
						// 播放地址
						String url_source = safeNextText(parser);
						history.setmUrl_source(url_source);
					} else if ("format".equals(name)) {
						// 播放格式
						String format = safeNextText(parser);
						history.setmFormat(format);
					} else if ("video_type".equals(name)) {
						// 视频类型
						String type_video = safeNextText(parser);
						history.setmType_video(type_video);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				String endTag = parser.getName();
				// The start tag created both list and history, so the record is finished here;
				// setting history to null lets the next watchhistory build a fresh object instead
				// of refilling this one.
				if ("watchhistory".equals(endTag)) {
					list.add(history);
					history = null;
				}
				break;
			}
			type = parser.next();
		}
	}
}
