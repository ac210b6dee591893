/*
 * Turns an XML app-list response into APPInfo objects, returned in a ResponseData along with a
 * success flag and a total count. One pull-parser loop walks the events. Start tags open an entry,
 * fill its fields or open cut-picture and device lists, and end tags close them and attach the
 * result to the current entry. The serverAddr field is set from the serveraddr element and put in
 * front of icon, download and screenshot paths. xmlType decides which element marks an entry:
 * record for defaulttype, appinfo for getappinfobyappid. parseCategoryDetail parses with the
 * current type, while parseDetail switches the type for one call and keeps only the first entry.
 */
package com.selnolix.MultiScreen.data.util.app;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import com.selnolix.router.bean.APPInfo;
import com.selnolix.router.bean.DeviceInfo;

import unnamed.BaseDataParse;
import unnamed.KeywordInfo;
import unnamed.ResponseData;

public class KKDataParse extends BaseDataParse {
    /**
     * Only defaulttype and getappinfobyappid can start an entry in parseAppList. With the other
     * two values no APPInfo is ever created, so the returned list is empty.
     */
    public enum XMLTYPE {
        defaulttype, getappinfobyappid, gethotapplistinfo, getapplistinfobysortid
    }

    /**
     * Public and kept across calls. Until a serveraddr element is read, it still holds the value
     * from the previous parse.
     */
    public String serverAddr;
    public XMLTYPE xmlType = XMLTYPE.defaulttype;

    /**
     * resultFlag becomes true only when the successful element's text is exactly "yes"
     * (case-sensitive). total comes from the total element, and the list holds every closed entry
     * that had an appid.
     */
    private ResponseData<List<APPInfo>> parseAppList(String xmlString) {
        boolean resultFlag = false;
        int total = 0;

        ByteArrayInputStream tInputStringStream = new ByteArrayInputStream(xmlString.getBytes());
        XmlPullParser mXmlParser = Xml.newPullParser();
        List<APPInfo> mAppList = new ArrayList<APPInfo>();
        APPInfo mAppInfo = null;
        DeviceInfo mDevice = null;
        List<String> mCutPic = null;
        List<DeviceInfo> mDeviceList = null;
        // an app entry is only kept once its appid has been read
        boolean idFlag = false;
        try {
            // The bytes are read with the declared UTF-8 encoding.
            mXmlParser.setInput(tInputStringStream, "UTF-8");
            int eventType = mXmlParser.getEventType();
            // Each nextText call below consumes the element's text and leaves the parser on that
            // element's end tag. The next() at the bottom then moves past it, so END_TAG only sees
            // container elements that were not read with nextText.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = mXmlParser.getName();
                        // The break leaves the switch at once, so a result tag never reaches the
                        // field block below.
                        if (name.equals("result"))
                            break;
                        else if (name.equals("cmd"))
                            mXmlParser.nextText();
                        else if (name.equals("successful")) {
                            String result = mXmlParser.nextText();
                            if (result.equals("yes"))
                                resultFlag = true;
                        } else if (name.equals("serveraddr"))
                            serverAddr = mXmlParser.nextText();
                        else if (name.equals("total")) {
                            // A non-numeric total throws NumberFormatException here, which the
                            // outer catch handles. Parsing stops, the flag and total are reset,
                            // and entries already added are kept.
                            total = Integer.parseInt(mXmlParser.nextText());
                        } else if (name.equals("current"))
                            mXmlParser.nextText();
                        else if (name.equals("record") && xmlType == XMLTYPE.defaulttype) {
                            mAppInfo = new APPInfo();
                            mAppInfo.setChannel("selnolix");
                            idFlag = false;
                        } else if (name.equals("appinfo") && xmlType == XMLTYPE.getappinfobyappid) {
                            mAppInfo = new APPInfo();
                            idFlag = false;
                        }

                        // Field tags that appear outside an open entry are skipped. Their text
                        // arrives later as TEXT events, which the default case ignores.
                        if (mAppInfo != null) {
                            if (name.equals("appid")) {
                                idFlag = true;
                                mAppInfo.setAppID(mXmlParser.nextText());
                            } else if (name.equals("appname")) {
                                String appName = mXmlParser.nextText();
                                mAppInfo.setAppName(appName);
                                System.out.print("appName " + appName);
                            } else if (name.equals("point")) {
                                String data = mXmlParser.nextText();
                                try {
                                    // For example, "4.5" gives 4.5f, and any text that is not a
                                    // number gives 0.
                                    mAppInfo.setPoint(Float.valueOf(data));
                                } catch (NumberFormatException e) {
                                    mAppInfo.setPoint(0.0f);
                                }
                            } else if (name.equals("count")) {
                                String data = mXmlParser.nextText();
                                try {
                                    mAppInfo.setDiscussCount(Integer.parseInt(data));
                                } catch (NumberFormatException e) {
                                    mAppInfo.setDiscussCount(0);
                                }
                            } else if (name.equals("version")) {
                                mAppInfo.setVersion(mXmlParser.nextText());
                            } else if (name.equals("code")) {
                                mAppInfo.setVersionCode(mXmlParser.nextText());
                            } else if (name.equals("package")) {
                                mAppInfo.setPackageName(mXmlParser.nextText());
                            } else if (name.equals("titlepic")) {
                                String data = mXmlParser.nextText();
                                // For example, serverAddr "srv" and titlepic "icon/a.png" give the
                                // icon URL "srv/icon/a.png".
                                mAppInfo.setIconUrl(serverAddr + "/" + data);
                            } else if (name.equals("cutpic")) {
                                // Only the outermost cutpic opens a list. A nested cutpic start
                                // leaves the switch without replacing the list.
                                if (mCutPic != null)
                                    break;
                                mCutPic = new ArrayList<String>();
                            } else if (name.equals("pic")) {
                                // A pic outside a cutpic is ignored and its text is not read here.
                                if (mCutPic == null)
                                    break;
                                // The raw relative path is stored here. The serverAddr prefix is
                                // added when cutpic ends.
                                mCutPic.add(mXmlParser.nextText());
                            } else if (name.equals("shortdesc")) {
                                mXmlParser.nextText();
                            } else if (name.equals("description")) {
                                String data = mXmlParser.nextText();
                                mAppInfo.setDescription(data);
                            } else if (name.equals("downloadurl")) {
                                String data = mXmlParser.nextText();
                                mAppInfo.setDownloadUrl(serverAddr + "/" + data);
                            } else if (name.equals("filesize")) {
                                String data = mXmlParser.nextText();
                                try {
                                    // If filesize does not parse, the app size stays unchanged and
                                    // only a stack trace is printed.
                                    mAppInfo.setAppSize(Integer.parseInt(data));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (name.equals("md5value")) {
                                String data = mXmlParser.nextText();
                                mAppInfo.setMd5Value(data);
                            } else if (name.equals("downloadcount")) {
                                String data = mXmlParser.nextText();
                                mAppInfo.setDownloadCount(data);
                            } else if (name.equals("create_date")) {
                                String data = mXmlParser.nextText();
                                mAppInfo.setCreateTime(data);
                            } else if (name.equals("update_date")) {
                                String data = mXmlParser.nextText();
                                mAppInfo.setUpdateTime(data);
                            } else if (name.equals("author")) {
                                String data = mXmlParser.nextText();
                                mAppInfo.setAuthor(data);
                            } else if (name.equals("type")) {
                                 String data = mXmlParser.nextText();
                                try {
                                    mAppInfo.setCategory(data);
                                } catch (NumberFormatException e) {
                                     mAppInfo.setCategory("");
                                }
                            } else if (name.equals("orderid")) {
                                String data = mXmlParser.nextText();
                                try {
                                    // orderid is stored as the weight, with 0 when it is not an
                                    // integer.
                                    mAppInfo.setWeight(Integer.parseInt(data));
                                } catch (NumberFormatException e) {
                                    mAppInfo.setWeight(0);
                                }
                             } else if (name.equals("price")) {
                                    String data = mXmlParser.nextText();
                                    try {
                                        mAppInfo.setPrice(Float.valueOf(data));
                                    } catch (NumberFormatException e) {
                                        mAppInfo.setPrice(0f);
                                    }
                             }else if (name.equals("devicelist")) {
                                // One device list is built per devicelist element until its end
                                // tag clears it.
                                if (mDeviceList != null) {
                                    break;
                                } else {
                                    mDeviceList = new ArrayList<DeviceInfo>();
                                }
                            } else if (name.equals("device")) {
                                // A device nested inside another open device does not replace it.
                                if(mDevice != null){
                                    break;
                                }else{
                                    mDevice = new DeviceInfo();
                                }
                            } else if (name.equals("id")) {
                                // id and name are read only while a device is open. Inside an
                                // entry but outside a device, these tags are skipped.
                                if (mDevice != null) {
                                    String data = mXmlParser.nextText();
                                    try {
                                        mDevice.setId(Integer.parseInt(data));
                                    } catch (NumberFormatException e) {
                                        mDevice.setId(0);
                                    }
                                }
                            } else if (name.equals("name")) {
                                if (mDevice != null) {
                                    String data = mXmlParser.nextText();
                                    mDevice.setName(data);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String mName = mXmlParser.getName();
                        // When an entry closes, it is added only if an appid was read. In both
                        // cases the state is reset so the next entry starts fresh.
                        if (xmlType == XMLTYPE.defaulttype && mName.equals("record")) {
                            if (mAppInfo != null && idFlag == true) {
                                mAppList.add(mAppInfo);
                            }
                            mAppInfo = null;
                            idFlag = false;
                        } else if (xmlType == XMLTYPE.getappinfobyappid && mName.equals("appinfo")) {
                            if (mAppInfo != null && idFlag == true) {
                                mAppList.add(mAppInfo);
                            }
                            mAppInfo = null;
                            idFlag = false;
                        } else if (mName.equals("cutpic")) {
                            if(mCutPic != null){
                                for(int i=0; i<mCutPic.size(); i++){
                                    mCutPic.set(i, serverAddr +"/"+mCutPic.get(i));
                                }
                                mAppInfo.setCutPic(mCutPic);
                            }
                            mCutPic = null;
                        }else if (mName.equals("devicelist")) {
                            if (mAppInfo != null){
                                mAppInfo.setDevices(mDeviceList);
                            }
                            mDeviceList = null;
                        }else if(mName.equals("device")){
                            if(mDeviceList != null){
                                mDeviceList.add(mDevice);
                            }
                            mDevice = null;
                        }
                        break;
                    default:
                        break;
                }
                // This single step advances the parser after every event, including after fields
                // read with nextText.
                eventType = mXmlParser.next();
            }
        } catch (Exception e) {
            // Any parse or number error ends the loop. The response then reports failure with
            // total 0, but still carries the entries collected so far.
            e.printStackTrace();
            resultFlag = false;
            total = 0;
        }
        return new ResponseData<List<APPInfo>>(
                resultFlag, total, mAppList);
    }

    /**
     * Keyword responses are not parsed by this class, and null is returned.
     */
    @Override
    public ResponseData<List<KeywordInfo>> parseKeyword(String xmlString) {
        return null;
    }

    /**
     * The current xmlType is used, so an instance left at defaulttype reads one entry per record
     * element.
     */
    @Override
    public ResponseData<List<APPInfo>> parseCategoryDetail(String xmlString) {
        return parseAppList(xmlString);
    }

    /**
     * Entries are delimited by appinfo for the length of the call. Only the first kept entry is
     * returned, and it is null when no appinfo carried an appid. The success flag and total are
     * passed through unchanged.
     */
    @Override
    public ResponseData<APPInfo> parseDetail(String xmlString) {
        // xmlType is switched only for this call and restored afterwards, so later calls to
        // this instance keep the previous type.
        XMLTYPE previousType = xmlType;
        xmlType = XMLTYPE.getappinfobyappid;
        ResponseData<List<APPInfo>> response;
        try {
            response = parseAppList(xmlString);
        } finally {
            xmlType = previousType;
        }
        // getData is the list built by parseAppList, so after a parse error it may still hold
        // entries added before the failure.
        List<APPInfo> tList = response.getData();
        APPInfo tInfo = null;
        if (tList != null && !tList.isEmpty())
            tInfo = tList.get(0);
        return new ResponseData<APPInfo>(
                response.isSuccessful(), response.getTotal(), tInfo);
    }
}
