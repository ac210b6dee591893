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
}
