/*
 * Fetches follow data for users from the server as XML through HttpDataUtil and parses it with a
 * pull parser. The results are UserInfo lists, a single UserInfo, or a follow/unfollow flag that
 * is turned into an ActionResult. Each parser walks the events from start to END_DOCUMENT and
 * reads element text through safeNextText, which leaves the parser on the element's end tag. Parse
 * exceptions are printed and swallowed, so callers get whatever was built before the error. The
 * class keeps no state between calls.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * @ClassName: AttentionAndFans
 * @Description: 处理用户粉丝和关注列表
 */
public class AttentionAndFans {
	private static String TAG = "AttentionAndFans";

	/**
	 * @Description: (获取用户关注的用户信息)
	 * @param userid 用来查询的用户
	 * @param loginuserid 登陆用户
	 * @param pagenum
	 * @param pagesize
	 * @return
	 * @return List<UserInfo>
	 */
	public static List<UserInfo> getFollowers(String userid,String loginuserid,int pagenum,int pagesize){
		// Returns null when the response is empty; otherwise returns a list that may be empty.
		String data = HttpDataUtil.getfollowerdetails(userid,loginuserid, pagenum, pagesize);
		return interpretUserInfoListXml(data);
	}

	/**
	 * @Description: (获取用户的粉丝列表)
	 * @param userid
	 * @param loginuserid
	 * @param pagenum
	 * @param pagesize
	 * @return
	 * @return List<UserInfo>
	 */
	public static List<UserInfo> getFans(String userid,String loginuserid,int pagenum,int pagesize){
		String data = HttpDataUtil.getFansdetails(userid,loginuserid, pagenum, pagesize);
		return interpretUserInfoListXml(data);
	}

	/**
	 * @Description: (获取用户的基本信息)
	 * @param userid
	 * @return
	 * @return UserInfo
	 */
	public static UserInfo getUserInfo(String userid,String loginId){
		// Returns null when the response is empty; otherwise returns a UserInfo whose unmatched
		// fields keep their defaults.
		String data = HttpDataUtil.getuserInfo(userid, loginId);
		return interpretUserInfoXml(data);
	}

	/**
	 * @Description: (关注用户)
	 * @param touserid
	 * @param loginUserid
	 * @return
	 * @return ActionResult
	 */
	public static ActionResult attentionUser(Context context,String touserid,String loginUserid){
		String data = HttpDataUtil.attentionUser(touserid, loginUserid);
		// The analytics event is recorded before the result is parsed, whatever the outcome.
		UMengEventControl.onMobclickAgentEvent(context, UMengEventControl.MICROEYESHOT_ATTENTION);
		DebugUtil.debug(TAG, "data:"+data);
		String flag = interpretAttentonUserResult(data);
		// An empty flag gives HTTP_TIMEOUT, "-1" gives HAVE_ATTENTION_THE_USER and "1" gives
		// ATTENTION_SUCCESS. Any other value, for example "0", also gives HTTP_TIMEOUT.
		return TextUtils.isEmpty(flag) ? ActionResult.HTTP_TIMEOUT : flag.equals("-1") ? ActionResult.HAVE_ATTENTION_THE_USER : flag.equals("1")  ? ActionResult.ATTENTION_SUCCESS : ActionResult.HTTP_TIMEOUT;
	}

	/**
	 * @Description: (取消关注用户)
	 * @param touserid
	 * @param loginUserid
	 * @return
	 * @return ActionResult
	 */
	public static ActionResult cancelUser(String touserid,String loginUserid){
		String data = HttpDataUtil.cancelAttentionUserUrl(touserid, loginUserid);
		String flag = interpretCancelAttentonUserResult(data);
		DebugUtil.debug(TAG, "cancelUser:"+flag);
		// Same mapping as attentionUser, but with the cancel results.
		return TextUtils.isEmpty(flag) ? ActionResult.HTTP_TIMEOUT : flag.equals("-1") ? ActionResult.HAVE_CANCEL_ATTENTION_THE_USER : flag.equals("1")  ? ActionResult.CANCEL_ATTENTION_SUCCESS : ActionResult.HTTP_TIMEOUT;
	}

	private static List<UserInfo> interpretUserInfoListXml(String xml){
		// An empty response gives null, unlike a document with no records, which gives an empty
		// list.
		if(xml==null||xml.equals("")){
			return null;
		}
		XmlPullParser parser = Xml.newPullParser();
		List<UserInfo> list = new ArrayList<UserInfo>();
		UserInfo info = null;
		try {
			int type = parser.getEventType();
			parser.setInput(new StringReader(xml));
			while(type!=XmlPullParser.END_DOCUMENT){
				DebugUtil.debug(TAG, TAG+"event:"+type);
				switch(type){
					case XmlPullParser.START_TAG:
						DebugUtil.debug(TAG, "parser.getname:"+parser.getName());
						String tagname = parser.getName();
						// Each data element starts a new record. Child tags fill it until the data
						// element ends, and tags outside any data element are skipped because info
						// is null.
						if("data".equals(tagname)){
							info = new UserInfo();
						}else{
							if(info!=null){
								setUserInfoInList(parser, info);
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String endtagname = parser.getName();
						if("data".equals(endtagname)){
							// The record is appended only at its end tag; a record cut off by a
							// parse error is dropped.
							list.add(info);
							info = null;
						}
						break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}

	private static void setUserInfoInList(XmlPullParser parser,UserInfo info) throws XmlPullParserException, IOException{
		String tagname = parser.getName();
		// Marks the entry as the logged-in user when its id matches the one held by
		// MicroEyeshotDataManager.
		if("userid".equals(tagname)){
			String userid = safeNextText(parser);
			info.setUserid(userid);
			String loginUserid = MicroEyeshotDataManager.getInstance().getUserid();
			if(userid.equals(loginUserid)){
				info.setLoginUser(true);
			}else{
				info.setLoginUser(false);
			}
		}
		if("nickname".equals(tagname)){
			String nickname = safeNextText(parser);
			info.setUserName(nickname);
		}else if("user_photo".equals(tagname)){
			String user_photo = safeNextText(parser);
			info.setHeadUrl(user_photo);
		}else if("active_degree".equals(tagname)){
			String active_degree = safeNextText(parser);
			// A non-numeric value leaves the field unset.
			try {
				info.setActive_degree(Integer.parseInt(active_degree));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else if("mutual_fan".equals(tagname)){
			String mutual_fan = safeNextText(parser);
			try {
				info.setMutual_fan(Integer.parseInt(mutual_fan));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else if("fanscount".equals(tagname)){
			String fanscount = safeNextText(parser);
			// Empty text or the literal string "null" is stored as "".
			if(TextUtils.isEmpty(fanscount)||fanscount.equals("null")){
				info.setFansCount("");
			}else{
				info.setFansCount(fanscount);
			}
		}else if("followercount".equals(tagname)){
			String followercount = safeNextText(parser);
			if(TextUtils.isEmpty(followercount)||followercount.equals("null")){
				info.setFollowersCount("");
			}else{
				info.setFollowersCount(followercount);
			}
		}else if("isfan".equals(tagname)){
			String isfan = safeNextText(parser);
			// Values other than "0" or "1" leave the follow state unchanged.
			if(isfan.equals("0")){
				info.setIsfollowers(false);
			}else if(isfan.equals("1")){
				info.setIsfollowers(true);
			}
		}
	}

	private static UserInfo interpretUserInfoXml(String xml){
		if(TextUtils.isEmpty(xml)){
			return null;
		}
		XmlPullParser parser = Xml.newPullParser();
		// Any non-empty response yields a UserInfo, even when no tags match.
		UserInfo info = new UserInfo();
		try {
			int type = parser.getEventType();
			parser.setInput(new StringReader(xml));
			while(type!=XmlPullParser.END_DOCUMENT){
				DebugUtil.debug(TAG, TAG+"event:"+type);
				switch(type){
					case XmlPullParser.START_TAG:
						// Every start tag is handed to setUserInfo whatever its nesting. This
						// parser reads followersCount and fansCount, not the lower-case names used
						// by the list parser.
						setUserInfo(parser, info);
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return info;
	}

	private static void setUserInfo(XmlPullParser parser,UserInfo info) throws XmlPullParserException, IOException{
		DebugUtil.debug(TAG, "parser.getname:"+parser.getName());
		// After a match, the parser sits on that element's end tag, whose name is the same. The
		// later checks therefore cannot match another element.
		if(parser.getName().equals("nickname")){
			String nickname = safeNextText(parser);
			info.setUserName(nickname);
		}
		if(parser.getName().equals("user_photo")){
			String user_photo = safeNextText(parser);
			info.setHeadUrl(user_photo);
		}
		if(parser.getName().equals("coverid")){
			String coverid = safeNextText(parser);
			info.setCoverid(coverid);
		}
		if(parser.getName().equals("followersCount")){
			String followersCount = safeNextText(parser);
			info.setFollowersCount(followersCount);
		}
		if(parser.getName().equals("fansCount")){
			String fansCount = safeNextText(parser);
			info.setFansCount(fansCount);
		}
		//返回的字符串是否已经关注 0:未关注 1:已经关注
		if(parser.getName().equals("isfan")){
			String isfollowers = safeNextText(parser);
			// Unlike the list parser, anything other than "1" sets the state to not following.
			if(isfollowers!=null&&isfollowers.equals("1")){
				info.setIsfollowers(true);
			}else{
				info.setIsfollowers(false);
			}
		}
	}

	private static String interpretAttentonUserResult(String xml){
		if(TextUtils.isEmpty(xml)){
			return null;
		}
		String result = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			int type = parser.getEventType();
			parser.setInput(new StringReader(xml));
			while(type!=XmlPullParser.END_DOCUMENT){
				DebugUtil.debug(TAG, TAG+"event:"+type);
				switch(type){
					case XmlPullParser.START_TAG:
						DebugUtil.debug(TAG, "parser.getname:"+parser.getName());
						// If the tag appears more than once, the last value read wins. A missing
						// tag leaves null, which the caller maps to HTTP_TIMEOUT.
						if(parser.getName().equals("attentionflag")){
							result = safeNextText(parser);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String interpretCancelAttentonUserResult(String xml){
		if(TextUtils.isEmpty(xml)){
			return null;
		}
		String result = null;
		XmlPullParser parser = Xml.newPullParser();
		try {
			int type = parser.getEventType();
			parser.setInput(new StringReader(xml));
			while(type!=XmlPullParser.END_DOCUMENT){
				DebugUtil.debug(TAG, TAG+"event:"+type);
				switch(type){
					case XmlPullParser.START_TAG:
						DebugUtil.debug(TAG, "parser.getname:"+parser.getName());
						if(parser.getName().equals("cancelattentionflag")){
							result = safeNextText(parser);
						}
						break;
					case XmlPullParser.END_TAG:
						break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static String safeNextText(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Throws if the element contains child elements. If the parser is not left on END_TAG,
		// nextTag moves it there, so the caller's next() continues after this element.
		String result = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return result;
	}

	/**
	 * HTTP_TIMEOUT is also the result for any flag that is not recognised, not only for network
	 * failures.
	 */
	public enum ActionResult{
		HTTP_TIMEOUT,
		HAVE_ATTENTION_THE_USER,
		HAVE_CANCEL_ATTENTION_THE_USER,
		ATTENTION_SUCCESS,
		CANCEL_ATTENTION_SUCCESS;
	}
}
