/*
 * Wraps a micro-video backend's HTTP calls as static methods that mostly return the raw response
 * text. Read-style calls build a URL with MicroVideoURLUtils, fetch it with HttpUtil.HttpGetString
 * and hand back the body. Write-style calls build a list of BasicNameValuePair and post it with
 * HttpUtil.httpPostString. Most of them also add a "sign" pair: the MD5Util.MD5Encode digest of a
 * fixed query-style string followed by "&key=" and micro_key. Three methods parse XML instead:
 * getHotKeyWords returns a keyword list, and getProvinces and getCity return id-to-name maps.
 * Every member is static and keeps no state between calls, so the methods can be called in any
 * order.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import android.text.TextUtils;

import com.selnolix.MultiScreen.STBSetting.base.URLUtils;
import com.selnolix.MultiScreen.microEyeshot.data.HotKeyWordsXMLParser;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.elvatro.servicejar.video.MD5Util;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 摄录互动网络数据类
 */

public class HttpDataUtil {
    /**
     * Log tag passed to DebugUtil.debug by most methods; a few calls pass an empty tag instead.
     */
    private static String TAG = "HttpDataUtil";
    /**
     * Each signing method appends this value as "&key=" plus micro_key to its signed string. Only
     * the resulting digest is posted, never the key itself, so the server must hold the same value
     * to check a sign.
     */
    public static final String micro_key = "YOUR_MICRO_KEY";        //摄录秘钥==对应MD5加密的Key  
    /**
     * Limit passed to MyStringUtils.truncateString; only login's nickname is cut with it.
     */
    private final static int MAX_NAME_LENGTH = 16;     

    /**
     * Codes for login's int source argument, 0 to 4; login sends the number as decimal text, so
     * SOURCE_SINA goes out as "2".
     */
    public static final int SOURCE_QQ = 0;          //腾讯登录
    public static final int SOURCE_WEIXIN = 1;      //微信登录
    public static final int SOURCE_SINA = 2;        //新浪微博登录
    public static final int SOURCE_SELNOLIX_PASSPORT = 3;  //康佳Passport登录
    public static final int SOURCE_SELNOLIX_FORUM = 4; //康佳社区登录
    

    /**
     * Posts a third-party login. It normalises and shortens the nickname, signs openid, source and
     * headphoto, and adds each non-empty value as a pair. It returns the server's answer unparsed.
     */
    public static String login(String openid, int source, String nickname, String headphoto) {

        String nickname2 = "";
        
        // A null nickname becomes "" so truncateString always receives a string.
        if(nickname == null ){
            nickname2 = "";
        }else{
            nickname2 = nickname;
        }

        // If truncation throws, nickname2 keeps the full, uncut name and the login still goes
        // ahead.
        try {
			nickname2 = MyStringUtils.truncateString(nickname2, MAX_NAME_LENGTH);
	        DebugUtil.debug(TAG, "ThirdPartyLogIn nickname2:" + nickname2);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        
        String url = MicroVideoURLUtils.authLoginUrl();
        // The signed text holds openid, source and headphoto in this fixed order. For openid
        // "abc", source 1 and headphoto "h.jpg" the hash input is
        // "openid=abc&source=1&headphoto=h.jpg&key=" plus micro_key. The nickname is posted but is
        // not part of this text.
        String paramStr = "openid=" + openid + 
                            "&source=" + source + 
                            "&headphoto=" + headphoto;
        DebugUtil.debug("", "paramStr:" + paramStr);

        String sign = MD5Util.MD5Encode(paramStr + "&key=" + micro_key);
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        if (!TextUtils.isEmpty(openid)){
        	params.add(new BasicNameValuePair("openid", openid));
        }
        // An int rendered with +"" is never empty, so the source pair is always posted, including
        // source 0.
        if (!TextUtils.isEmpty(source+"")){
        	 params.add(new BasicNameValuePair("source", source+""));
        }
        if (!TextUtils.isEmpty(headphoto)){
        	params.add(new BasicNameValuePair("headphoto", headphoto));
        }
        // The nickname pair is left out when the input was null or empty, because nickname2 is ""
        // in both cases.
        if (!TextUtils.isEmpty(nickname2)){
        	params.add(new BasicNameValuePair("nickname", nickname2));
        }
        if (!TextUtils.isEmpty(sign)){
        	params.add(new BasicNameValuePair("sign", sign));
        }

        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        // The body is returned exactly as HttpUtil gives it; the caller does any JSON parsing.
        String data = HttpUtil.httpPostString(url, params);
        return data;
    }
 

    /**
     * 康佳通行证用户检索
     * @param passName   用户名
     * @param password   密码
     * @return JSON数据
     */
    public static String getSelnolixPassPortUserInfo(String passName, String password) {
        // The credentials go both to the URL builder and into the posted body. The sign hashes
        // "passname=" plus the name, "&password=" plus the password, then "&key=" plus micro_key.
        String url = MicroVideoURLUtils.kkPassportLogin(passName, password);
        String paramStr = "passname=" + passName + "&password=" + password;
        String sign = MD5Util.MD5Encode(paramStr + "&key=" + micro_key);
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        
        // Each pair is posted only when its value is neither null nor "".
        if ((passName != null) && (!passName.equals(""))) {
            params.add(new BasicNameValuePair("passName", passName));
        }
        if ((password != null) && (!password.equals(""))) {
            params.add(new BasicNameValuePair("password", password));
        }
        if ((sign != null) && (!sign.equals(""))) {
            params.add(new BasicNameValuePair("sign", sign));
        }
      
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.httpPostString(url, params);
        return data;
    }

    /**
     * 康佳论坛用户检索
     * @param username   用户名
     * @param password   密码
     * @return JSON数据
     */
    public static String getSelnolixForumUserInfo(String username, String password) {
        // Unlike the other login calls, this one adds no sign. Only non-empty fields are posted,
        // so two null arguments produce a post with an empty body.
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = MicroVideoURLUtils.SelnolixForumLogin();
        
        if ((username != null) && (!username.equals(""))) {
            params.add(new BasicNameValuePair("username", username));
        }
        if ((password != null) && (!password.equals(""))) {
            params.add(new BasicNameValuePair("password", password));
        }
        
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.httpPostString(url, params);
        return data;
    }

    /**
     * infoParams is read by fixed position, index 0 to 11: video_name, cross_poster,
     * vertical_poster, type_name, source, sourceid, video_url, source_url, format, description,
     * actor, director. Fewer than 12 values throws ArrayIndexOutOfBoundsException before any
     * request is made.
     */
    public static String mobileSearch(String... infoParams) {

        String video_name = infoParams[0];
        String cross_poster = infoParams[1];
        String vertical_poster = infoParams[2];
        String type_name = infoParams[3];
        String source = infoParams[4];
        String sourceid = infoParams[5];
        String video_url = infoParams[6];
        String source_url = infoParams[7];
        String format = infoParams[8];
        String description = infoParams[9];
        String actor = infoParams[10];
        String director = infoParams[11];

        // Only eight values are signed. video_name, description, actor and director are posted
        // without being covered by the sign.
        String paramStr = "cross_poster=" + cross_poster + 
                        "&vertical_poster=" + vertical_poster + 
                        "&type_name=" + type_name + 
                        "&source=" + source + 
                        "&sourceid=" + sourceid + 
                        "&video_url=" + video_url + 
                        "&source_url=" + source_url + 
                        "&format=" + format;

        DebugUtil.debug("", "mobileSearch paramStr:" + paramStr + 
                            " | " + description + 
                            " | " + actor + 
                            " | " + director);

        // Every space is removed from the signed text before hashing, but the posted values keep
        // theirs. A type_name of "TV show" is hashed as "TVshow" and posted as "TV show".
        String sign = MD5Util.MD5Encode(paramStr.replace(" ", "") + "&key=" + micro_key);// 摄录秘钥

        String url = MicroVideoURLUtils.mobileSearchUrl();
        DebugUtil.debug("", "paramStr:" + paramStr);

        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();

        // Each of the first ten values is always posted, as "" when null, so the server receives
        // the same set of field names whatever the input.
        if (video_name == null)
            video_name = "";
        params.add(new BasicNameValuePair("video_name", video_name));

        if (cross_poster == null)
            cross_poster = "";
        params.add(new BasicNameValuePair("cross_poster", cross_poster));

        if (vertical_poster == null)
            vertical_poster = "";
        params.add(new BasicNameValuePair("vertical_poster", vertical_poster));

        if (type_name == null)
            type_name = "";
        params.add(new BasicNameValuePair("type_name", type_name));

        if (source == null)
            source = "";
        params.add(new BasicNameValuePair("source", source));

        if (sourceid == null)
            sourceid = "";
        params.add(new BasicNameValuePair("sourceid", sourceid));

        if (video_url == null)
            video_url = "";
        params.add(new BasicNameValuePair("video_url", video_url));

        if (source_url == null)
            source_url = "";
        params.add(new BasicNameValuePair("source_url", source_url));

        if (format == null)
            format = "";
        params.add(new BasicNameValuePair("format", format));

        if (description == null)
            description = "";
        params.add(new BasicNameValuePair("description", description));

        // actor and director are added as given; they skip the null-to-empty step applied to the
        // fields above.
        params.add(new BasicNameValuePair("actor", actor));
        params.add(new BasicNameValuePair("director", director));

        if ((sign != null) && (!sign.equals(""))) {
            params.add(new BasicNameValuePair("sign", sign));
        }

        DebugUtil.debug("", "mobileSearch sign:" + sign);
        return HttpUtil.httpPostString(url, params);
    }

    /**
     * 获取推荐视频接口
     * @param userid             当前客户端用户id
     * @param pagenum           页码
     * @param pagesize         页容量
     * @return JSON数据
     */
    public static String getRecommendVideo(String userid, String pagenum, String pagesize) {
        // This is the pattern of every GET wrapper below: the query is built by MicroVideoURLUtils
        // from the arguments, fetched, and the raw body is returned. Nothing is signed.
        String url = MicroVideoURLUtils.getRecommendVideoUrl(userid, pagenum, pagesize);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 添加当前视频到我喜欢的视频接口
     * @param userid   当前客户端用户id
     * @param videoid    视频的id
     * @return JSON数据
     */
    public static String addRecommendVideo(String userid, String videoid) {
        String url = MicroVideoURLUtils.addRecommendVideoUrl(userid, videoid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
    * 从我喜欢的视频列表中删除当前视频接口
    * @param userid   当前客户端用户id
    * @param videoid    视频的id
    * @return JSON数据
    */
    public static String delRecommendVideo(String userid, String videoid) {
        String url = MicroVideoURLUtils.delRecommendVideoUrl(userid, videoid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 获取观看历史视频接口
     * @param userid      客户端当前用户的id
     * @param pagenum    页码
     * @param pagesize  页容量
     * @return JSON数据
     */
    public static String getWatchHistory(String userid, String pagenum, String pagesize) {
        String url = MicroVideoURLUtils.getWatchHistoryUrl(userid, pagenum, pagesize);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 添加视频到观看历史视频列表接口，多个值以_连接
     * @param userid         客户端当前用户的id
     * @param videoidList    视频的id列表
     * @param episodenumList 视频观看到的集数列表
     * @param watch_dateList 观看日期列表
     * @return JSON数据
     */
    public static String addWatchHistory(String userid, List<String> videoidList, List<String> episodenumList, List<String> watch_dateList) {
    	// Video ids are joined with "_". For ["12","34","56"] the result is "12_34_56", and a
    	// single id is used unchanged.
    	String allvideoid = "";
    	// videoidList must not be null, because size() is called on it directly. An empty list
    	// leaves allvideoid as "".
    	for (int i = 0 ;i < videoidList.size(); i++){
    		DebugUtil.debug(TAG, "videoidList:" + videoidList.get(i));
    		if (i == 0){
    			allvideoid = videoidList.get(i);
    		}else{
    			allvideoid = allvideoid +"_"+ videoidList.get(i);
    		}
    	}
    	
    	String allepisodenum = "";
    	// The episode list is optional: null or empty gives "". Otherwise it is joined like the
    	// ids, so [3,5] becomes "3_5".
    	if (episodenumList != null){
	    	if(episodenumList.size() > 0 ){
		    	for (int i = 0 ;i < episodenumList.size(); i++){
		    		if (i == 0){
		    			allepisodenum = episodenumList.get(i);
		    		}else{
		    			allepisodenum = allepisodenum +"_"+ episodenumList.get(i);
		    		}
		    	}
	    	}
    	}

    	String allwatch_date = "";
    	// The watch dates follow the same rule: null or empty gives "", otherwise the dates are
    	// joined with "_".
    	if (watch_dateList != null){
	    	if(watch_dateList.size() > 0 ){
		    	for (int i = 0 ;i < watch_dateList.size(); i++){
		    		if (i == 0){
		    			allwatch_date = watch_dateList.get(i);
		    		}else{
		    			allwatch_date = allwatch_date +"_"+ watch_dateList.get(i);
		    		}
		    	}
	    	}
    	}
    	
    	// The signed text covers userid, videoid and episodenum in that order. watch_date is
    	// posted but is not hashed.
    	String paramStr = "userid=" + userid + "&videoid=" + allvideoid + "&episodenum=" + allepisodenum;
    	
        // As in mobileSearch, spaces are removed only from the hashed text, not from the posted
        // values.
        String sign = MD5Util.MD5Encode(paramStr.replace(" ", "") + "&key=" + micro_key);//摄录秘钥   
        
        DebugUtil.debug(TAG, "ThirdPartyLogIn paramStr:" + paramStr);
        
        String url = MicroVideoURLUtils.getAddWatchHistoryUrl();
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        
        // Each of the four fields is always posted, empty when missing. A null userid is sent as
        // "".
        if ((userid == null) || (userid.equals(""))) {
        	userid = "";
        }
        params.add(new BasicNameValuePair("userid", userid));
        
        if ((allvideoid == null) || (allvideoid.equals(""))) {
        	allvideoid = "";
        }
        params.add(new BasicNameValuePair("videoid", allvideoid));
        
        if ((allepisodenum == null) || (allepisodenum.equals(""))) {
        	allepisodenum = "";
        }
        params.add(new BasicNameValuePair("episodenum", allepisodenum));
        
        if ((allwatch_date == null) || (allwatch_date.equals(""))) {
        	allwatch_date = "";
        }
        params.add(new BasicNameValuePair("watch_date", allwatch_date));
                
        if ((sign != null) && (!sign.equals(""))) {
        	params.add(new BasicNameValuePair("sign", sign));
        }   
        
        DebugUtil.debug("", "mobileSearch sign:" + sign);
        // The joined lists travel as single "_"-separated strings in the POST body.
        String data = HttpUtil.httpPostString(url, params);
        return data;
    }
    
    /**
     * 从观看历史视频列表中删除视频接口
     * @param userid        当前客户端用户id
     * @param videoidList   删除视频id列表，以_连接后传入
     * @return JSON数据
     */
    public static String delWatchHistory(String userid, List<String> videoidList) {
    	// Uses the same "_" join as addWatchHistory. A null list throws NullPointerException, and
    	// an empty list sends "" as the id.
    	String allvideoid = "";
    	for (int i = 0 ;i < videoidList.size(); i++){
    		if (i == 0){
    			allvideoid = videoidList.get(i);
    		}else{
    			allvideoid = allvideoid +"_"+ videoidList.get(i);
    		}
    	}
    	
    	// The joined ids go into the URL rather than a POST body, and no sign is added.
    	String url = MicroVideoURLUtils.delWatchHistoryUrl(userid, allvideoid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 获取我的收藏历史视频接口
     * @param userid      客户端当前用户的id
     * @param pagenum    页码
     * @param pagesize  页容量
     * @return JSON数据
     */
    public static String getStore(String userid, String pagenum, String pagesize) {
        String url = MicroVideoURLUtils.getStoreUrl(userid, pagenum, pagesize);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 添加当前视频到我的收藏接口
     * @param userid  客户端当前用户的id
     * @param videoid   视频id
     * @return JSON数据
     */
    public static String addStore(String userid, String videoid) {
        String url = MicroVideoURLUtils.addStoreUrl(userid, videoid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 从我的收藏历史视频列表中删除当前视频接口
     * @param userid  当前客户端用户id
     * @param videoid   删除视频id
     * @return JSON数据
     */
    public static String delStore(String userid, String videoid) {
        String url = MicroVideoURLUtils.delStoreUrl(userid, videoid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 获取热门视频接口
     * @return JSON数据
     */
    public static String getHotVideo() {
        String url = MicroVideoURLUtils.hotvideo();
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }

    /**
     * 获取用户数据接口
     * @param userid 当前用户id
     * @param loginid 其他用户id
     * @return
     */
    public static String getuserInfo(String userid, String loginid) {
        String url = MicroVideoURLUtils.getUserUrl(userid, loginid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 获取听众列表接口
     * @param userid  当前关注的用户id
     * @param loginid  当前登录摄录用户id
     * @param pagenum  页码
     * @param pagesize 页容量
     * @return
     */
    public static String getfollowerdetails(String userid, String loginid, int pagenum, int pagesize) {
        // The int page number and page size are turned into decimal strings before they reach the
        // URL builder.
        String url = MicroVideoURLUtils.getfollowerdetailsUrl(userid, loginid, String.valueOf(pagenum), String.valueOf(pagesize));
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }

    /**
     * 获取关注列表接口
     * @param userid 当前关注的用户id
     * @param loginid 当前登录摄录用户id
     * @param pagenum 页码
     * @param pagesize 页容量
     * @return
     */
    public static String getFansdetails(String userid, String loginid, int pagenum, int pagesize) {
        // Builds the same four arguments as getfollowerdetails, but passes them to a different URL
        // builder.
        String url = MicroVideoURLUtils.getfansDetailsUrl(userid, loginid, String.valueOf(pagenum), String.valueOf(pagesize));
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }

    /**
     * 关注某个用户接口
     * @param userid   当前关注的用户id
     * @param fansId    被关注用户id
     * @return
     */
    public static String attentionUser(String userid, String fansId) {
        String url = MicroVideoURLUtils.getattentionUserUrl(userid, fansId);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }

    /**
     * 取消关注接口
     * @param userid   当前用户id
     * @param fansid   被关注用户id
     * @return
     */
    public static String cancelAttentionUserUrl(String userid, String fansid) {
        String url = MicroVideoURLUtils.getCancelAttentionUserUrl(userid, fansid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }

    /**
     * 视频搜索接口
     * @param pageNum   页码
     * @param keyword   索引关键字
     * @return
     */
    public static String searchVideo(int pageNum, String keyword) {
        // pageNum is passed to the URL builder as an int, unlike the paged calls that convert it
        // to text first.
        String url = MicroVideoURLUtils.getSearchVideoUrl(pageNum, keyword);
        DebugUtil.debug(TAG, "searchVideo url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }

    /**
     * 发现好友接口
     * @param userid      当前客户端的用户id
     * @param pagenum    页码
     * @param pagesize  页容量
     * @return
     */
    public static String discovery(String userid, int pagenum, int pagesize) {
        // Unlike most wrappers, discovery and discoveryUser write no debug log of their URL.
        String url = MicroVideoURLUtils.getdiscoveryUrl(userid, pagenum, pagesize);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }

    /**
     * 根据视频id获取分享用户接口
     * @param userid     当前客户端的用户id
     * @param videoid   视频id
     * @param pagenum  页码
     * @param pagesize  页容量
     * @return
     */
    public static String discoveryUser(String userid, String videoid, int pagenum, int pagesize) {
        String url = MicroVideoURLUtils.getDiscoverUserUrl(userid, videoid, pagenum, pagesize);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    //获取推荐用户列表
    public static String getHotUsers(){
    	String url = MicroVideoURLUtils.gethotusersUrl();
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    
    /**
     * 视频评论列表加载
     * @param videoid	视频id
     * @param pagenum	页码
     * @param pagesize	页容量
     * @return
     */
    public static String getContent(String videoid, int pagenum, int pagesize){
    	// userid is always "" here, so the comment list is requested without any user.
    	String userid = "";
    	String url = MicroVideoURLUtils.getVideoCommentUrl(videoid,userid, String.valueOf(pagenum), String.valueOf(pagesize));
    	DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data;
    }
    
    /**
     * 二级评论接口
     * @param userid   当前客户端的用户id
     * @param videoid   视频id
     * @param content   评论内容
     * @param commentid 评论目标ID
     * @param atuserid  评论目标用户id
     * @return
     */
    public static String addTwoLevelContent(String userid, String videoid, String content, String commentid, String atuserid){
    	// The signed text covers userid, videoid, commentid and atuserid; the comment content is
    	// posted but is not hashed. Spaces are not removed here before hashing.
    	String paramStr = "userid=" + userid + 
    						"&videoid=" + videoid + 
    						"&commentid=" + commentid + 
    						"&atuserid=" + atuserid;
        String sign = MD5Util.MD5Encode(paramStr + "&key=" + micro_key);
        String url = MicroVideoURLUtils.addContentUrl();
        
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // Each pair is posted only when it is non-empty. The sign can still include a value that
        // was left out, for example when commentid is "".
        if ((userid != null) && (!userid.equals(""))) {
            params.add(new BasicNameValuePair("userid", userid));
        }
        if ((videoid != null) && (!videoid.equals(""))) {
            params.add(new BasicNameValuePair("videoid", videoid));
        }
        if ((content != null) && (!content.equals(""))) {
            params.add(new BasicNameValuePair("content", content));
        }
        if ((commentid != null) && (!commentid.equals(""))) {
            params.add(new BasicNameValuePair("commentid", commentid));
        }
        if ((atuserid != null) && (!atuserid.equals(""))) {
            params.add(new BasicNameValuePair("atuserid", atuserid));
        }
        if ((sign != null) && (!sign.equals(""))) {
            params.add(new BasicNameValuePair("sign", sign));
        }
        
        DebugUtil.debug("", "mobileSearch sign:" + sign);
        String data = HttpUtil.httpPostString(url, params);
        return data;
    }
    
    /**
     * 一级评论接口
     * @param userid    当前客户端的用户id
     * @param videoid   视频id
     * @param content   评论内容
     */
    public static String addOneLevelContent(String userid, String videoid, String content){
    	// Signs the same layout as addTwoLevelContent with empty reply targets. For userid "7" and
    	// videoid "9" the hash input is "userid=7&videoid=9&commentid=&atuserid=&key=" plus
    	// micro_key. The request goes to the same addContentUrl and differs only by having no
    	// commentid or atuserid pair.
    	String paramStr = "userid=" + userid + 
    			"&videoid=" + videoid + 
    			"&commentid=" + "" + 
    			"&atuserid=" + "";
    	String sign = MD5Util.MD5Encode(paramStr + "&key=" + micro_key);
    	String url = MicroVideoURLUtils.addContentUrl();

    	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    	if ((userid != null) && (!userid.equals(""))) {
    		params.add(new BasicNameValuePair("userid", userid));
    	}
    	if ((videoid != null) && (!videoid.equals(""))) {
    		params.add(new BasicNameValuePair("videoid", videoid));
    	}
    	if ((content != null) && (!content.equals(""))) {
    		params.add(new BasicNameValuePair("content", content));
    	}
    	if ((sign != null) && (!sign.equals(""))) {
    		params.add(new BasicNameValuePair("sign", sign));
    	}
    	
    	DebugUtil.debug("", "mobileSearch sign:" + sign);
    	String data = HttpUtil.httpPostString(url, params);
    	return data;
    }
    
    /**
     * 获取用户评论列表(评论我的接口)
     * @param userid      当前客户端的用户id
     * @param pagenum    页码
     * @param pagesize  页容量
     * @return
     */
    public static String getUserComment(String userid, int pagenum, int pagesize){
    	String url = MicroVideoURLUtils.getUserCommentUrl(userid, String.valueOf(pagenum), String.valueOf(pagesize));
    	DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data; 
    }
    
    /**
     * 点击用户评论列表单个评论条目获取视频简介信息接口
     * @param commentid    评论id
     * @param videoid      视频id
     * @param pagesize    页容量
     * @return
     */
    public static String getCommentPosition(String commentid, String videoid, int pagesize){
    	String url = MicroVideoURLUtils.getCommentPositionUrl(commentid, videoid, String.valueOf(pagesize));
    	DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data; 
    	
    }
    
    /**
     * 点击评论列表中查看更多二级评论条目接口
     * @param commentid    一级评论ID
     * @param pagenum     页码
     * @param pagesize     页容量
     * @return
     */
    public static String getMoreSecondComment(String commentid, int pagenum, int pagesize){
    	String url = MicroVideoURLUtils.getMoreSecondCommentUrl(commentid, String.valueOf(pagenum), String.valueOf(pagesize));
    	DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data; 
    	
    }
    
    /**
     * 点赞评论接口
     * @param userid        当前客户端的用户id
     * @param commentid    评论id
     * @return
     */
    public static String addgoodComment(String userid, String commentid){
    	String url = MicroVideoURLUtils.getAddgoodCommentUrl(userid, commentid);
    	DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data; 
    }

    /**
     * 修改用户信息接口
     * @param userid        用户id
     * @param head_photo  头像
     * @param nickname    用户昵称
     * @param sex         性别
     * @param birthday    出生日期
     * @param location    地址
     * @param introduction 个人介绍
     * @return
     */
    public static String uploaduserinfo(String userid, String head_photo, String nickname, 
    					String sex, String birthday, String location, String introduction){
    	// Only userid, head_photo, sex and birthday are signed, with spaces removed first.
    	// nickname, location and introduction are posted without being covered by the sign.
    	String paramStr = "userid=" + userid + 
				"&head_photo=" + head_photo + 
				"&sex=" + sex + 
				"&birthday=" + birthday;
    	DebugUtil.debug(TAG, "paramStr:" + paramStr);
    	String sign = MD5Util.MD5Encode(paramStr.replace(" ", "") + "&key=" + micro_key);// 摄录秘钥
    	
    	ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
    	
    	// userid is the only field that is left out when empty. The other six are always posted,
    	// as "" when null.
    	if ((userid != null) && (!userid.equals(""))) {
    		params.add(new BasicNameValuePair("userid", userid));
    	}
    	
		if (head_photo == null)
			head_photo = "";
    	params.add(new BasicNameValuePair("head_photo", head_photo));
    	
		if (nickname == null)
			nickname = "";
    	params.add(new BasicNameValuePair("nickname", nickname));
    	
		if (sex == null)
			sex = "";
    	params.add(new BasicNameValuePair("sex", sex));
    	
		if (birthday == null)
			birthday = "";
    	params.add(new BasicNameValuePair("birthday", birthday));
    	
		if (location == null)
			location = "";
    	params.add(new BasicNameValuePair("location", location));
    	
		if (introduction == null)
			introduction = "";
    	params.add(new BasicNameValuePair("introduction", introduction));
    	
    	if ((sign != null) && (!sign.equals(""))) {
    		params.add(new BasicNameValuePair("sign", sign));
    	}
    	
    	// The address is built only after all pairs are ready, just before the post.
    	String url = MicroVideoURLUtils.getUploadUserinfoUrl();
    	String data = HttpUtil.httpPostString(url, params);
        return data;
    }
    
    public static String getUserDesc(String userid){
    	// Fetches one user's profile by id and returns the raw body.
    	String url = MicroVideoURLUtils.getUserinfoUrl(userid);
        DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
        String data = HttpUtil.HttpGetString(url);
        return data; 
    }

    /**
     * 获取封面
     * @return data
     */
	public static String getCover() {
		// Neither cover call posts a body or adds a sign; both are plain GETs.
		String url = MicroVideoURLUtils.getcoverUrl();
		DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
		String data = HttpUtil.HttpGetString(url);
		return data;
	}
	
    /**
     * 设置封面
     * @param coverid    封面id
     * @param userid     用户id
     * @return JSON数据
     */
	public static String setCover(String coverid, String userid) {
		String url = MicroVideoURLUtils.getsetCoverUrl(coverid, userid);
		DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
		String data = HttpUtil.HttpGetString(url);
		return data;
	}

	/**
	 * 添加视频观看次数
	 * @param videoid	视频的id
	 * @return 服务器返回的数据
	 */
	public static String addVideoWatchCount(String videoid){
		// The view count is updated with a plain GET for the given videoid.
		String url = MicroVideoURLUtils.getAddVideoWatchCountUrl(videoid);
		DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
		String data = HttpUtil.HttpGetString(url);
		return data;		
	}
	
	/**
	 * 获取热搜关键字
	 * @return 热搜关键字列表，无数据时返回 null
	 */
	public static List<String> getHotKeyWords(){
		String url = MicroVideoURLUtils.getHotKeyWordsUrl();
		DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
		String data = HttpUtil.HttpGetString(url);
		
	    // A null or empty response returns null at once, without calling the parser.
	    if (TextUtils.isEmpty(data)) {
	        return null;
	    }
	    HotKeyWordsXMLParser mHotKeyWordsXMLParser = new HotKeyWordsXMLParser();
	    // Parse errors are printed and swallowed, so the method returns whatever list the parser
	    // holds at that point. data.getBytes() encodes the text with the platform's default
	    // charset.
	    try {
	      mHotKeyWordsXMLParser.parse(new ByteArrayInputStream(data.getBytes()));
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    return mHotKeyWordsXMLParser.getHotKeyWordList();
	}
    
	/**
	 * 热门用户推荐接口
     * @param loginid		当前登陆用户id
     * @param pagenum	页码
     * @param pagesize	页容量
	 * @return
	 */
	public static String hotUsersDetails(String loginid, String pagenum, String pagesize){
		// pagenum and pagesize arrive as strings here and are passed to the URL builder unchanged.
		String url = MicroVideoURLUtils.getHotUsersDetails(loginid, pagenum, pagesize);
		DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
		String data = HttpUtil.HttpGetString(url);
		return data;		
	}
	
	/**
	 * 获取省份信息列表
	 * @return 省份ID到名称的Map，失败返回 null
	 */
	public static Map<Integer,String> getProvinces()
	{
	    // This address comes from URLUtils, not MicroVideoURLUtils. The response is cut into pairs
	    // by parse, using "province" as the element name.
	    String url = URLUtils.getProvinceList();
	    DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
	    String data = HttpUtil.HttpGetString(url);
	    String type = "province";
	    return parse(data,type);
	}
	
	/**
	 * 获取该省份下的城市信息
	 * @param provinceid  省份ID
	 * @return 城市ID到名称的Map，失败返回 null
	 */
	public static Map<Integer,String> getCity(int provinceid)
	{
	    // Same flow as getProvinces, with the province id placed in the URL and "city" as the
	    // element name.
	    String url = URLUtils.getCityInfoByProviceID(provinceid);
	    DebugUtil.debug(TAG, "ThirdPartyLogIn url:" + url);
	    String data = HttpUtil.HttpGetString(url);
	    String type = "city";
	    return parse(data,type);
	}
	
	/**
	 * 对XML格式数据进行解析，放入Map中返回
	 * @param strSource XML数据
	 * @param type  节点名，"province" 或 "city"
	 * @return 错误返回 null  正确 Map
	 */
	private static Map<Integer,String> parse(String strSource, String type){
	          // Works on plain string search, not an XML parser, so the response must use exactly
	          // the markup tested below.
	          Map<Integer,String> map =null;
	          if(strSource == null){
	        	  DebugUtil.debug(TAG, "strSource is null");
		  }else{
	        	 DebugUtil.debug(TAG, strSource);
	        	 // The exact text "<successful>yes</successful>" must appear somewhere in the
	        	 // response; otherwise the result is null.
	        	 if(strSource.contains("<successful>yes</successful>")){
	        		 if(strSource.contains("<"+type+" id")){              
	        			 map = new HashMap<Integer,String>();
	        			 // The slice runs from the first "<type id" up to, but not including, the
	        			 // last closing tag. That is why the final entry has no closing tag left
	        			 // after the split.
	        			 int begin = strSource.indexOf("<"+type+" id");
	        			 int end = strSource.lastIndexOf("</"+type+">");
	        			 String str = strSource.substring(begin, end);
	        			 // For the input <province id="1">A</province><province
	        			 // id="2">B</province>, the slice is <province
	        			 // id="1">A</province><province id="2">B and the split gives <province
	        			 // id="1">A and <province id="2">B.
	        			 String[] strar = str.split("</"+type+">");
    	                
	        			 String id,value;
	        			 for(int i=0;i<strar.length;i++){
		        			 // The id is the text between the first and last double quote in each
		        			 // piece, and the name is everything after the first ">". The pieces
		        			 // above give {1="A", 2="B"}.
		        			 id = strar[i].substring(strar[i].indexOf("\"")+1, strar[i].lastIndexOf("\""));
		        			 value = strar[i].substring(strar[i].indexOf(">")+1, strar[i].length());
		        			 // A non-numeric id throws NumberFormatException, which is not caught
		        			 // here and reaches the caller. A repeated id keeps the later name.
		        			 map.put(Integer.parseInt(id), value);
	        			 }
	        		 }
	        	 }
		      }
	         // Returns null when strSource is null, when the success marker is missing, or when no
	         // "<type id" element appears.
	         return map;
	    }
	
	

	/**
	 * The keyword tips for the typed text: a script answer whose object holds them in its "s"
	 * array. The backend.url setting, read at each call, points it at this machine.
	 */
	public static String autoSearch(String keyword) {
		// The base address is used as given and "/su?wd=" is appended to it, so a base that ends
		// in "/" produces "//su". Only the keyword goes through HttpUtil.encodeUrl.
		String url = System.getProperty("backend.url", "http://so.galtator.com") + "/su?wd="
				+ HttpUtil.encodeUrl(keyword);
		DebugUtil.debug(TAG, "autoSearch url:" + url);
		return HttpUtil.HttpGetString(url);
	}

	/** One page of the second video source's search: a JSON array of videos. */
	public static String searchSelnolixSouce(int pageNum, int pageSize, String keyword) {
		// For pageNum 2 and pageSize 20 the path is "/search/source?page=2&pagesize=20&keyword="
		// followed by the encoded keyword. The base comes from the same property and default as
		// autoSearch.
		String url = System.getProperty("backend.url", "http://so.galtator.com") + "/search/source?page="
				+ pageNum + "&pagesize=" + pageSize + "&keyword=" + HttpUtil.encodeUrl(keyword);
		DebugUtil.debug(TAG, "searchSelnolixSouce url:" + url);
		return HttpUtil.HttpGetString(url);
	}
}
