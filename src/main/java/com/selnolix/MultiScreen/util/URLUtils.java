package com.selnolix.MultiScreen.util;

/**
 * Addresses of the app store's XML requests made by the TV assistant and the recommend page (also
 * named __.RecommendUrls in the legacy sources). Each value is URL-encoded by the caller where it
 * may hold free text.
 */
public class URLUtils {

    /** The app store's request root, beside the update check: the setting backend.url, read at each call. */
    private static String base() {
        return System.getProperty("backend.url", "http://tv.appstore.example") + "/business/mall";
    }

    /** One page of the apps of a category (sort), for the TV platform or user address given. */
    public static String getSortAppListInfo(String sortName, int page, int pageSize, String platform) {
        return base() + "/getapplistinfobysortid?sortname=" + sortName + "&page=" + page
                + "&pagesize=" + pageSize + "&platform=" + platform;
    }

    /** The hot list: home page apps, categories and the recommended apps. */
    public static String getHotAppListInfo(String platform) {
        return base() + "/gethotapplistinfo?platform=" + platform;
    }

    /** The details of one app of the TV assistant. */
    public static String getTvassistantAppDetailInfo(String appId) {
        return base() + "/getappinfobyappid?appid=" + appId;
    }

    /** One page of the search keywords offered for the TV platform given. */
    public static String getKeywordList(int page, int pageSize, String platform) {
        return base() + "/getkeywordlist?page=" + page + "&pagesize=" + pageSize + "&platform=" + platform;
    }

    /** One page of the apps whose name matches the keyword. */
    public static String getSearchResults(String keyword, int page, int pageSize, String platform) {
        return base() + "/searchapp?keyword=" + keyword + "&page=" + page + "&pagesize=" + pageSize
                + "&platform=" + platform;
    }

    /** Records one download of the app. */
    public static String saveDownloadInfo(String appId) {
        return base() + "/savedownloadinfo?appid=" + appId;
    }

    /** One page of the phone apps of the recommend page. */
    public static String getRecommendAppListInfo(String page, String pageSize) {
        return base() + "/getrecommendapplist?page=" + page + "&pagesize=" + pageSize;
    }

    /** The details of one recommended phone app. */
    public static String getRecommendAppDetailInfo(String appId) {
        return base() + "/getrecommendappinfo?appid=" + appId;
    }

    /** Counts one download of a recommended phone app. */
    public static String setDownloadCount(String appId) {
        return base() + "/setdownloadcount?appid=" + appId;
    }
}
