/*
 * Fetches follow data over HTTP through HttpDataUtil and turns the XML replies into UserInfo
 * objects or ActionResult codes. Each public method makes one request and hands the response
 * string to a private pull-parser routine. The routine walks events until END_DOCUMENT and reads
 * element text through readText. When the response is empty, the list and profile parsers return
 * null, and follow or unfollow report HTTP_TIMEOUT. A parse error is printed, and whatever was
 * collected up to that point is returned.
 */
package com.selnolix.MultiScreen.onlineVideo.entity;

import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.selnolix.MultiScreen.MyApplication;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AttentionAndFans {

	private static String logTag = "AttentionAndFans";
	

	/**
	 * Returns null if the response is empty, and may return a partial list if parsing fails
	 * partway through.
	 */
	public static List<UserInfo> getFollowers(String userid, String sessionid, int startindex, int pagesize){
		
		String data = HttpDataUtil.getfollowerdetails(userid, sessionid, startindex, pagesize);
		return parseUserList(data);
	}
	
	public static List<UserInfo> getFans(String userid, String sessionid, int startindex, int pagesize){
		
		String data = HttpDataUtil.getFansdetails( userid,  sessionid,startindex,  pagesize);
		return parseUserList(data);
	}
	
	public static UserInfo getUserInfo(String userid, String sessionid){
		String data = HttpDataUtil.getuserInfo( userid,  sessionid);
		return parseUserInfo(data);
	}
	
	public static ActionResult attentionUser(Context context, String userid, String sessionid){
		String data = HttpDataUtil.attentionUser( userid,  sessionid);
		DebugUtil.debug(logTag, "data:" + data);
		String resultFlag = parseAttentionFlag(data);
		// The flag "-1" means the user was already followed and "1" means success. Any other
		// value, for example "0", falls through to HTTP_TIMEOUT, the same as no reply.
		if(TextUtils.isEmpty(resultFlag)){
			return ActionResult.HTTP_TIMEOUT;
		}else if(resultFlag.equals("-1")){
			return ActionResult.HAVE_ATTENTION_THE_USER;
		}else if(resultFlag.equals("1")){
			return ActionResult.ATTENTION_SUCCESS;
		}
		
		return ActionResult.HTTP_TIMEOUT;
	}

	public static ActionResult cancelUser(String userid, String sessionid) {
		String data = HttpDataUtil.cancelAttentionUserUrl(userid, sessionid);
		String cancelResultFlag = parseCancelAttentionFlag(data);
		DebugUtil.debug(logTag, "cancelUser:"+ cancelResultFlag);
		// Uses the same mapping as attentionUser, but on the cancelattentionflag element.
		if(TextUtils.isEmpty(cancelResultFlag)){
			return ActionResult.HTTP_TIMEOUT;
		}else if(cancelResultFlag.equals("-1")){
			return ActionResult.HAVE_CANCEL_ATTENTION_THE_USER;
		}else if(cancelResultFlag.equals("1")){
			return ActionResult.CANCEL_ATTENTION_SUCCESS;
		}
		
		return ActionResult.HTTP_TIMEOUT;
	}
	
	/**
	 * Each data element starts a new UserInfo, its child tags fill it in, and its closing tag
	 * appends it. For example, a list holding two data blocks gives two users in document order.
	 */
	private static List<UserInfo> parseUserList(String xmlStr) {
		
		if (xmlStr == null || xmlStr.equals("")) {
			return null;
		}
		
		XmlPullParser pullParser = Xml.newPullParser();
		List<UserInfo> users = new ArrayList<UserInfo>();
		try {
			UserInfo user = null;
			int event = pullParser.getEventType();
			pullParser.setInput(new StringReader(xmlStr));
			while(event != XmlPullParser.END_DOCUMENT){
				DebugUtil.debug(logTag, logTag+"event:"+event);
				switch (event) {
				case XmlPullParser.START_TAG:
					DebugUtil.debug(logTag, "parser.getname:"+ pullParser.getName());
					if("data".equals(pullParser.getName())){
						user = new UserInfo();
					}else {
						// Start tags seen outside a data element are skipped, because no user is
						// open.
						if(user != null) {
							parseUserField(pullParser, user);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if("data".equals(pullParser.getName())){
						users.add(user);
						user = null;
					}
					break;
				default:
					break;
				}

				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return users;
	
	}
		
	/**
	 * Copies one child element into user. Numeric fields that fail to parse keep their old value,
	 * and the count fields store "" for empty text or the literal text "null".
	 */
	private static void parseUserField(XmlPullParser pullParser, UserInfo user)
			throws XmlPullParserException, IOException {
		
		String name = pullParser.getName();
		if ("userid".equals(name)) {
			String id = readText(pullParser);
			user.setUserid(id);
			// Marks the entry as the logged-in account when its id equals the id stored for the
			// current application context.
			if (id.equals(MicroEyeshotDataManager.getInstance().getUserid(
					MyApplication.instance.getApplicationContext()))) {
				user.setLoginUser(true);
			} else {
				user.setLoginUser(false);
			}
		}
		if("nickname".equals(name)){
			String userName = readText(pullParser);
			user.setUserName(userName);
		}else if("user_photo".equals(name)){
			String userPic = readText(pullParser);
			user.setHeadUrl(userPic);
		}else if("active_degree".equals(name)){
			String levelText = readText(pullParser);
			try {
				// For example, the text "12" sets active_degree to 12, while "abc" is printed as
				// an error and leaves it unchanged.
				int level = Integer.parseInt(levelText);
				user.setActive_degree(level);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else  if("mutual_fan".equals(name)){
			String mutualFanText = readText(pullParser);
			try {
				int mutual_fan = Integer.parseInt(mutualFanText);
				user.setMutual_fan(mutual_fan);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}else if("fanscount".equals(name)){
			
			String fansCount = readText(pullParser);
			if(!TextUtils.isEmpty(fansCount) && !fansCount.equals("null")){
				user.setFansCount(fansCount);
			}else {
				user.setFansCount("");
			}
		}else if("followercount".equals(name)){
			String followersCount = readText(pullParser);
			if(!TextUtils.isEmpty(followersCount) && !followersCount.equals("null")){
				user.setFollowersCount(followersCount);
			}else{
				user.setFollowersCount("");
			}
		}else if("isfan".equals(name)){
			//0:我没有关注他   1:我已经关注了他
			String isFans = readText(pullParser);
			// Only "0" and "1" are handled; any other value leaves the follow flag as it was.
			if(isFans.equals("0")) {//没有关注
				user.setIsfollowers(false);
			}else if(isFans.equals("1")){//已经关注
				user.setIsfollowers(true);
			}
		}
	}
	
	/**
	 * Unlike parseUserList, this expects no data wrapper. Every start tag in the reply is offered
	 * to one UserInfo, so repeated tags overwrite earlier values. If the reply is empty it returns
	 * null, and if parsing fails it returns a partly filled object.
	 */
	private static UserInfo parseUserInfo(String xmlStr) {
		
		if (TextUtils.isEmpty(xmlStr)) {
			return null;
		}
		
		XmlPullParser pullParser = Xml.newPullParser();
		UserInfo user = new UserInfo();
		try {
			int event = pullParser.getEventType();
			pullParser.setInput(new StringReader(xmlStr));
			while(event != XmlPullParser.END_DOCUMENT){
				DebugUtil.debug(logTag, logTag+"event:"+event);
				switch (event) {
				case XmlPullParser.START_TAG:
					parseUserInfoField(pullParser, user);
					break;
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return user;
	
	}
	
	private static void parseUserInfoField(XmlPullParser pullParser, UserInfo user)
			throws XmlPullParserException, IOException {
		DebugUtil.debug(logTag, "parser.getname:"+ pullParser.getName());
		// The checks are separate ifs, but readText stops on the end tag of the same element, so
		// getName still returns that name and at most one branch reads text.
		if(pullParser.getName().equals("nickname")){
			String userName = readText(pullParser);
			user.setUserName(userName);
		}
		
		if(pullParser.getName().equals("user_photo")){
			String userPic = readText(pullParser);
			user.setHeadUrl(userPic);
		}
		
		if(pullParser.getName().equals("coverid")){
			String backgroup = readText(pullParser);
			user.setCoverid(backgroup);
		}
		
		// In this reply the count tags are camel-case, unlike the lower-case fanscount and
		// followercount read by parseUserField.
		if(pullParser.getName().equals("followersCount")){
			String followers = readText(pullParser);
			user.setFollowersCount(followers);
		}
		
		if(pullParser.getName().equals("fansCount")){
			String fans = readText(pullParser);
			user.setFansCount(fans);
		}
		
		if(pullParser.getName().equals("isfan")){
			String isfan = readText(pullParser);
			//0:我没有关注他   1:我已经关注了他
			if(isfan!=null&&isfan.equals("1")){
				user.setIsfollowers(true);
			}else {
				user.setIsfollowers(false);
			}
		}
	}
	

	/**
	 * 关注某人，数据返回说明
	 */
	private static String parseAttentionFlag(String data){
	// Returns the text of the last attentionflag element, or null if there is no such element or
	// the data is empty.
	String result = null;
		
		if(!TextUtils.isEmpty(data)){

			XmlPullParser pullParser = Xml.newPullParser();
			try {
				int event = pullParser.getEventType();
				pullParser.setInput(new StringReader(data));
				while(event != XmlPullParser.END_DOCUMENT){
					DebugUtil.debug(logTag, logTag+"event:"+event);
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						
						break;
					case XmlPullParser.START_TAG:
						DebugUtil.debug(logTag, "parser.getname:"+ pullParser.getName());
						if(pullParser.getName().equals("attentionflag")){
							result = readText(pullParser);
						}
						break;
					case XmlPullParser.END_TAG:
						
						break;
					default:
						break;
					}
					event = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		

		return result;
	}
	

	
	/**
	 * 取消关注，数据返回说明
	 */
	private static String parseCancelAttentionFlag(String data){

		String result = null;
		if(!TextUtils.isEmpty(data)){

			XmlPullParser pullParser = Xml.newPullParser();
			try {
				int event = pullParser.getEventType();
				pullParser.setInput(new StringReader(data));
				while(event != XmlPullParser.END_DOCUMENT){
					DebugUtil.debug(logTag, logTag+"event:"+event);
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
				
						break;
					case XmlPullParser.START_TAG:
						DebugUtil.debug(logTag, "parser.getname:"+ pullParser.getName());
						if(pullParser.getName().equals("cancelattentionflag")){
							result = readText(pullParser);
						}

						break;
					case XmlPullParser.END_TAG:
						
						break;
					default:
						break;
					}
					event = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		

		return result;
	}
	

	/**
	 * Reads the text of the current element and leaves the parser on its end tag. For an empty
	 * element the text is "". The parsers above rely on that position when they call next.
	 */
	private static String readText(XmlPullParser pullParser)
			throws XmlPullParserException, IOException {
		
		String text;
		text = pullParser.nextText();
		// nextText normally ends on END_TAG already. The extra nextTag only runs if it did not.
		if(pullParser.getEventType() != XmlPullParser.END_TAG){
			pullParser.nextTag();
		}
		
		return text;
	}
	
	/**
	 * HTTP_TIMEOUT also stands for an empty, unparseable or unexpected reply.
	 */
	public static enum ActionResult{
		
		HTTP_TIMEOUT,
		HAVE_ATTENTION_THE_USER,
		HAVE_CANCEL_ATTENTION_THE_USER,
		ATTENTION_SUCCESS,
		CANCEL_ATTENTION_SUCCESS
	} 
}
