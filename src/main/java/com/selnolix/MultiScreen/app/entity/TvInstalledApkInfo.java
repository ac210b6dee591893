/*
 * Describes one app installed on the connected TV and loads the full list of them.
 * getApkFormTVList builds an HTTP address from the connected device's IP, fetches an XML document
 * and passes it to parse. parse turns each app element into an instance and then replaces the
 * contents of the shared MyApplication.installedApks list under its lock. compareTo orders
 * instances by clickNum, a counter that starts at 0 and that parse never sets.
 */
package com.selnolix.MultiScreen.app.entity;

import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;

import android.text.TextUtils;
import android.util.Xml;

import com.selnolix.MultiScreen.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TvInstalledApkInfo implements Serializable, Comparable<TvInstalledApkInfo> {

    /**
     * An explicit value, so Java serialization does not derive one from the class's shape.
     */
    private static final long serialVersionUID = 100000L;

    private String appname;

    private String iconlink;
    // 包名
    private String pkgname;
    // 版本名
    private String version;
    // 版本号
    private String versioncode;
    // 应用类别
    private String category;

    private String open;

    /**
     * Starts at 0 and is the only key compareTo uses.
     */
    private int clickNum = 0;

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(final int clickNum) {
        this.clickNum = clickNum;
    }

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(final String pkgname) {
        this.pkgname = pkgname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(final String versioncode) {
        this.versioncode = versioncode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(final String appName) {
        this.appname = appName;
    }

    public String getIconlink() {
        return iconlink;
    }

    /**
     * Drops a single leading slash, so "/icons/tv.png" becomes "icons/tv.png" and "//a" becomes
     * "/a"; null or empty values are stored unchanged.
     */
    public void setIconlink(final String iconLink) {
        if (!TextUtils.isEmpty(iconLink) && iconLink.startsWith("/")) {
            this.iconlink = iconLink.substring(1);
        } else {
            this.iconlink = iconLink;
        }
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(final String open) {
        this.open = open;
    }

    @Override
    public String toString() {
        // Lists only five fields; category, open and clickNum are left out.
        return "ApkUpdateInfo [appname=" + appname + ", iconlink=" + iconlink + ", pkgname="
                + pkgname + ", version=" + version + ", versioncode=" + versioncode + "]";
    }

    /**
     * Malformed XML throws before installedApks is touched, so a failed parse leaves the old list
     * in place; a well-formed document with no app elements empties it.
     */
    public static void parse(final InputStream ins) throws Exception {
        List<TvInstalledApkInfo> resultList = new ArrayList<TvInstalledApkInfo>();
        TvInstalledApkInfo result = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(ins, "UTF-8");
        int eventType = parser.getEventType();
        // Records whether the current app element had an appname child; entries without one are
        // dropped at the element's end tag, and an empty appname still counts.
        boolean isAppNameData = false;
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName();
                    // A new app start tag discards any unfinished entry; child tags seen while no
                    // entry is open are ignored.
                    if ("app".equals(name)) {
                        result = new TvInstalledApkInfo();
                    }
                    if (result != null) {
                        if ("appname".equals(name)) {
                            // nextText consumes the text and stops on the child's end tag, so the
                            // following parser.next() moves past that element.
                            result.setAppname(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "appName:" + result.getAppname());
                            isAppNameData = true;
                        } else if ("iconlink".equals(name)) {
                            result.setIconlink(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "iconLink:" + result.getIconlink());
                        } else if ("pkgname".equals(name)) {
                            result.setPkgname(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "pkgname:" + result.getPkgname());
                        } else if ("version".equals(name)) {
                            result.setVersion(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "version:" + result.getVersion());
                        } else if ("versioncode".equals(name)) {
                            result.setVersioncode(parser.nextText());
                            DebugUtil
                                    .debug("TvInstalledApkInfo", "versioncode:"
                                            + result.getVersioncode());
                        } else if ("category".equals(parser.getName())) {
                            result.setCategory(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "category:" + result.getCategory());
                        } else if ("open".equals(parser.getName())) {
                            result.setOpen(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "open:" + result.getOpen());
                        }
                    }

                    break;
                case XmlPullParser.END_TAG:
                    // Clears both the entry and the flag, so tags between app elements are not
                    // attributed to the finished one.
                    if ("app".equals(parser.getName())) {
                        if (result != null && isAppNameData) {
                            resultList.add(result);
                        }
                        isAppNameData = false;
                        result = null;
                    }
                    break;
                default:
                    break;
            }
            eventType = parser.next();
        }
        // The contents are swapped while holding the list's lock, so readers that synchronize on
        // the same list never see it half-filled.
        synchronized (MyApplication.installedApks) {
            MyApplication.installedApks.clear();
            MyApplication.installedApks.addAll(resultList);
        }
    }

    /**
     * Returns false when no device IP is known, when the fetch yields null, or when anything
     * throws. It returns true when data arrived and parsed, even if that data held no apps.
     */
    public static boolean getApkFormTVList() {
        try {
            String tempUrl;
            if (null != MyApplication.multiService && null != MyApplication.multiService
                    .getConnDevInfo() && null != MyApplication.multiService.getConnDevInfo()
                    .getIp()) {
                // The default address uses the device IP with a fixed port and file path.
                tempUrl = "http://" + MyApplication.multiService.getConnDevInfo().getIp()
                        + ":8086/data/data/com.selnolix.tvbutlerfortv/files/post.xml";
            } else {
                return false;
            }
            boolean ret = false;
            // When the device configuration supplies a path, the address is replaced by the IP,
            // the configured port and that path.
            if (MyApplication.instance.deviceConfig != null
                    && MyApplication.instance.deviceConfig.connection.getTvpath() != null) {
                tempUrl = "http://" + MyApplication.multiService.getConnDevInfo().getIp() + ":"
                        + MyApplication.instance.deviceConfig.connection.getTvHttpPort()
                        + MyApplication.instance.deviceConfig.connection.getTvpath();
            }

            String tempData = HttpUtil.httpGetData(tempUrl);
            if (tempData != null) {
                ByteArrayInputStream ins = new ByteArrayInputStream(tempData.getBytes());
                if (ins != null) {
                    TvInstalledApkInfo.parse(ins);
                }
                ret = true;
            }
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int compareTo(final TvInstalledApkInfo another) {
        // Compares rather than subtracts, so extreme counts cannot overflow; for example, 3
        // against 7 gives -1, so sorting puts lower counts first.
        return clickNum > another.clickNum ? 1 : clickNum < another.clickNum ? -1 : 0;
    }
}
