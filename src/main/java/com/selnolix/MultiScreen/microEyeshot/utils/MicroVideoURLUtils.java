/*
 * Builds request URLs for a video backend as plain strings and sends nothing itself. Most builders
 * join getServerAddr's root, the MICROVIDEO_FLAG segment and an endpoint path, then append a
 * query. For that query, the parameter text plus "&key=" and micro_key is hashed with
 * MD5Util.MD5Encode and added as sign. No-argument builders return an endpoint with no query at
 * all. The forum and search builders use their own hosts instead. The only shared inputs are
 * USE_TAG and the backend.url system property, both consulted on each getServerAddr call, so the
 * builders can be called in any order.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import com.elvatro.servicejar.video.DebugUtil;
import com.elvatro.servicejar.video.MD5Util;
import com.selnolix.MultiScreen.util.HttpUtil;

/**
 * Holds only static members and no instance state; apart from the property read and debug logging,
 * each builder is string concatenation.
 */
public class MicroVideoURLUtils {

   /**
    * These three roots are the only candidates getServerAddr chooses from besides the backend.url
    * override, and each already ends with the same /KKINTEF/KKMOBILE path that the override branch
    * appends itself.
    */
   public final static String TEST_BASE_URL =  "http://test.mediaportal.example/KKINTEF/KKMOBILE";
   public final static String OFFICIAL_BASE_URL = "http://nontv.mediaportal.example/KKINTEF/KKMOBILE";
   public final static String THIRD_BASE_URL =  "http://203.0.113.52:8080/KKINTEF/KKMOBILE";
   public final static String LOGIN = "/login";//用于第三方登录
   public final static String VIDEODETAILS = "/videodetail";
   public final static String KKPASSPORT_LOGIN = "/minitvPassportLogin";
   public final static String MOBILESEARCH = "/mobilesearch";
   public final static String SELECTVIDEO = "/selectvideo";
   /**
    * Inserted right after getServerAddr's root in every URL built on it, so an endpoint such as
    * /videodetail becomes root + /minitv/videodetail.
    */
   public final static String MICROVIDEO_FLAG = "/minitv";

   //控制测试环境(0)、正式环境(1)和其他环境
   private static int USE_TAG = 1;
   /**
    * Chooses the root by USE_TAG: 0 gives TEST_BASE_URL, 1 gives OFFICIAL_BASE_URL or the
    * backend.url value with /KKINTEF/KKMOBILE added, and any other value gives THIRD_BASE_URL.
    * With USE_TAG at its initial 1, an unset property yields the official root, while a value V
    * yields V + /KKINTEF/KKMOBILE, so a V ending in a slash produces a double slash.
    */
   public static String getServerAddr(){
      if( USE_TAG == 0 ) {
         return TEST_BASE_URL;
      }else  if( USE_TAG == 1 ){
         // The backend.url setting, read at each call, points the service at this machine.
         String backend = System.getProperty("backend.url");
         return backend == null ? OFFICIAL_BASE_URL : backend + "/KKINTEF/KKMOBILE";
      }else{
         return THIRD_BASE_URL;
      }
   }

   //秒睿视登录接口
   public static String kkPassportLogin( String passName, String passPwd ){
      // The digest is taken over the raw passname and password, while the query carries their
      // HttpUtil.encodeUrl forms, so the signed text is the pre-encoding one; for passname u and
      // password p the hashed text is passname=u&password=p&key= followed by micro_key.
      String params = "passname="+passName+"&password="+passPwd;
      String sign = MD5Util.MD5Encode( params + "&key=" + micro_key );
      String url = getServerAddr()+MICROVIDEO_FLAG+KKPASSPORT_LOGIN+"?passname="+HttpUtil.encodeUrl(passName)+"&password="+HttpUtil.encodeUrl(passPwd)+"&sign="+sign;
      return url;
   }
   public static String kkPassportLogin( ){
      // Same endpoint as the two-argument overload, but with no query string and no sign.
      String url = getServerAddr()+MICROVIDEO_FLAG+KKPASSPORT_LOGIN;
      return url;
   }

   //论坛登录接口
   public static String SelnolixForumLogin( String passName, String passPwd ){
      // Built on a fixed host rather than getServerAddr, so neither USE_TAG nor backend.url
      // affects it; it carries no sign, and both values are passed through HttpUtil.encodeUrl.
      String url = "http://www.mediaportal.example/kkms/forum_user.php?username="+HttpUtil.encodeUrl(passName)+"&password="+HttpUtil.encodeUrl(passPwd);
      return url;
   }
   public static String SelnolixForumLogin( ){
      String url = "http://www.mediaportal.example/kkms/forum_user.php";
      return url;
   }
   //论坛头像地址
   public static String SelnolixForumHeadUrl( String uid ){
      // Also on a fixed host and unsigned; uid is appended without encoding, so it must already be
      // valid query text.
      String url = "http://www.mediaportal.example/uc_server/avatar.php?uid="+uid;
      return url;
   }

   //签名用的密钥
   public final static String micro_key = "YOUR_MICRO_KEY";

   //秒睿视认证登录接口
   public static String authLoginUrl( ){
      // Bare login endpoint with no query; authLogin below builds the signed form of the same
      // path.
      String url = getServerAddr()+MICROVIDEO_FLAG+LOGIN;
      return url;
   }
   public static String authLogin( String openid, int source, String nickname, String headphoto) {
      // Only openid, source and headphoto are signed; nickname is appended after them, outside the
      // digest input, so a different nickname leaves sign unchanged. None of the values is
      // URL-encoded.
      String params = "openid=" + openid + "&source=" + source + "&headphoto=" + headphoto;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + LOGIN + "?" + params + "&nickname=" + nickname + "&sign=" + sign;

      return url;
   }

   public static String getVideoDetails(String userid, int videoid){
      // Typical signed builder: for userid u1 and videoid 5, params is userid=u1&videoid=5, the
      // digest input is that plus &key= and micro_key, and the result is root +
      // /minitv/videodetail?userid=u1&videoid=5&sign= followed by the digest.
      String params = "userid="+userid+"&videoid="+videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + VIDEODETAILS + "?" + params + "&sign=" + sign;

      return url;
   }
   public static String mobileSearch(String video_name,String cross_poster,String vertical_poster,String type_name,String source,String sourceid,String video_url,String source_url,String format){
      // params starts with & and leaves out video_name, so video_name is never signed and goes
      // first in the query, making the digest input begin with &cross_poster=. Spaces are stripped
      // from params both before hashing and in the URL, keeping the two identical; a type_name of
      // "tv show" becomes tvshow in both, while spaces in video_name stay.
      String params = "&cross_poster="+cross_poster+"&vertical_poster="+vertical_poster+"&type_name="+type_name+"&source="+source+
                      "&sourceid="+sourceid+"&video_url="+video_url+"&source_url="+source_url+"&format="+format;
      String sign = MD5Util.MD5Encode(params.replace(" ","") + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + MOBILESEARCH + "?" + "video_name="+video_name + params.replace(" ","") + "&sign=" + sign;

      return url;
   }
   public static String mobileSearchUrl( ){
      String url = getServerAddr()+MICROVIDEO_FLAG+MOBILESEARCH;
      return url;
   }
   //利用第三方的视频id查询
   public static String queryVideo (String source, String sourceid){
      String params = "source="+source+"&sourceid="+sourceid ;
      String sign = MD5Util.MD5Encode( params + "&key=" + micro_key );
      String url = getServerAddr()+MICROVIDEO_FLAG+SELECTVIDEO+"?"+params+"&sign="+sign;

      // Logs the whole URL, sign included, before returning it.
      DebugUtil.debug("", "queryVideo url:" + url);
      return url;
   }

   //秒睿视推荐列表
   public static String getRecommendVideoUrl(String userid, String pagenum, String pagesize){
      // pagenum and pagesize arrive as strings and are inserted verbatim with no range check, so
      // whatever text is passed ends up in both the digest input and the query.
      String params = "userid=" + userid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getrecommend" + "?" + params + "&sign=" + sign;

      return url;
   }

   public static String addRecommendVideoUrl(String userid, String videoid){
      String params = "userid=" + userid + "&videoid=" + videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/addrecommend" + "?" + params + "&sign=" + sign;

      return url;
   }

   public static String delRecommendVideoUrl(String userid, String videoid){
      String params = "userid=" + userid + "&videoid=" + videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      // Removal maps to /cancelrecommend, the counterpart of addRecommendVideoUrl's /addrecommend.
      String url = getServerAddr() + MICROVIDEO_FLAG + "/cancelrecommend" + "?" + params + "&sign=" + sign;

      return url;
   }

   //秒睿视播放历史列表
   public static String getWatchHistoryUrl(String userid, String pagenum, String pagesize){
      String params = "userid=" + userid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getwatchhistory" + "?" + params + "&sign=" + sign;

      return url;
   }

   public static String addWatchHistoryUrl(String userid, String videoid){
      String params = "userid=" + userid + "&videoid=" + videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/addwatchhistory" + "?" + params + "&sign=" + sign;

      return url;
   }

   /**
    * Unsigned, query-free form of the /addwatchhistory endpoint that addWatchHistoryUrl builds
    * with a sign.
    */
   public static String getAddWatchHistoryUrl(){
      String url = getServerAddr() + MICROVIDEO_FLAG + "/addwatchhistory";

      return url;
   }

   public static String delWatchHistoryUrl(String userid, String videoid){
      String params = "userid=" + userid + "&videoid=" + videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/delwatchhistory" + "?" + params + "&sign=" + sign;

      return url;
   }

   //秒睿视收藏列表
   public static String getStoreUrl(String userid, String pagenum, String pagesize){
      String params = "userid=" + userid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getstore" + "?" + params + "&sign=" + sign;

      return url;
   }

   public static String addStoreUrl(String userid, String videoid){
      String params = "userid=" + userid + "&videoid=" + videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/addstore" + "?" + params + "&sign=" + sign;

      return url;
   }

   public static String delStoreUrl(String userid, String videoid){
      String params = "userid=" + userid + "&videoid=" + videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      // Removal maps to /cancelstore, mirroring /cancelrecommend.
      String url = getServerAddr() + MICROVIDEO_FLAG + "/cancelstore" + "?" + params + "&sign=" + sign;

      return url;
   }

   //热门视频列表
   public static String hotvideo(){
      // No parameters and therefore no sign; the URL is logged before return.
      String url = getServerAddr() + MICROVIDEO_FLAG + "/hotvideo";
      DebugUtil.debug("", "url:" + url);

      return url;
   }

   //获取用户头像列表
   public static String getUserUrl(String userid, String loginid){
      String params = "userid=" + userid + "&loginid=" + loginid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getuser" + "?" + params + "&sign=" + sign;

      return url;
   }

   //获取关注用户列表url
   public static String getfollowerdetailsUrl(String userid, String loginid, String pagenum, String pagesize){
      // The digest covers the parameters in exactly this order, so reordering the concatenation
      // changes the digest input and thus sign, even for the same values.
      String params = "userid=" + userid + "&loginid=" + loginid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getfollowerdetails" + "?" + params + "&sign=" + sign;

      return url;
   }

   //获取特定用户fans列表url
   public static String getfansDetailsUrl(String userid,String loginid, String pagenum, String pagesize){
      String params = "userid=" + userid + "&loginid=" + loginid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getfansdetails" + "?" + params + "&sign=" + sign;

      return url;
   }

   //获取加关注用户url
   public static String getattentionUserUrl(String userid,String fansid){
      String params = "userid=" + userid + "&fansid=" + fansid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/attentionuser" + "?" + params + "&sign=" + sign;

      return url;
   }

   //取消关注用户url
   public static String getCancelAttentionUserUrl(String userid,String fansid){
      String params = "userid=" + userid + "&fansid=" + fansid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/cancelattentionuser" + "?" + params + "&sign=" + sign;

      return url;
   }

   //从服务器搜索电影
   public static String getSearchVideoUrl(int pageNum, String keyword){

      // Uses neither getServerAddr, MICROVIDEO_FLAG nor a sign, and only the keyword is encoded;
      // page 2 gives writer=js&pn=2&encoding=utf-8&src=insite&kw= followed by the encoded keyword.
      // The same backend.url value that getServerAddr extends with /KKINTEF/KKMOBILE is extended
      // here with /search, so one property redirects both kinds of URL.
      String params = "writer=js&pn="+pageNum+"&encoding=utf-8&src=insite&kw="+HttpUtil.encodeUrl(keyword);

      // The backend.url setting, read at each call, points the search at this machine.
      String url = System.getProperty("backend.url", "http://so.galtator.com") + "/search?" + params;
      return url;

   }

   // 发现
   public static String getdiscoveryUrl(String userid,int pagenum, int pagesize){
      // Unlike the string-based paging builders, pagenum and pagesize are ints here; 1 and 20 give
      // pagenum=1&pagesize=20 in both the digest input and the query.
      String params = "userid=" + userid + "&pagenum=" + pagenum+ "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/discovery" + "?" + params + "&sign=" + sign;

      DebugUtil.debug("", "getdiscoveryUrl url = " + url);


      return url;
   }

   //发现 关注多个用户
   public static String getDiscoverUserUrl(String userid, String videoid, int pagenum, int pagesize){
      String params = "userid=" + userid+ "&videoid=" + videoid + "&pagenum=" + pagenum + "&pagesize=" + pagesize ;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getdiscoverymoreuser" + "?" + params + "&sign=" + sign;

      DebugUtil.debug("", "getdiscoverymoreuser url = " + url);

      return url;
   }

   //Days简报热门用户显示
   public static String gethotusersUrl(){
      String url = getServerAddr() + MICROVIDEO_FLAG + "/gethotusers";

      return url;
   }


   //发布评论
   public static String addContentUrl(){
      // Returns only the /addcomment endpoint; no parameters or sign are attached here.
      String url = getServerAddr() + MICROVIDEO_FLAG + "/addcomment";
      return url;
   }

   //获取视频评论url
   public static String getVideoCommentUrl(String videoid, String userid, String pagenum, String pagesize){
      String params = "videoid=" + videoid + "&userid=" + userid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getcomment" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //获取用户的评论url
   public static String getUserCommentUrl(String userid, String pagenum, String pagesize){
      String params = "userid=" + userid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getusercomment" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //获取评论的降序位置
   public static String getCommentPositionUrl(String commentid, String videoid, String pagesize){
      String params = "commentid=" + commentid + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      // Only commentid and pagesize are signed, and videoid sits between params and sign, outside
      // the digest input. For commentid 7, videoid 3 and pagesize 10, the hashed text is
      // commentid=7&pagesize=10&key= plus micro_key, and the query reads
      // commentid=7&pagesize=10&videoid=3&sign= followed by the digest.
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getcommentposition" + "?" + params + "&videoid=" + videoid + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //获取更多2级评论url
   public static String getMoreSecondCommentUrl(String commentid, String pagenum, String pagesize){
      String params = "commentid=" + commentid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getmoresecondcomment" + "?" + params  + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //添加点赞
   public static String getAddgoodCommentUrl(String userid, String commentid){
      String params = "userid=" + userid + "&commentid=" + commentid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/addgoodcomment" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }
   //上传用户信息url
   public static String getUploadUserinfoUrl(String userid, String head_photo, String nickname,
                                             String sex, String birthday, String location, String introduction){
      // All seven values go into params unencoded, and the same text is both hashed and placed in
      // the query, so sign covers exactly the query text that precedes &sign.
      String params = "userid=" + userid + "&head_photo="+ head_photo
              + "&nickname=" + nickname
              + "&sex=" + sex
              + "&birthday=" + birthday
              + "&location=" + location
              + "&introduction=" + introduction;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/uploaduserinfo" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   /**
    * Query-free overload of the same /uploaduserinfo endpoint, logged like the signed one.
    */
   public static String getUploadUserinfoUrl(){
      String url = getServerAddr() + MICROVIDEO_FLAG + "/uploaduserinfo";
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //获取用户信息userinfo url
   public static String getUserinfoUrl(String userid){
      // With a single parameter, the digest input is just userid= plus the value, then &key= and
      // micro_key.
      String params = "userid=" + userid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getuserinfo" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //获取封面列表url
   public static String getcoverUrl(){
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getcover";
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //设置封面url
   public static String getsetCoverUrl(String coverid, String userid){
      String params = "coverid=" + coverid + "&userid=" + userid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/setcover" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //增加视频查看次数
   public static String getAddVideoWatchCountUrl(String videoid){
      String params = "videoid=" + videoid;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/addvideowatchcount" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }
   //上传头像图片url
   public static String getUploadheadphotoUrl( ){
      String url = getServerAddr() + MICROVIDEO_FLAG + "/uploadheadphoto";
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   public static String getHotKeyWordsUrl( ){
      String url = getServerAddr() + MICROVIDEO_FLAG + "/gethotkeywords";
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   //Days下最热热门用户显示
   public static String getHotUsersDetails(String loginid, String pagenum, String pagesize){
      String params = "loginid=" + loginid + "&pagenum="+ pagenum
              + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/gethotusersdetails" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }
   public static String gethomepagevposterUrl(){

      String url = getServerAddr() + MICROVIDEO_FLAG + "/gethomepagevposter";
      DebugUtil.debug("", "url = " + url);

      return url;
   }

   /**
    * videoid is a string here, unlike getVideoDetails' int, so any text is accepted and signed as
    * given.
    */
   public static String getMoreWatchedUserUrl(String videoid, String pagenum, String pagesize){
      String params = "videoid=" + videoid + "&pagenum=" + pagenum + "&pagesize=" + pagesize;
      String sign = MD5Util.MD5Encode(params + "&key=" + micro_key);
      String url = getServerAddr() + MICROVIDEO_FLAG + "/getmorewatcheduser" + "?" + params + "&sign=" + sign;
      DebugUtil.debug("", "url = " + url);

      return url;
   }


}
