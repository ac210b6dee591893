package unnamed;

/**
 * 基本的路径配置
 */
public class ApiUrls {

    public static String baseUrl = "https://tapi.krcom.cn";
    /**
     * Built once at class load, so reassigning baseUrl later leaves these URLs unchanged.
     */
    public static String playUrlApi = baseUrl + "/sdk/getnewplayurl";
    public static String aidApi = baseUrl + "/sdk/getaid";
    public static String logApi = baseUrl + "/sdk/log";
    public static String showApi = baseUrl + "/sdk/show";
    public static String initApi = baseUrl + "/sdk/init";

    /** A theme's page on the micro-video service, by the theme's numid. */
    public static String getThemeURL(int numid) {
        return com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils.getServerAddr() + "/minitv/theme?numid=" + numid;
    }

    /**
     * A second-level video category's list on the video service (the classify pages of the other version):
     * the kind of video (1 film, 2 by area, 3 variety, 4 kids), the field and value it is filtered on, the
     * classification's id; the page comes last, as the list pages advance it by the number after the last "=".
     */
    public static String getClassify2VideoUrl(int type, String field, String value, int page, int classifyId) {
        return System.getProperty("backend.url", "http://video-cdn.example") + "/video/classify2?type=" + type
                + "&field=" + field + "&value=" + android.net.Uri.encode(value) + "&cid=" + classifyId + "&page=" + page;
    }

    /** A video's detail on the video service, by the video's id. */
    public static String getSelnolixVideoDetail(String id) {
        return System.getProperty("backend.url", "http://video-cdn.example") + "/video/detail?id=" + android.net.Uri.encode(id);
    }

    /** A page of the hot videos on the video service: type 1 the most watched, 2 the others. */
    public static String getMoreHotVideo(int type, int pageSize, int page) {
        return System.getProperty("backend.url", "http://video-cdn.example") + "/video/moreHotVideo?type=" + type
                + "&pageSize=" + pageSize + "&page=" + page;
    }
}
