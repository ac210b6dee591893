/*
 * Describes one app installed on the connected TV and loads the full list of them.
 * getApkFormTVList downloads an XML listing from the device over HTTP and passes it to parse.
 * parse builds a fresh list and only then swaps it into MyApplication.installedApks under that
 * list's lock. Fields are kept as strings exactly as read, apart from the leading-slash trim in
 * setIconlink.
 */
package com.selnolix.MultiScreen.tvAssistant.entity;

import android.text.TextUtils;
import android.util.Xml;

import com.selnolix.MultiScreen.MyApplication;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class TvInstalledApkInfo {

    private String pkgname;

    private String version;

    private String versioncode;

    private String appname;

    private String iconlink;

    public String getPkgname() {
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        this.pkgname = pkgname;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getIconlink() {
        return iconlink;
    }

    /**
     * Dropping one leading slash lets MyAppAdapter join the link to its server address with a
     * single slash.
     */
    public void setIconlink(String iconlink) {
        if(!TextUtils.isEmpty(iconlink) && iconlink.startsWith("/"))
        {
            iconlink = iconlink.substring(1);
        }

        this.iconlink = iconlink;
    }

    @Override
    public String toString() {
        return "ApkUpdateInfo [appname=" + appname + ", iconlink=" + iconlink
                + ", pkgname=" + pkgname + ", version=" + version
                + ", versioncode=" + versioncode + "]";
    }

    /*
     * 解析电视端已安装应用列表的xml文件，结果存入MyApplication.installedApks。
     */
    public static void parse(final InputStream xml) throws Exception {
        List<TvInstalledApkInfo> apkList = new ArrayList<TvInstalledApkInfo>();
        // Non-null only between an app start tag and its end tag, so child tags outside an app
        // element are ignored.
        TvInstalledApkInfo item = null;

        // Set only by an appname tag, so an app element without one is dropped. If only the first
        // of two app elements has appname, only the first is added.
        boolean isHavedata = false;

        XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        parser.setInput(xml, "UTF-8"); // 设置输入流 并指明编码方式

        // 获取事件类型
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String name = parser.getName(); // 获取标签名字
                    // A new app start tag always replaces the current item, dropping any entry not
                    // yet closed.
                    if ("app".equals(name)) // 当开始节点为app的时候，创建一个TvInstalledApkInfo对象准备保存数据
                        item = new TvInstalledApkInfo();
                    if (item != null) {
                        if ("appname".equals(name)) {
                            isHavedata = true;
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, so the loop's next() continues after this element.
                            item.setAppname(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "appName:" + item.getAppname());
                        } else if ("iconlink".equals(name)) {
                            item.setIconlink(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "iconLink:"
                                    + item.getIconlink());
                        } else if ("pkgname".equals(name)) {
                            String pkgName = parser.nextText();
                            item.setPkgname(pkgName);
                            DebugUtil.debug("TvInstalledApkInfo", "pkgname:" + item.getPkgname());
                        } else if ("version".equals(name)) {
                            item.setVersion(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "version:" + item.getVersion());
                        } else if ("versioncode".equals(name)) {
                            item.setVersioncode(parser.nextText());
                            DebugUtil.debug("TvInstalledApkInfo", "versioncode:"
                                    + item.getVersioncode());
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Entries are committed only at the closing app tag, and the per-entry state
                    // is reset for the next one.
                    if ("app".equals(parser.getName())) {
                        if (item != null && isHavedata)
                            apkList.add(item);
                        item = null;
                        isHavedata = false;
                    }
                    break;
            }
        }
        // The shared list is replaced only after the whole document parsed, so a parsing exception
        // leaves its previous contents. Readers must lock the same list object to see the clear
        // and the refill as one step.
        synchronized (MyApplication.installedApks) {
            MyApplication.installedApks.clear();
            MyApplication.installedApks.addAll(apkList);
        }
    }

    /**
     * Returns true once the listing was fetched and parsed. It returns false when the service or
     * its IP is missing or the download gives null; any exception is printed, swallowed and also
     * yields false.
     */
    public static boolean getApkFormTVList() {
        try {
            if (MyApplication.multiService != null
                    && MyApplication.multiService.getConnDevInfo().getIp() != null) {
                // The listing is fetched from port 8086 of the connected device at a fixed file
                // path.
                String xmlAddress = "http://" + MyApplication.multiService.getConnDevInfo().getIp()
                        + ":8086/data/data/com.selnolix.tvbutlerfortv/files/post.xml";
                String mXmlUrlData = HttpUtil.httpGetData(xmlAddress);

                if (mXmlUrlData != null) {
                    InputStream inStream = new ByteArrayInputStream(
                            mXmlUrlData.getBytes());
                    if (inStream != null)
                        parse(inStream);
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
