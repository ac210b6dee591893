/*
 * Reads an app-market XML reply with a pull parser, storing the header values (cmd, successful,
 * serveraddr, total, current) in fields and building one APPInfo per app element into appInfos.
 * setType must be called before parse, because the XMLTYPE decides whether a <record> or an
 * <appinfo> element starts and ends an app. While parsing, local variables hold the app being
 * built and the open screenshot list, device list and device, and each is attached to its parent
 * when its end tag arrives. getAppInfos then returns the collected apps ordered by orderid,
 * highest first.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.util.Xml;

import com.selnolix.MultiScreen.app.entity.Device;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 
 *@Description : 应用市场，数据解析类
 *
 */
public class CategoryAppListInfoParse {
    private static final String TAG = "CategoryAppListInfoParse";
    private String cmd;
    private String successful;
    private String serveraddr;
    private String total;
    private String current;
    /**
     * Defaults to defaulttype, in which each <record> element holds one app.
     */
    private XMLTYPE type = XMLTYPE.defaulttype;

    /**
     * 0 default
     * 1 根据appid获取具体某一软件的详情
     * 2 获取热门软件的列表
     * 3 根据分类id获取对应软件列表
     */
    public static enum XMLTYPE {
        /**
         * parse checks only defaulttype and getappinfobyappid. With either of the other two values
         * no app element is recognised, so appInfos stays empty and only the header fields are
         * set.
         */
        defaulttype, getappinfobyappid, gethotapplistinfo, getapplistinfobysortid;
    }

    /**
     * Grows with each app that parse completes and is not cleared by parse, so parsing twice with
     * the same object appends the second reply's apps after the first.
     */
    private List<APPInfo> appInfos = new ArrayList<APPInfo>();

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getSuccessful() {
        return successful;
    }

    public void setSuccessful(String successful) {
        this.successful = successful;
    }

    public String getServeraddr() {
        return serveraddr;
    }

    public void setServeraddr(String serveraddr) {
        this.serveraddr = serveraddr;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    /**
     * Sorts the internal list in place before returning it, so the caller gets the same list
     * object the parser fills, not a copy.
     */
    public List<APPInfo> getAppInfos() {
        return sortListByOrderid(appInfos);
    }

    /**
     * Exchange sort into descending orderid: slot i is compared with every later slot j and
     * swapped whenever j's orderid is larger, so the largest remaining value settles at i.
     * Example: orderids [2, 5, 1] become [5, 2, 1]. Equal orderids are never swapped, and the cost
     * is about n²/2 comparisons.
     */
    private List<APPInfo> sortListByOrderid(List<APPInfo> appInfos2) {
        // A null or empty list is handed back as is.
        if (appInfos2 != null && !appInfos2.isEmpty()) {
            APPInfo temp;
            for (int i = 0; i < appInfos2.size() - 1; i++) {
                for (int j = i + 1; j < appInfos2.size(); j++) {
                    if (appInfos2.get(i).getOrderid() < appInfos2.get(j).getOrderid()) {
                        temp = appInfos2.get(i);
                        appInfos2.set(i, appInfos2.get(j));
                        appInfos2.set(j, temp);
                    }
                }
            }
            return appInfos2;
        } else {
            return appInfos2;
        }
    }

    public XMLTYPE getType() {
        return type;
    }

    public void setType(XMLTYPE type) {
        this.type = type;
    }

    /**
     * Walks every pull event until END_DOCUMENT, and the stream is not closed here. An XML or IO
     * error propagates as the declared Exception, and apps finished before it stay in appInfos.
     */
    public void parse(InputStream is) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(is, "UTF-8");
        int event = parser.getEventType();
        APPInfo appInfo = null;
        List<String> cutPics = null;
        List<Device> devices = null;
        Device device = null;
        // Becomes true only once the current app has an <appid> child, and an app element without
        // one is dropped at its end tag.
        boolean isRecordHaveChildren = false;
        while (event != XmlPullParser.END_DOCUMENT) {
            String tag = null;
            String data;
            switch (event) {
            case XmlPullParser.START_DOCUMENT:
                break;
            case XmlPullParser.START_TAG:
                tag = parser.getName();
                // The root element carries nothing to read, so the rest of the START_TAG handling
                // is skipped for it.
                if ("result".equals(tag)) {
                    break;
                }
                // nextText returns the element's text and leaves the parser on that element's end
                // tag, which the parser.next() at the bottom then steps over. That is why the
                // END_TAG case below only ever sees container elements such as record, cutpic and
                // device.
                if ("cmd".equals(tag)) {
                    data = parser.nextText();
                    setCmd(data);
                } else if ("successful".equals(tag)) {
                    data = parser.nextText();
                    setSuccessful(data);
                } else if ("serveraddr".equals(tag)) {
                    data = parser.nextText();
                    setServeraddr(data);
                } else if ("total".equals(tag)) {
                    data = parser.nextText();
                    setTotal(data);
                } else if ("current".equals(tag)) {
                    data = parser.nextText();
                    setCurrent(data);
                } else if ("record".equals(tag) && type == XMLTYPE.defaulttype
                        || "appinfo".equals(tag) && type == XMLTYPE.getappinfobyappid) {
                    // A new app element resets the appid flag and replaces any app still open.
                    isRecordHaveChildren = false;
                    appInfo = new APPInfo();
                }
                // The header tags above and the app tags below are separate chains, so app tags
                // are read only while appInfo is set, between an app's start and end tags.
                if (appInfo != null) {
                    if ("appid".equals(tag)) {
                        isRecordHaveChildren = true;
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "appid = " + data);
                        appInfo.setId(data);
                    } else if ("appname".equals(tag)) {
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "appname = " + data);
                        appInfo.setName(data);
                    } else if ("point".equals(tag)) {
                        // point
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "point = " + data);
                        // 若为空，则默认值为0
                        try {
                            // For an empty element nextText gives "", which Float.valueOf rejects
                            // with NumberFormatException, so an empty or malformed value falls
                            // back to 0. The integer fields below follow the same path through
                            // Integer.parseInt.
                            appInfo.setPoint(Float.valueOf(data));
                        } catch (NumberFormatException e) {
                            appInfo.setPoint(0.0F);
                        }
                    } else if ("count".equals(tag)) {
                        // count
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "count = " + data);
                        // 若为空，则默认值为0
                        try {
                            appInfo.setCount(Integer.parseInt(data));
                        } catch (NumberFormatException e) {
                            appInfo.setCount(0);
                        }
                    } else if ("version".equals(tag)) {
                        // version
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "version = " + data);
                        appInfo.setVersion(data);
                    } else if ("code".equals(tag)) {
                        // code
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "code = " + data);
                        appInfo.setVersionCode(data);
                    } else if ("package".equals(tag)) {
                        // package
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "package = " + data);
                        appInfo.setPackageName(data);
                    } else if ("titlepic".equals(tag)) {
                        // titlepic
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "titlepic = " + data);
                        appInfo.setIconUrl(data);
                    } else if ("cutpic".equals(tag)) {
                        // cutpic
                        if (cutPics == null) {
                            // The list is only created here. Its <pic> children fill it, and the
                            // </cutpic> end tag hands it to the app.
                            cutPics = new ArrayList<String>();
                        }
                    } else if ("pic".equals(tag)) {
                        // pic
                        if (cutPics != null) {
                            // A <pic> outside a <cutpic> is ignored and its text is left unread.
                            data = parser.nextText();
                            DebugUtil.debug(TAG, "pic = " + data);
                            cutPics.add(data);
                        }
                    } else if ("shortdesc".equals(tag)) {
                        // shortdesc
                        data = parser.nextText();
                        DebugUtil.debug(TAG, "shortdesc = " + data);
                        appInfo.setShortDesc(data);
                    } else if ("description".equals(tag)) {
                        // description
                        data = parser.nextText();
                        appInfo.setDescription(data);
                    } else if ("downloadurl".equals(tag)) {
                        // downloadurl
                        data = parser.nextText();
                        appInfo.setDownLoadUrl(data);
                    } else if ("filesize".equals(tag)) {
                        // filesize
                        data = parser.nextText();
                        appInfo.setSize(data);
                    } else if ("md5value".equals(tag)) {
                        // md5value
                        data = parser.nextText();
                        appInfo.setMd5Value(data);
                    } else if ("author".equals(tag)) {
                        // author
                        data = parser.nextText();
                        appInfo.setAuthor(data);
                    } else if ("price".equals(tag)) {
                        // price
                        data = parser.nextText();
                        // 若为空，则默认值为0
                        try {
                            appInfo.setPrice(Float.valueOf(data));
                        } catch (NumberFormatException e) {
                            appInfo.setPrice(0.0F);
                        }
                    } else if ("devicelist".equals(tag)) {
                        // devicelist
                        DebugUtil.debug(TAG, "devicelist = " + (devices == null));
                        // devices and device live across events, so they are created only when
                        // none is open; the following <device>, <id> and <name> tags fill them
                        // until their end tags.
                        if (devices == null) {
                            devices = new ArrayList<Device>();
                        }
                    } else if ("device".equals(tag)) {
                        // device
                        DebugUtil.debug(TAG, "device = " + (device == null));
                        // A Device is built only if no device is currently open.
                        if (device == null) {
                            device = new Device();
                        }
                    } else if ("id".equals(tag)) {
                        // <id> and <name> are read only inside an open device; at app level they
                        // fall through unused.
                        if (device != null) {
                            // id
                            data = parser.nextText();
                            DebugUtil.debug(TAG, "id = " + data);
                            // 若为空，则默认值为0
                            try {
                                device.setId(Integer.parseInt(data));
                            } catch (NumberFormatException e) {
                                device.setId(0);
                            }
                        }
                    } else if ("name".equals(tag)) {
                        // name
                        if (device != null) {
                            data = parser.nextText();
                            DebugUtil.debug(TAG, "name = " + data);
                            device.setName(data);
                        }
                    } else if ("type".equals(tag)) {
                        // type
                        data = parser.nextText();
                        // 若为空，则默认值为0
                        try {
                            // This <type> is the app's own integer type and has nothing to do with
                            // the XMLTYPE field.
                            appInfo.setType(Integer.parseInt(data));
                        } catch (NumberFormatException e) {
                            appInfo.setType(0);
                        }
                    } else if ("orderid".equals(tag)) {
                        // orderid
                        data = parser.nextText();
                        // 若为空，则默认值为0
                        try {
                            // orderid decides the position in getAppInfos. A missing or malformed
                            // value gives 0, which sorts after every positive orderid.
                            appInfo.setOrderid(Integer.parseInt(data));
                        } catch (NumberFormatException e) {
                            appInfo.setOrderid(0);
                        }
                    } else if ("downloadcount".equals(tag)) {
                        // downloadcount
                        data = parser.nextText();
                        appInfo.setDownLoadCount(data);
                    } else if ("create_date".equals(tag)) {
                        // create_date
                        data = parser.nextText();
                        appInfo.setCreateTime(data);
                    } else if ("update_date".equals(tag)) {
                        // update_date
                        data = parser.nextText();
                        appInfo.setUpdateTime(data);
                    }
                }
                break;
            case XmlPullParser.END_TAG:
                tag = parser.getName();
                // An app ends on the same element that started it for this type. Example with
                // defaulttype: <record><appname>x</appname></record> has no appid and is
                // discarded, while adding <appid>7</appid> makes it the next entry of appInfos.
                if (type == XMLTYPE.defaulttype && "record".equals(tag)) {
                    if (appInfo != null && isRecordHaveChildren) {
                        appInfos.add(appInfo);
                    }
                    isRecordHaveChildren = false;
                    appInfo = null;
                } else if (type == XMLTYPE.getappinfobyappid && "appinfo".equals(tag)) {
                    if (appInfo != null && isRecordHaveChildren) {
                        appInfos.add(appInfo);
                    }
                    isRecordHaveChildren = false;
                    appInfo = null;
                } else if ("cutpic".equals(tag)) {
                    // The collected screenshots go to the app open at this point, and cutPics is
                    // reset so the next app starts a fresh list.
                    if (cutPics != null) {
                        appInfo.setCutPic(cutPics);
                    }
                    cutPics = null;
                } else if ("devicelist".equals(tag)) {
                    // devicelist
                    if (appInfo != null) {
                        // The device list is attached at its end tag and then cleared so a later
                        // app does not inherit it.
                        appInfo.setDevicelist(devices);
                    }
                    devices = null;
                } else if ("device".equals(tag)) {
                    // device
                    if (devices != null) {
                        // A device closed outside a devicelist is dropped, and device is cleared
                        // either way so the next <device> builds a new one.
                        devices.add(device);
                    }
                    device = null;
                } else if ("result".equals(tag)) {
                    // Logs how many apps were collected once the root element closes.
                    DebugUtil.debug(TAG, "appInfos.size = " + appInfos.size());
                }
                break;
            default:
                break;
            }
            // Advances to the next event; after a nextText call this moves past the consumed
            // element's end tag.
            event = parser.next();
        }
    }
}
