/*
 * Turns XML text from the TV into APPInfo records with a pull parser: one method handles installed
 * apps, the other apps listed for uninstall. Both first build a base URL from the remote device's
 * IP and a port, then prefix it to icon links and download paths. The port is 8086 when no TV info
 * or TV path is set, and the configured TV HTTP port otherwise. Each method walks the events once
 * and opens a new APPInfo at each app or apk start tag. Child elements fill its fields, and the
 * record is kept at the matching end tag only if a flag raised and lowered by certain children is
 * still set.
 */
package com.selnolix.multiscreen.app_manager.bean;

import android.text.TextUtils;
import android.util.Xml;

import com.selnolix.interactive.InteractiveApplication;
import com.selnolix.router.bean.APPInfo;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.RemoteDeviceManager;

public class APPTVParse {

    /**
     * Reads the current element's text. If the parser is not then on an END_TAG, nextTag moves it
     * on to the next start or end tag before the text is returned.
     */
    private static String safeNextText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String text = parser.nextText();
        if (parser.getEventType() != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
        return text;
    }

    public Map<String, APPInfo> installedParse(String xml) throws Exception {
        // LinkedHashMap keeps apps in document order, keyed by package name. A repeated package
        // replaces the earlier record but keeps its first position, and a missing pkgname gives a
        // null key.
        Map<String, APPInfo> appMap = new LinkedHashMap<>();
        APPInfo appInfo = null;
        boolean shouldReset = false;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));

        InteractiveApplication.Companion app = InteractiveApplication.companion;
        String header = null;
        if (app.getMTvInfo() == null || app.getMTvInfo().connection.getTvpath() == null) {
            header = "http://" + RemoteDeviceManager.getInstance().getDeviceInfo().getIp() + ":8086";
        } else {
            header = "http://" + RemoteDeviceManager.getInstance().getDeviceInfo().getIp() + ":" + app.getMTvInfo().connection.getTvHttpPort();
        }

        int eventType = parser.getEventType();
        // Any XmlPullParserException or IOException from next or nextText is thrown to the caller,
        // and nothing built so far is returned.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    break;
                }

                case XmlPullParser.START_TAG: {
                    String tagName = parser.getName();
                    // Child tags seen outside an app element are ignored because appInfo is null
                    // there.
                    if ("app".equals(tagName)) {
                        appInfo = new APPInfo();
                    }
                    if (appInfo != null) {
                        if ("appname".equals(tagName)) {
                            appInfo.setAppName(parser.nextText());
                            // An app is kept only if appname appeared and no empty iconlink came
                            // after it. The flag follows document order: for
                            // <appname>X</appname><iconlink/> the app is dropped, but with the
                            // empty iconlink first, appname sets the flag back and the app is
                            // kept.
                            shouldReset = true;
                        } else if ("iconlink".equals(tagName)) {
                            String iconUrl = parser.nextText();
                            if (TextUtils.isEmpty(iconUrl)) {
                                shouldReset = false;
                            }
                            // The base URL is prefixed even when the link is empty, leaving just
                            // the base URL.
                            appInfo.setIconUrl(header + iconUrl);
                        } else if ("pkgname".equals(tagName)) {
                            appInfo.setPackageName(parser.nextText());
                        } else if ("version".equals(tagName)) {
                            appInfo.setVersion(parser.nextText());
                        } else if ("versioncode".equals(tagName)) {
                            appInfo.setVersionCode(parser.nextText());
                        } else if ("category".equals(parser.getName())) {
                            appInfo.setCategory(parser.nextText());
                        } else if ("open".equals(parser.getName())) {
                            appInfo.setOpenType(parser.nextText());
                        }
                    }
                    break;
                }

                case XmlPullParser.END_TAG: {
                    String tagName = parser.getName();
                    if ("app".equals(tagName)) {
                        if (appInfo != null && shouldReset) {
                            appMap.put(appInfo.getPackageName(), appInfo);
                        }
                        // Clearing both here stops one app's fields or flag from leaking into the
                        // next app element.
                        appInfo = null;
                        shouldReset = false;
                    }
                    break;
                }
            }
            eventType = parser.next();
        }
        return appMap;
    }

    public List<APPInfo> uninstallParse(String xml) {
        // TextUtils.isEmpty is true for null as well as "", so both return null without parsing.
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        List<APPInfo> appList = null;
        APPInfo appInfo = null;
        boolean eligibleToAdd = false;
        XmlPullParser pullParser = Xml.newPullParser();
        String iconLink = null;

        InteractiveApplication.Companion companion = InteractiveApplication.companion;
        if (companion.getMTvInfo() == null || companion.getMTvInfo().connection.getTvpath() == null) {
            iconLink = "http://" + RemoteDeviceManager.getInstance().getDeviceInfo().getIp() + ":8086";
        } else {
            iconLink = "http://" + RemoteDeviceManager.getInstance().getDeviceInfo().getIp() + ":" + companion.getMTvInfo().connection.getTvHttpPort();
        }

        try {
            // Removes every '&' that does not start an entity reference; references such as
            // "&amp;" are kept and decoded by the parser.
            xml = xml.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "");
            pullParser.setInput(new StringReader(xml));
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if ("apkinfo".equals(pullParser.getName())) {
                            // A list exists only after an apkinfo start tag, so without one the
                            // method returns null. A second apkinfo replaces the list and drops
                            // the entries gathered before it.
                            appList = new ArrayList<>();
                        } else if ("apk".equals(pullParser.getName())) {
                            appInfo = new APPInfo();
                        }
                        if (appInfo != null) {
                            if ("id".equals(pullParser.getName())) {
                                appInfo.setAppID(safeNextText(pullParser));
                            } else if ("pkgName".equals(pullParser.getName())) {
                                appInfo.setPackageName(safeNextText(pullParser));
                                // pkgName raises the flag, and an empty or literal "null"
                                // displayName or versionName lowers it, in document order. A
                                // displayName of "null" after pkgName drops the app; the same
                                // displayName before pkgName is overridden and the app is kept.
                                eligibleToAdd = true;
                            } else if ("displayName".equals(pullParser.getName())) {
                                String appName = safeNextText(pullParser);
                                if (appName.isEmpty() || appName.equals("null")) {
                                    eligibleToAdd = false;
                                }
                                appInfo.setAppName(appName);
                            } else if ("pkgSize".equals(pullParser.getName())) {
                                appInfo.setAppSize(safeNextText(pullParser));
                            } else if ("versionCode".equals(pullParser.getName())) {
                                String versionCode = safeNextText(pullParser);
                                // If setVersionCode throws NumberFormatException, an empty version
                                // code is stored instead and parsing goes on.
                                try {
                                    appInfo.setVersionCode(versionCode);
                                } catch (NumberFormatException e) {
                                    appInfo.setVersionCode("");
                                }
                            } else if ("versionName".equals(pullParser.getName())) {
                                String versionName = safeNextText(pullParser);
                                if (versionName.isEmpty() || versionName.equals("null")) {
                                    eligibleToAdd = false;
                                }
                                appInfo.setVersion(versionName);
                            } else if ("iconLink".equals(pullParser.getName())) {
                                appInfo.setIconUrl(iconLink + safeNextText(pullParser));
                            } else if ("apkpath".equals(pullParser.getName())) {
                                // Download paths get the same base URL as icon links.
                                appInfo.setDownloadUrl(iconLink + safeNextText(pullParser));
                            }
                        }
                        break;
                    }

                    case XmlPullParser.END_TAG: {
                        if ("apk".equals(pullParser.getName())) {
                            if (appList != null && appInfo != null && eligibleToAdd) {
                                appList.add(appInfo);
                            }
                            appInfo = null;
                            eligibleToAdd = false;
                        }
                        break;
                    }
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return appList;
    }
}
