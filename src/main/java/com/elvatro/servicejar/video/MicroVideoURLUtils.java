/*
 * Builds request URLs as plain strings for a set of video service endpoints. Most builders join
 * getServerAddr(), MICROVIDEO_FLAG and an endpoint path. Signed builders first write their
 * parameters as "name=value&...". They pass that text plus "&key=" and micro_key to
 * MD5Util.MD5Encode, reuse the same text as the query, and end the URL with "&sign=" and the
 * result. Overloads without arguments return the bare endpoint and leave any parameters to the
 * caller. The only shared state is the static USE_TAG, which picks the base address for every
 * call; the forum and search builders use fixed hosts and ignore it.
 */
package com.elvatro.servicejar.video;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 该类生成各种接口Url的地方，被外界调用时传递的参数需要是非加密和非编码的。
 * 比如loginurl = urlPrefix + MICROVIDEO_FLAG + parameter
 * urlPrefix 由getServerAddr取值，分为测试、生产和第三方地址。
 * 调用方不需要对参数进行编码和加密处理：登录的用户名、密码和搜索词在这里做URL编码，其余参数传进来的是如何，那么就拼装后就如何的格式。
 */
public class MicroVideoURLUtils {

    /**
     * Picked by getServerAddr when USE_TAG is 0. Like the other two bases it has no trailing
     * slash, because every path appended after it, starting with MICROVIDEO_FLAG, begins with one.
     */
    public final static String TEST_BASE_URL = "http://172.20.4.230:8080/KKINTEF/KKMOBILE";   //测试

    /**
     * Picked when USE_TAG is 1, the value the field starts with, so URLs target this base unless
     * USE_TAG is changed.
     */
    public  final static String OFFICIAL_BASE_URL = "http://nontv.app.example/KKINTEF/KKMOBILE"; //生产

    /**
     * Picked for any USE_TAG other than 0 or 1.
     */
    public  final static String THIRD_BASE_URL = "http://203.0.113.52:8080/KKINTEF/KKMOBILE";  //第三方版本


    /**
     * Read afresh on every builder call rather than cached, so changing it redirects all URLs
     * built afterwards, including those from the overloads without arguments.
     */
    private static int USE_TAG = 1;

    public static String getServerAddr(){
        // Example: USE_TAG 0 gives TEST_BASE_URL, 1 gives OFFICIAL_BASE_URL, and 2 or -1 both fall
        // through to THIRD_BASE_URL.
        return USE_TAG == 0? TEST_BASE_URL : (USE_TAG ==1 ? OFFICIAL_BASE_URL: THIRD_BASE_URL);
    }

    /**
     * Form-encodes with UTF-8, so a space becomes '+', '&' becomes '%26' and non-ASCII text
     * becomes %XX bytes. Every Java platform must support UTF-8, so the catch that returns the raw
     * value should not run. A null value throws NullPointerException.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Appended as "&key=" to each signing text before hashing. It goes into the hash input only
     * and is never written into a returned URL.
     */
    public static final String micro_key = "YOUR_MICRO_KEY";

    /**
     * Sits between the server address and every endpoint path built on getServerAddr, e.g. base +
     * "/minitv" + "/login".
     */
    public static final String MICROVIDEO_FLAG = "/minitv";                                              // 所有MicroVideo接口的前缀
    public static final String LOGIN = "/login";
    public static final String KKPASSPORT_LOGIN = "/minitvPassportLogin";                       //kk论坛账户登录
    public static final String POSTICON = "/uploadheadphoto";                                       //上传头像接口
    /**
     * Used only by getVideoDetail(String[]). VIDEODETAILS below serves getVideoDetails(String,
     * int), so the two similarly named builders hit different paths.
     */
    public static final String GETVIDEODETAILS = "/getvideodetail";                        //视频详情页接口
    public static final String VIDEODETAILS = "/videodetail";                                       //视频详情页接口
    public static final String MOBILESEARCH = "/mobilesearch";                                      //视频搜索
    public static final String SELECTVIDEO = "/selectvideo";                                    //点击视频时执行接口

    /**
     * Paths used only by builders in this class; unlike the public constants above, callers cannot
     * reference them.
     */
    private static class MicroCommand {
        public static final String ADDRECOMMEND = "/addrecommend";//增加喜欢接口
        public static final String ADDWATCHHISTORY = "/addwatchhistory";//添加视频历史接口（我的足迹）
        /**
         * A separate path from ADDWATCHHISTORY just above; only the bare getAddVideoHistoryUrl
         * uses it.
         */
        public static final String ADDVIDEOHISTORY = "/addvideohistory";//添加视频历史接口（我的足迹）
        public static final String UPLOADVIDEOPLAYLOG = "/uploadvideoplaylog";//上传指定视频播放日志
        public static final String GETWATCHHISTORY = "/getwatchhistory";//获取已经观看电影的历史记录
        public static final String CANCELRECOMMEND = "/cancelrecommend";//去除喜欢接口(根据电影ID)
        public static final String ADDCOMMENT = "/addcomment";//添加评论(针对电影)
        // getrecommend 获取推荐视频列表
        public static final String GETRECOMMEND = "/getrecommend";
        // 删除我的足迹
        public static final String CANCELWATCHHISTORY = "/delwatchhistory";
        //获取我的收藏列表
        public static final String GETSTORE = "/getstore";
        //添加我的收藏
        public static final String ADDSTORE = "/addstore";
        //取消我的收藏
        public static final String DELSTORE = "/cancelstore";
        //排行榜接口hotvideo
        public static final String HOTVIDEO = "/hotvideo";
        //获取个人中心的用户信息
        public static final String GETUSER = "/getuser";
        //查询主动关注
        public static final String GETFOLLOWERDETAILS = "/getfollowerdetails";
        //查询被关注
        public static final String GETFANSDETAILS = "/getfansdetails";
        //关注某个用户
        public static final String ATTENTIONUSER = "/attentionuser";
        //取消关注某个用户
        public static final String CANCELATTENTIONUSER = "/cancelattentionuser";
        //发现页面发现推荐用户接口
        public static final String GETDISCOVERY = "/discovery";
        //发现页面推荐 更多用户 接口
        public static final String GETDISCOVERYMOREUSER = "/getdiscoverymoreuser";
        //获取热门用户
        public static final String GETHOTUSERS = "/gethotusers";
        //获取视频评论
        public static final String GETVIDEOCOMMENT = "/getcomment";
        //获取用户评论
        public static final String GETUSERCOMMENT = "/getusercomment";
        //获取某评论所在页面的信息
        public static final String GETCOMMENTPOSITION = "/getcommentposition";
        //获取更多二级评论
        public static final String GETMORESECONDCOMMENT = "/getmoresecondcomment";
        //给评论点赞
        public static final String ADDGOODCOMMENT = "/addgoodcomment";
        //用户上传用户信息
        public static final String UPLOADUSERINFO = "/uploaduserinfo";
        //获取用户信息
        public static final String GETUSERINFO = "/getuserinfo";
        //获取背景图
        public static final String GETCOVER = "/getcover";
        //设置背景图
        public static final String SETCOVER = "/setcover";
        //增加视频观看次数
        public static final String ADDVIDEOWATCHCOUNT = "/addvideowatchcount";
        //获取搜索热词
        public static final String GETHOTKEYWORDS = "/gethotkeywords";
        //获取热门用户详情
        public static final String GETHOTUSERSDETAILS = "/gethotusersdetails";
        //获取首页输入框推荐视频
        public static final String GETHOMEPAGEVPOSTER = "/gethomepagevposter";
        //重点推荐精选页面
        public static final String GETCHOICEPAGE = "/getchoicepage";
        //获取某个视频的观看用户
        public static final String GETMOREWATCHEDUSER = "/getmorewatcheduser";
    }

    public static String kkPassportLogin(String passname, String password) {
        StringBuilder CombineSignature = new StringBuilder();
        // The signing text holds the raw passname and password, while the query below gets their
        // form-encoded versions.
        CombineSignature.append("passname=").append(passname).append("&password=").append(password);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key=" + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG).append(KKPASSPORT_LOGIN).append("?");
        // Example: passname "a b" is signed as "passname=a b&password=..." but sent as
        // "passname=a+b", so sign matches the decoded values, not the text on the wire.
        url.append("passname=").append(encode(passname)).append("&password=").append(encode(password));
        url.append("&sign=").append(sign);
        return url.toString();
    }

    /**
     * Same endpoint with no parameters or sign.
     */
    public static String kkPassportLogin() {
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG).append(KKPASSPORT_LOGIN);
        return url.toString();
    }

    /**
     * Returns the same string as getUploadheadphotoUrl, minus that method's DebugUtil.debug call.
     */
    public static String postIconUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG).append(POSTICON);
        return url.toString();
    }

    /**
     * kk官方论坛登录接口
     */
    public static String SelnolixForumLogin(String uc, String pwdc) {
        // Builds on a fixed forum host instead of getServerAddr, so USE_TAG has no effect. Both
        // values are form-encoded and no sign is added.
        StringBuilder loginurl = new StringBuilder();
        loginurl.append("http://www.app.example/kkms/forum_user.php").append("?");
        loginurl.append("username=").append(encode(uc));
        loginurl.append("&password=").append(encode(pwdc));
        return loginurl.toString();
    }

    /**
     * Bare forum endpoint, likewise independent of USE_TAG.
     */
    public static String SelnolixForumLogin() {
        StringBuilder loginurl = new StringBuilder();
        loginurl.append("http://www.app.example/kkms/forum_user.php");
        return loginurl.toString();
    }

    /**
     * 获取论坛用户图像
     */
    public static String SelnolixForumHeadUrl(String uid) {
        StringBuilder konkahead = new StringBuilder();
        konkahead.append("http://www.app.example/uc_server/avatar.php?");
        // uid is appended exactly as passed, without encoding or signing.
        konkahead.append("uid=").append(uid);
        return konkahead.toString();
    }

    public static String authLoginUrl() {
        StringBuilder url = new StringBuilder();
        // Bare form of the LOGIN endpoint that authLogin signs.
        url.append(getServerAddr()).append(MICROVIDEO_FLAG).append(LOGIN);
        return url.toString();
    }

    /**
     * 程序授权登录
     * openid:第三方唯一标识
     * source:用户来源
     * nickname不参与签名
     */
    public static String authLogin(String openid, int source,
                                    String nickname, String headphoto) {
        StringBuilder CombineSignature = new StringBuilder();
        // The signing text is openid, source and headphoto in that fixed order, and reordering
        // these appends changes the hash. source is written as a decimal int, and none of the
        // values are encoded.
        CombineSignature.append("openid=").append(openid).append("&source=")
                .append(source).append("&headphoto=").append(headphoto);
        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(LOGIN).append("?")
                .append(CombineSignature.toString());
        // nickname is appended after the signed block, so it can change without changing sign.
        // Example: openid "o", source 2 and headphoto "h" hash
        // "openid=o&source=2&headphoto=h&key=" plus micro_key, and the URL ends
        // "?openid=o&source=2&headphoto=h&nickname=N&sign=" plus that hash.
        url.append("&nickname=").append(nickname);
        url.append("&sign=").append(sign);
        return url.toString();
    }

    /**
     * 视频详情页接口
     */

    public static String getVideoDetails(String userid,
                                          int videoid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs userid then videoid, with the int videoid written in decimal (42 becomes
        // "videoid=42"). The signed text is reused verbatim as the query.
        CombineSignature.append("userid=").append(userid).append("&videoid=")
                .append(videoid);
        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);//首先md5加密
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(VIDEODETAILS).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    /**
     * 视频搜索接口
     * video_name 不参与签名，其余参数去掉空格后参与签名
     */

    public static String mobileSearch(String video_name,
                                      String cross_poster, String vertical_poster, String type_name,
                                      String source, String sourceid, String video_url,
                                      String source_url, String format) {
        StringBuilder CombineSignatureTep = new StringBuilder();
        // The signing text begins with '&' because it is appended right after "video_name=" +
        // video_name in the query, and video_name itself stays out of the hash.
        CombineSignatureTep.append("&cross_poster=").append(cross_poster)
                .append("&vertical_poster=").append(vertical_poster)
                .append("&type_name=").append(type_name)
                .append("&source=").append(source).append("&sourceid=")
                .append(sourceid).append("&video_url=").append(video_url)
                .append("&source_url=").append(source_url)
                .append("&format=").append(format);

        // Removes every space from the whole block, values included, and both the hash and the URL
        // use the stripped text. Example: type_name "short film" is signed and sent as
        // "shortfilm".
        String CombineSignature = CombineSignatureTep.toString().replace(" ", "");

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        // video_name is inserted as passed, with no encoding and no space removal.
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MOBILESEARCH).append("?")
                .append("video_name=").append(video_name)
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    /**
     * Bare search endpoint with no parameters or sign.
     */
    public static String mobileSearchUrl() {
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MOBILESEARCH);
        return url.toString();
    }

    /**
     * args[0]为竖海报，不参与签名；args[1..4]依次为sourceid、source、sourceurl、userid
     */
    public static String getVideoDetail(String[] args) {
        // args must hold at least five elements, else ArrayIndexOutOfBoundsException. Only args[1]
        // to args[4] are signed, in the order sourceid, source, sourceurl, userid.
        StringBuilder CombineSignatureTep = new StringBuilder();
        CombineSignatureTep.append("sourceid=").append(args[1])
                .append("&source=").append(args[2])
                .append("&sourceurl=").append(args[3])
                .append("&userid=").append(args[4]);
        String sign = MD5Util.MD5Encode(CombineSignatureTep.toString()
                + "&key=" + micro_key);
        // The sign is appended before the prefix is built, so the prefix is not part of the hash
        // input.
        CombineSignatureTep.append("&sign=").append(sign);
        // The three inserts at index 0 run in reverse reading order, which puts
        // "?vertical_poster=" + args[0] + "&" in front. Example: args {V, 5, src, u, 7} give
        // "?vertical_poster=V&sourceid=5&source=src&sourceurl=u&userid=7&sign=H".
        CombineSignatureTep.insert(0, "&");
        CombineSignatureTep.insert(0, args[0]);
        CombineSignatureTep.insert(0, "?vertical_poster=");
        StringBuilder url = new StringBuilder();
        // The query already starts with '?', so none is appended after GETVIDEODETAILS.
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(GETVIDEODETAILS)
                .append(CombineSignatureTep.toString());
        return url.toString();
    }

    /**
     * 查询视频接口
     * source:视频来源
     * sourceid:视频源id
     */

    public static String queryVideo(String source,
                                     String sourceid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs source then sourceid and reuses that text as the query.
        CombineSignature.append("source=").append(source)
                .append("&sourceid=").append(sourceid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(SELECTVIDEO).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        // Passes the finished URL, sign included, to DebugUtil.debug; the returned string is
        // unaffected.
        DebugUtil.debug("", "queryVideo url:" + url);
        return url.toString();
    }

    /**
     * 获取推荐视频列表url
     */
    public static String getRecommendVideoUrl(String userid,
                                              String pagenum, String pagesize) {
        StringBuilder CombineSignature = new StringBuilder();
        // Paging values are strings appended as given; the builder does not check that they are
        // numbers.
        CombineSignature.append("userid=").append(userid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETRECOMMEND).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    /**
     * 添加我喜欢的视频
     */
    public static String addRecommendVideoUrl(String userid,
                                              String videoid) {
        StringBuilder CombineSignature = new StringBuilder();
        // The sign covers only the query text, never the path, so this builder and
        // delRecommendVideoUrl give identical signs for the same userid and videoid.
        CombineSignature.append("userid=").append(userid)
                .append("&videoid=").append(videoid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDRECOMMEND).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    /**
     * 取消我喜欢的视频
     */
    public static String delRecommendVideoUrl(String userid,
                                              String videoid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Same signing text as addRecommendVideoUrl; only the CANCELRECOMMEND path differs.
        CombineSignature.append("userid=").append(userid)
                .append("&videoid=").append(videoid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.CANCELRECOMMEND).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getWatchHistoryUrl(String userid,
                                            String pagenum, String pagesize) {
        StringBuilder CombineSignature = new StringBuilder();
        // Paged read signed over userid, pagenum and pagesize in that order.
        CombineSignature.append("userid=").append(userid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETWATCHHISTORY).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String addWatchHistoryUrl(String userid,
                                            String videoid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signed counterpart of getAddWatchHistoryUrl, which returns the same path with no query.
        CombineSignature.append("userid=").append(userid)
                .append("&videoid=").append(videoid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDWATCHHISTORY).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getAddWatchHistoryUrl() {
        // Bare ADDWATCHHISTORY path.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDWATCHHISTORY);
        return url.toString();
    }

    public static String getAddVideoHistoryUrl() {
        // Bare path for ADDVIDEOHISTORY, which no signed builder here uses.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDVIDEOHISTORY);
        return url.toString();
    }

    public static String uploadVideoPlayLog() {
        // Bare upload path; no query or sign is built.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.UPLOADVIDEOPLAYLOG);
        return url.toString();
    }

    public static String delWatchHistoryUrl(String userid,
                                            String videoid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Uses CANCELWATCHHISTORY, whose path is "/delwatchhistory". Its signing text matches
        // addWatchHistoryUrl's.
        CombineSignature.append("userid=").append(userid)
                .append("&videoid=").append(videoid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.CANCELWATCHHISTORY).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getStoreUrl(String userid,
                                     String pagenum, String pagesize) {
        StringBuilder CombineSignature = new StringBuilder();
        // Same userid, pagenum, pagesize signing as getWatchHistoryUrl, sent to GETSTORE.
        CombineSignature.append("userid=").append(userid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETSTORE).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String addStoreUrl() {
        // Bare path with no sign, unlike its delStoreUrl counterpart.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDSTORE);
        return url.toString();
    }

    public static String delStoreUrl(String userid, String videoid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs userid then videoid for the DELSTORE path "/cancelstore".
        CombineSignature.append("userid=").append(userid)
                .append("&videoid=").append(videoid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.DELSTORE).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String hotvideo() {
        StringBuilder url = new StringBuilder();
        // Bare ranking path, passed to DebugUtil.debug before it is returned.
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.HOTVIDEO);
        DebugUtil.debug("", "url:" + url);

        return url.toString();
    }

    public static String getUserUrl(String userid, String loginid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs userid then loginid.
        CombineSignature.append("userid=").append(userid)
                .append("&loginid=").append(loginid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETUSER).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getfollowerdetailsUrl(String userid, String loginid,
                                               String pagenum, String pagesize) {
        StringBuilder CombineSignature = new StringBuilder();
        // The signing text is identical to getfansDetailsUrl's; only the path separates the two.
        CombineSignature.append("userid=").append(userid)
                .append("&loginid=").append(loginid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETFOLLOWERDETAILS).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getfansDetailsUrl(String userid, String loginid,
                                           String pagenum, String pagesize) {
        StringBuilder CombineSignature = new StringBuilder();
        // Same four signed fields, in the same order, as getfollowerdetailsUrl.
        CombineSignature.append("userid=").append(userid)
                .append("&loginid=").append(loginid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETFANSDETAILS).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getattentionUserUrl(String userid, String fansid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs userid then fansid; getCancelAttentionUserUrl signs the same text for a different
        // path.
        CombineSignature.append("userid=").append(userid)
                .append("&fansid=").append(fansid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ATTENTIONUSER).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getCancelAttentionUserUrl(String userid, String fansid) {
        // Mirror of getattentionUserUrl on CANCELATTENTIONUSER.
        StringBuilder CombineSignature = new StringBuilder();
        CombineSignature.append("userid=").append(userid)
                .append("&fansid=").append(fansid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.CANCELATTENTIONUSER).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        return url.toString();
    }

    public static String getSearchVideoUrl(int pageNum, String keyword) {
        // Uses a fixed external search host, ignoring USE_TAG, and adds no sign.
        StringBuilder url = new StringBuilder();
        url.append("http://so.search.example/search?");
        StringBuilder CombineSignature = new StringBuilder();
        // pageNum is written in decimal. Only spaces and '&' in keyword are escaped, to %20 and
        // %26, so "a b&c" becomes "a%20b%26c"; other characters pass through unchanged. A null
        // keyword throws NullPointerException.
        CombineSignature.append("writer=").append("js")
                .append("&pn=").append(pageNum)
                .append("&encoding=").append("utf-8")
                .append("&src=").append("insite")
                .append("&kw=").append(keyword.replace(" ", "%20").replace("&", "%26"));

        // 此搜索接口不带签名
        url.append(CombineSignature.toString()).append("");
        return url.toString();
    }

    /**
     * Unlike getSearchVideoUrl, keyword is fully form-encoded, so a space becomes '+' rather than
     * %20. The catch falls back to the raw keyword.
     */
    public static String getAutoUrl(String keyword) {
        StringBuilder url = new StringBuilder();
        url.append("http://so.search.example/su?kw=");
        try {
            url.append(URLEncoder.encode(keyword, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            url.append(keyword);
        }
        return url.toString();
    }

    public static String getdiscoveryUrl(String userid, int pagenum, int pagesize) {
        // int paging values are written in decimal, e.g. pagenum 1 and pagesize 20 give
        // "&pagenum=1&pagesize=20".
        StringBuilder CombineSignature = new StringBuilder();
        CombineSignature.append("userid=").append(userid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETDISCOVERY).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);

        DebugUtil.debug("", "getdiscoveryUrl url = " + url.toString());

        return url.toString();
    }

    public static String getDiscoverUserUrl(String userid, String videoid, int pagenum, int pagesize) {
        // Signs userid, videoid, pagenum and pagesize in that order; the URL is also passed to
        // DebugUtil.debug.
        StringBuilder CombineSignature = new StringBuilder();
        CombineSignature.append("userid=").append(userid)
                .append("&videoid=").append(videoid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETDISCOVERYMOREUSER).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);

        DebugUtil.debug("", "getdiscoverymoreuser url = " + url.toString());
        return url.toString();
    }

    public static String gethotusersUrl() {
        // Bare path with no debug call.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETHOTUSERS);
        return url.toString();
    }

    public static String addContentUrl() {
        // Bare ADDCOMMENT path, so the comment's fields are left to the caller.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDCOMMENT);
        return url.toString();
    }

    public static String getVideoCommentUrl(String videoid, String userid, String pagenum, String pagesize) {
        // videoid comes first in this signing text, before userid, unlike the userid-first
        // builders.
        StringBuilder CombineSignature = new StringBuilder();
        CombineSignature.append("videoid=").append(videoid)
                .append("&userid=").append(userid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETVIDEOCOMMENT).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getUserCommentUrl(String userid, String pagenum, String pagesize) {
        // Paged by user: userid, pagenum, pagesize.
        StringBuilder CombineSignature = new StringBuilder();
        CombineSignature.append("userid=").append(userid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETUSERCOMMENT).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getCommentPositionUrl(String commentid, String videoid, String pagesize) {
        // Signs only commentid and pagesize.
        StringBuilder CombineSignature = new StringBuilder();
        CombineSignature.append("commentid=").append(commentid)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        // videoid 不参与签名
        StringBuilder url = new StringBuilder();
        // videoid goes after the signed block and before sign, so it can vary without changing
        // sign. Example: commentid 9, pagesize 10 and videoid 3 give
        // "?commentid=9&pagesize=10&videoid=3&sign=" plus the hash of
        // "commentid=9&pagesize=10&key=" and micro_key.
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETCOMMENTPOSITION).append("?")
                .append(CombineSignature.toString()).append("&videoid=").append(videoid);
        url.append("&sign=").append(sign);

        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }


    public static String getMoreSecondCommentUrl(String commentid, String pagenum, String pagesize) {
        // Signs commentid, pagenum and pagesize, in that order.
        StringBuilder CombineSignature = new StringBuilder();
        CombineSignature.append("commentid=").append(commentid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETMORESECONDCOMMENT).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getAddgoodCommentUrl(String userid, String commentid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs userid then commentid.
        CombineSignature.append("userid=").append(userid)
                .append("&commentid=").append(commentid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDGOODCOMMENT).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getUploadUserinfoUrl(String userid, String head_photo,
                                              String nickname, String sex, String birthday,
                                              String location, String introduction) {
        StringBuilder CombineSignature = new StringBuilder();
        // All seven profile fields are signed in this order and sent unencoded, so the query and
        // the signing text are the same string.
        CombineSignature.append("userid=").append(userid)
                .append("&head_photo=").append(head_photo)
                .append("&nickname=").append(nickname)
                .append("&sex=").append(sex)
                .append("&birthday=").append(birthday)
                .append("&location=").append(location)
                .append("&introduction=").append(introduction);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.UPLOADUSERINFO).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getUploadUserinfoUrl() {
        // Bare overload of the same endpoint, passed to DebugUtil.debug.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.UPLOADUSERINFO);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }

    public static String getUserinfoUrl(String userid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Single signed field, so the hash input is "userid=" + userid + "&key=" + micro_key.
        CombineSignature.append("userid=").append(userid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETUSERINFO).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getcoverUrl() {
        // Bare read path with no query.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETCOVER);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }

    public static String getsetCoverUrl(String coverid, String userid) {
        StringBuilder CombineSignature = new StringBuilder();
        // coverid precedes userid in the signing text.
        CombineSignature.append("coverid=").append(coverid)
                .append("&userid=").append(userid);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.SETCOVER).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getAddVideoWatchCountUrl(String videoid) {
        StringBuilder CombineSignature = new StringBuilder();
        // Only videoid is signed, and no user is sent.
        CombineSignature.append("videoid=").append(videoid);
        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);

        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.ADDVIDEOWATCHCOUNT).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());

        return url.toString();
    }

    public static String getUploadheadphotoUrl() {
        StringBuilder url = new StringBuilder();
        // Same path as postIconUrl, with a debug call.
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(POSTICON);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }

    public static String getHotKeyWordsUrl() {
        StringBuilder url = new StringBuilder();
        // Bare path with no query or sign.
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETHOTKEYWORDS);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }

    public static String getHotUsersDetails(String loginid, String pagenum, String pagesize) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs loginid rather than userid, then pagenum and pagesize.
        CombineSignature.append("loginid=").append(loginid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETHOTUSERSDETAILS).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }

    public static String gethomepagevposterUrl() {
        // Bare path, passed to DebugUtil.debug before it is returned.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETHOMEPAGEVPOSTER);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }

    public static String getchoicepageUrl() {
        // Bare path, passed to DebugUtil.debug before it is returned.
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETCHOICEPAGE);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }

    public static String getMoreWatchedUserUrl(String videoid, String pagenum, String pagesize) {
        StringBuilder CombineSignature = new StringBuilder();
        // Signs videoid, pagenum and pagesize for GETMOREWATCHEDUSER.
        CombineSignature.append("videoid=").append(videoid)
                .append("&pagenum=").append(pagenum)
                .append("&pagesize=").append(pagesize);

        String sign = MD5Util.MD5Encode(CombineSignature.toString() + "&key="
                + micro_key);
        StringBuilder url = new StringBuilder();
        url.append(getServerAddr()).append(MICROVIDEO_FLAG)
                .append(MicroCommand.GETMOREWATCHEDUSER).append("?")
                .append(CombineSignature.toString());
        url.append("&sign=").append(sign);
        DebugUtil.debug("", "url = " + url.toString());
        return url.toString();
    }
}
