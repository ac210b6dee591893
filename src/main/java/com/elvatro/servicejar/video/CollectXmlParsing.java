/*
 * Parses an XML response of stored videos into VideoDataOfUser records, plus the header fields
 * cmd, successful, errorno, totalcount and pagecount. The header fields are kept through setters
 * on XmlParser. parse walks the pull-parser events. A store start tag opens a record, the
 * recognised child tags fill it, and the store end tag appends the record to the list and clears
 * it. Call parse before reading the counts or the list. getList returns an empty list, not null,
 * when no store element was seen.
 */
package com.elvatro.servicejar.video;

import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class CollectXmlParsing extends XmlParser {

    private String mPageCount;
    private String mTotalCount;

    /**
     * Stays null until the first store tag or the first getList call creates it.
     */
    private List<VideoDataOfUser> list;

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
     * If this call creates the list before parse runs, parse fills that same list, because parse
     * creates a new one only while the field is null.
     */
    public List<VideoDataOfUser> getList() {
        if (list == null) {
            list = new ArrayList<VideoDataOfUser>();
        }
        return list;
    }

    @Override
    public void parse(InputStream inputStream) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser();
        // The stream is always decoded as UTF-8.
        pullParser.setInput(inputStream, "UTF-8");
        int eventType = pullParser.getEventType();
        VideoDataOfUser tmp_data = null;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = pullParser.getName();
                    // The result element carries no data itself, so its branch does nothing.
                    if ("result".equals(tagName)) {
                    } else if ("cmd".equals(tagName)) {
                        this.setCmd(safeNextText(pullParser));
                    } else if ("successful".equals(tagName)) {
                        // Any text other than exactly "no", including empty text, counts as
                        // success.
                        this.setSuccessful(!"no".equals(safeNextText(pullParser)));
                    } else if ("errorno".equals(tagName)) {
                        this.setErrorno(safeNextText(pullParser));
                    } else if ("totalcount".equals(tagName)) {
                        // Both counts are stored as raw strings, with no numeric check.
                        this.setmTotalCount(safeNextText(pullParser));
                    } else if ("pagecount".equals(tagName)) {
                        this.setmPageCount(safeNextText(pullParser));
                    } else if ("store".equals(tagName)) {
                        if (list == null) {
                            list = new ArrayList<VideoDataOfUser>();
                        }
                        // tmp_data is nulled at each store end tag, so every store element gets a
                        // fresh object.
                        if (tmp_data == null) {
                            tmp_data = new VideoDataOfUser();
                        }
                    } else if (list != null && tmp_data != null) {
                        if ("storeid".equals(tagName)) {
                            tmp_data.setmId_type(safeNextText(pullParser));
                        } else if ("videoid".equals(tagName)) {
                            tmp_data.setmId_video(safeNextText(pullParser));
                        } else if ("store_date".equals(tagName)) {
                            tmp_data.setmData_watch(safeNextText(pullParser));
                        } else if ("video_name".equals(tagName)) {
                            tmp_data.setmName_video(safeNextText(pullParser));
                        } else if ("vertical_poster".equals(tagName)) {
                            tmp_data.setmPoster_vertical(safeNextText(pullParser));
                        } else if ("source".equals(tagName)) {
                            tmp_data.setmSource(safeNextText(pullParser));
                        } else if ("sourceid".equals(tagName)) {
                            tmp_data.setmId_source(safeNextText(pullParser));
                        } else if ("source_url".equals(tagName)) {
                            tmp_data.setmUrl_source(safeNextText(pullParser));
                        } else if ("format".equals(tagName)) {
                            tmp_data.setmFormat(safeNextText(pullParser));
                        } else if ("video_type".equals(tagName)) {
                            tmp_data.setmType_video(safeNextText(pullParser));
                        } else if ("store_episodenum".equals(tagName)) {
                            // The same number goes to both the count and the last count: "24" sets
                            // both to 24, while empty or non-numeric text sets both to 0.
                            String text = safeNextText(pullParser);
                            int episodenum = 0;
                            try {
                                episodenum = Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                            }
                            tmp_data.setVideoCount(episodenum);
                            tmp_data.setVideoLastCount(episodenum);
                        }
                    }
                    break;
                case XmlPullParser.TEXT:
                    break;
                case XmlPullParser.END_TAG:
                    String tmpName = pullParser.getName();
                    // Adding the record and clearing tmp_data here keeps the fields of one store
                    // element from leaking into the next one.
                    if ("store".equals(tmpName)) {
                        list.add(tmp_data);
                        tmp_data = null;
                    }
                    break;
            }
            eventType = pullParser.next();
        }
    }
}
