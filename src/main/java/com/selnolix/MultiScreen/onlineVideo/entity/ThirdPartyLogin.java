/*
 * Logs a user in through a social OAuth flow (QQ, WeChat, Sina via UMShareAPI) or through a name
 * and password checked by one of two account services, then opens a session on the app's own
 * server. The OAuth overload of login hands off to an OauthListener built with this object, while
 * getShareUserInfo and ShareLoginTask let outside code normalize a platform profile and run the
 * server login in the background. Password logins run SelnolixForumLoginTask or
 * SelnolixPassportLoginTask, which fetch and parse the account profile and pass it to
 * requestServerLogin with source 4 or 3. requestServerLogin turns the profile into a server userid
 * and a detailed user map, and handleLoginResult converts that map into one finishState callback,
 * stores the user and reports analytics. loginMedia is written by each login call and read when
 * the result is reported, so a result may only be handled after login has run.
 */
package com.selnolix.MultiScreen.onlineVideo.entity;

import __.UserManager;
import __.LoginInfoStore;
import __.OauthListener;
import com.elvatro.servicejar.video.DebugUtil;
import __.HistoryApi;
import __.ApiUrls;
import __.AnalyticsHelper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolix.MultiScreen.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThirdPartyLogin {
	/**
	 * Used to start OAuth, read string resources for analytics labels and persist the login info.
	 */
	private Activity activity;// 需要使用登录功能的Activity
	private static String logTag = "ThirdPartyLogin";

	/**
	 * Receives one logfinish call from each handleLoginResult run.
	 */
	private Login loginCallback;// 登录完毕回调

	/**
	 * Values stored under the "flag" key of a result map to mark a failed login; handleLoginResult
	 * maps ABNORMAL_DATA to AUTH_FAIL, SERVER_ABNORMAL_DATA to LOGIN_SERVER_FAIL,
	 * KKPORT_ABNORMAL_DATA to SELNOLIX_PASSPORT_FAIL and KKFORUM_ABNORMAL_DATA to
	 * SELNOLIX_FORUM_FAIL.
	 */
	public static final String ABNORMAL_DATA = "abnormal_data";
	public static final String SERVER_ABNORMAL_DATA = "server_abnormal_data";
	public static final String KKPORT_ABNORMAL_DATA = "kkport_abnormal_data";
	public static final String KKFORUM_ABNORMAL_DATA = "kkforum_abnormal_data";
	public static final String LOGIN_TIMEOUT = "login_timeout";

	// 是否允许登录
	private Boolean loginEnabled = true;

	public static String getLogTag() {
		return logTag;
	}

	public static Login getLoginCallback(ThirdPartyLogin thirdPartyLogin) {
		return thirdPartyLogin.loginCallback;
	}

	/**
	 * 构造函数
	 * 
	 * @param act
	 * @param loginCallback
	 */
	public ThirdPartyLogin(Activity act, Login loginCallback) {
		super();
		this.activity = act;
		this.loginCallback = loginCallback;
		// The field's own "= null" initializer runs right after super(), before this body, so this
		// assignment is the value that stays.
		shareApi = UMShareAPI.get(activity);
	}

	/**
	 * 设置是否开启登录
	 * 
	 * @param thirdPartyLogin
	 * @param loginEnabled
	 */
	public static void setLoginEnabled(ThirdPartyLogin thirdPartyLogin, Boolean loginEnabled) {
		thirdPartyLogin.loginEnabled = loginEnabled;
	}

	// 友盟登录
	private UMShareAPI shareApi = null;

	// 登录回调接口
	public interface Login {
		/**
		 * On SUCCESS the data argument is the full user map; every failure state is sent with null
		 * data. UMENG_FAIL and UMENG_CANCEL are not raised by this class.
		 */
		enum finishState {
			SUCCESS, HTTP_TIMPOUT, LOGIN_SERVER_FAIL, AUTH_FAIL, SELNOLIX_PASSPORT_FAIL, SELNOLIX_FORUM_FAIL, UMENG_FAIL, UMENG_CANCEL
		};

		/**
		 * 
		 * 登录回调
		 */
		void logfinish(finishState result, Map<String, String> data);

	}

	private String platformName;
	// 要登录的平台,当前的操作
	private LoginMedia loginMedia;

	public static UMShareAPI getShareApi(ThirdPartyLogin thirdPartyLogin) {
		return thirdPartyLogin.shareApi;
	}

	public UMShareAPI getUMShareAPI() {
		return shareApi;
	}
	
	/**
	 * Needs no instance because it only clears the user data held by UserManager and then reports
	 * the sign-off.
	 */
	public static void logout(Context context){
		UserManager.getInstance().cleanAllInfo(context);
		AnalyticsHelper.onMobclickAgentSignOff();
	}
	
	/**
	 * 转换为第三方登录code
	 * 
	 * @param media
	 * @return
	 */
	public static int getMediaCode(ThirdPartyLogin thirdPartyLogin, SHARE_MEDIA media) {
		return thirdPartyLogin.toMediaCode(media);
	}
	/**
	 * These codes are sent to the server as the login source, alongside 3 for passport and 4 for
	 * forum logins; for example SHARE_MEDIA.SINA gives 2, and any other platform gives -1.
	 */
	private int toMediaCode(SHARE_MEDIA media) {
		int platformCode = -1;
		switch (media) {
		case QQ:
			platformCode = 0;
			break;
		case WEIXIN:
			platformCode = 1;
			break;
		case SINA:
			platformCode = 2;
			break;
		default:
			break;
		}
		return platformCode;
	}

	/**
	 * 登录平台
	 */
	public enum LoginMedia {
		QQ, WEI_XIN, SINA, SELNOLIX_FORUM, SELNOLIX_PASSPORT
	};

	/**
	 * 登陆
	 */
	public void login(LoginMedia loginMedia) {
		// Boolean.FALSE.equals treats a null flag as enabled; only this OAuth overload checks the
		// flag, the password overload does not.
		if (Boolean.FALSE.equals(loginEnabled)) {
			return;
		}
		// Stored before anything else because reportLoginEvent reads it when the result comes
		// back.
		this.loginMedia = loginMedia;
		// A failure to start OAuth is only logged, so the caller receives no logfinish for this
		// attempt.
		try {
			switch (loginMedia) {
			case QQ:
				// do oauth
				startOauth(activity, SHARE_MEDIA.QQ);
				platformName = "QQ";
				break;
			case WEI_XIN:
				startOauth(activity, SHARE_MEDIA.WEIXIN);
				platformName = "WEIXIN";
				break;
			case SINA:
				startOauth(activity, SHARE_MEDIA.SINA);
				platformName = "SINA";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			DebugUtil.error(e.getMessage());
		}
	}

	/**
	 * 登陆
	 */
	public void login(LoginMedia loginMedia, String name, String password) {
		this.loginMedia = loginMedia;
		switch (loginMedia) {
		case SELNOLIX_FORUM:
			startSelnolixForumLogin(name, password);
			break;
		case SELNOLIX_PASSPORT:
			// No break here, but default only breaks, so nothing more happens.
			startSelnolixPassportLogin(name, password);
		default:
			break;
		}
	}

	private void startOauth(Activity act, SHARE_MEDIA shareMedia) {
		// The listener receives this object so the OAuth result can be routed back into this
		// class.
		shareApi.doOauthVerify(act, shareMedia, new OauthListener(this, act));
	}
	
	private void startSelnolixForumLogin(String name, String password) {
		// An AsyncTask can execute only once, so each login builds a new task; the fetch runs on a
		// background thread and the result reaches handleLoginResult on the main thread.
		new SelnolixForumLoginTask().execute(name, password);
	}
	private void startSelnolixPassportLogin(String name, String password) {
		new SelnolixPassportLoginTask().execute(name, password);
	}

	/**
	 * Blocking network work, called only from doInBackground. A null profile returns null, which
	 * handleLoginResult reports as HTTP_TIMPOUT. An empty or missing openId is flagged by source:
	 * 4 gives the forum flag, 3 the passport flag, anything else ABNORMAL_DATA.
	 */
	private Map<String, String> requestServerLogin(
			final Map<String, String> userInfo,int source) {
		if (userInfo == null) {
			return null;
		}
		Map<String, String> result = new HashMap<String, String>();
		// get openId
		String openId = userInfo.get("openId");
		if (openId == null || openId.equals("")) {
			if(source == 4){
				result.put("flag", KKFORUM_ABNORMAL_DATA);
			}else if(source == 3){
				result.put("flag", KKPORT_ABNORMAL_DATA);
			}else{
				result.put("flag", ABNORMAL_DATA);//用户资料不合法
			}
			return result;
		}
		String nickName = userInfo.get("nickName");
		String headUrl = userInfo.get("headUrl");

		String source_str = "" + source;
		// The literal text "null" as openId is flagged as a passport failure whatever the source,
		// e.g. a QQ profile with openId "null" ends in SELNOLIX_PASSPORT_FAIL.
		if (openId.equals("null")) {
			result.put("flag", KKPORT_ABNORMAL_DATA);
			return result;
		}

		String xmlData = HistoryApi.login(openId, source, nickName, headUrl);
		DebugUtil.debug(logTag, logTag + "xml:" + xmlData);
		// A reply with no userid element, or a null reply, yields null here and the
		// SERVER_ABNORMAL_DATA flag below.
		String userid = parseUserId(xmlData);

		if (userid != null) {
			// The success map carries no "flag" key, but it can be null if the user-info request
			// returns nothing.
			Map<String, String> jsonResult = fetchUserInfo(userid,
					source_str, openId);
			return jsonResult;
		} else {
			result.put("flag", SERVER_ABNORMAL_DATA);
			return result;
		}
	}

	private Map<String, String> fetchUserInfo(String userid, String source_str,
			String openId) {
		// The same userid is passed as both arguments.
		String xmlString = HistoryApi.getuserInfo(userid, userid);
		DebugUtil.debug(ThirdPartyLogin.logTag, ThirdPartyLogin.logTag
				+ "xml:" + xmlString);
		return buildUserMap(xmlString, userid, source_str, openId);
	}

	/**
	 * A null reply gives null, reported as a timeout; otherwise the parsed profile gets openId,
	 * source and userId added, for eight keys in total.
	 */
	private Map<String, String> buildUserMap(String xmlString, String userid,
			String source_str, String openId) {
		if (xmlString == null) {
			return null;
		}
		Map<String, String> map = parseUserXml(xmlString);
		map.put("openId", openId);
		map.put("source", source_str);
		map.put("userId", userid);
		return map;
	}

	/**
	 * Any element that is missing leaves its key mapped to null. If parsing throws midway, the
	 * values read so far are still returned; a repeated element keeps its last value.
	 */
	private Map<String, String> parseUserXml(String xmlString) {
		String nickName = null;
		String headUrl = null;
		String coverid = null;
		String followersCount = null;
		String fansCount = null;
		XmlPullParser pullParser = Xml.newPullParser();
		int event;
		try {
			pullParser.setInput(new StringReader(xmlString));
			event = pullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				DebugUtil.debug(ThirdPartyLogin.logTag, ThirdPartyLogin.logTag
						+ "event:" + event);
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					DebugUtil.debug(ThirdPartyLogin.logTag, "parser.getname:"
							+ pullParser.getName());
					if (pullParser.getName().equals("nickname")) {
						// readElementText consumes the text and the closing tag, so the next() at
						// the loop end moves past this element.
						nickName = readElementText(pullParser);
					}
					if (pullParser.getName().equals("user_photo")) {
						headUrl = readElementText(pullParser);
					}

					if (pullParser.getName().equals("coverid")) {
						coverid = readElementText(pullParser);
					}
					if (pullParser.getName().equals("followersCount")) {
						followersCount = readElementText(pullParser);
					}
					if (pullParser.getName().equals("fansCount")) {
						fansCount = readElementText(pullParser);
					}

					break;
				case XmlPullParser.TEXT:
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				event = pullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("nickName", nickName);
		params.put("headUrl", headUrl);
		params.put("coverid", coverid);
		params.put("followersCount", followersCount);
		params.put("fansCount", fansCount);
		return params;
	}

	/**
	 * 转换资料
	 * @param thirdPartyLogin
	 * @param shareUserMap
	 * @param platform
	 * @return
	 */
	public static Map getShareUserInfo(ThirdPartyLogin thirdPartyLogin,
			Map shareUserMap, SHARE_MEDIA platform) {
		return thirdPartyLogin.parseShareUserInfo(shareUserMap,platform);
	}
	/**
	 * Maps each platform's own profile keys onto nickName, openId and headUrl. For an unlisted
	 * platform all three stay null and source is "-1", which requestServerLogin later flags as
	 * ABNORMAL_DATA.
	 */
	private Map<String, String> parseShareUserInfo(Map<String, String> map, SHARE_MEDIA platform) {
		String nickName = null;
		String openId = null;
		String source = null;
		String headUrl = null;
		
		source = "" + toMediaCode(platform);
		switch (platform) {
		case QQ:
			nickName = map.get("screen_name");
			openId = map.get("openid");
			headUrl = map.get("profile_image_url");
			break;
		case SINA:
			nickName = map.get("screen_name");
			openId = map.get("uid");
			headUrl = map.get("profile_image_url");
			break;
		case WEIXIN:
			nickName = map.get("nickname");
			openId = map.get("openid");
			headUrl = map.get("headimgurl");
			// Drops the last two characters and appends "/132": a URL ending in "/abc/0" becomes
			// one ending in "/abc/132". The length check keeps substring from running on very
			// short values.
			if (!TextUtils.isEmpty(headUrl) && headUrl.length() > 5) {
				headUrl = headUrl.substring(0, headUrl.length() - 2) + "/132";
			}
			break;
		default:
			break;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("nickName", nickName);
		params.put("headUrl", headUrl);
		params.put("openId", openId);
		params.put("source", source);
		return params;
	}

	/**
	 * The "successful" element is only logged, not checked; the result depends only on the userid
	 * element, null if it is absent, if the input is null, or if parsing fails before it.
	 */
	private String parseUserId(String xmlString) {
		String userid = null;
		if (xmlString != null) {
			XmlPullParser mPullParser = Xml.newPullParser();
			int event = 0;
			try {
				mPullParser.setInput(new StringReader(xmlString));
				event = mPullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					DebugUtil.debug(ThirdPartyLogin.logTag,
							ThirdPartyLogin.logTag + "event:" + event);
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						DebugUtil.debug(ThirdPartyLogin.logTag, "parser.getname:"
								+ mPullParser.getName());
						if (mPullParser.getName().equals("successful")) {
							String successful = readElementText(mPullParser);
							DebugUtil.debug(ThirdPartyLogin.logTag,
									"parser.getText:" + successful);

						}
						if (mPullParser.getName().equals("userid")) {
							userid = readElementText(mPullParser);

						}
						break;
					case XmlPullParser.TEXT:
						break;
					case XmlPullParser.END_TAG:
						break;
					}
					event = mPullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return userid;
	}

	/**
	 * The platform code from the constructor becomes the server login source; only the first map
	 * passed to execute is used.
	 */
	public class ShareLoginTask extends AsyncTask<Map<String, String>, Void, Map<String, String>> {
		int platformCode = -1;

		public ShareLoginTask(int platformCode) {
			super();
			this.platformCode = platformCode;
		}

		@Override
		protected Map<String, String> doInBackground(
				Map<String, String>... params) {
			return convertUserInfo(params);
		}

		protected Map<String, String> convertUserInfo(
				final Map<String, String>... params) {
			Map<String, String> thirdPartyUserInfo = params[0];
			return requestServerLogin(thirdPartyUserInfo,platformCode);
		}

		@Override
		protected void onPostExecute(Map<String, String> userInfo) {
			handleResult(userInfo);
		}

		protected void handleResult(Map<String, String> userInfo) {
			handleLoginResult(userInfo);
		}
	}

	class SelnolixForumLoginTask extends
			AsyncTask<String, Void, Map<String, String>> {
		/**
		 * Keeps the parsed profile; onPostExecute's parameter of the same name is the server
		 * result, not this field.
		 */
		Map<String, String> userInfo = null;

		@Override
		protected Map<String, String> doInBackground(String... params) {
			return fetchSelnolixForumUser(params);
		}

		/**
		 * params[0] is the name and params[1] the password; the parsed profile is sent with source
		 * 4.
		 */
		protected Map<String, String> fetchSelnolixForumUser(String... params) {
			String jsonString = HistoryApi.getSelnolixForumUserInfo(params[0],
					params[1]);
			DebugUtil.debug(getLogTag(), "jsonString:" + jsonString);
			userInfo = parseSelnolixForumJson(jsonString);
			return requestServerLogin(userInfo, 4);
		}

		@Override
		protected void onPostExecute(Map<String, String> userInfo) {
			handleResult(userInfo);
		}
		
		

		protected void handleResult(Map<String, String> userInfo) {
			handleLoginResult(userInfo);
		}

		/**
		 * Empty input yields null, reported as a timeout. A non-zero errno yields a map with no
		 * openId, so requestServerLogin flags it as a forum failure. A missing or "0" errno takes
		 * the success branch, with the head image URL built from uid.
		 */
		private Map<String, String> parseSelnolixForumJson(String jsonString) {
			Map<String, String> params = null;
			DebugUtil.debug(getLogTag(), "jsonString:" + jsonString);
			if (TextUtils.isEmpty(jsonString)) {
				params = null;
			} else {
				JSONObject jsonData = JSON.parseObject(jsonString);
				String errno = jsonData.getString("errno");
				if (errno != null && !errno.equals("0")) {

					params = new HashMap<String, String>();
					params.put("successful", "no");

				} else {
					String openId = jsonData.getString("uid");
					String nickName = jsonData.get("username").toString();
					DebugUtil.debug(getLogTag(), "jsonString openId:" + openId);
					DebugUtil.debug(getLogTag(), "jsonString nickName:" + nickName);
					params = new HashMap<String, String>();
					params.put("nickName", nickName);

					params.put("headUrl", ApiUrls.SelnolixForumHeadUrl(openId));
					params.put("openId", openId);
					params.put("successful", "yes");
					params.put("source", "4");
				}
			}

			return params;
		}
	}

	class SelnolixPassportLoginTask extends
			AsyncTask<String, Void, Map<String, String>> {
		Map<String, String> userInfo = null;

		@Override
		protected Map<String, String> doInBackground(String... params) {
			return fetchSelnolixPassportUser(params);
		}

		/**
		 * params[0] is the name and params[1] the password; the parsed profile is sent with source
		 * 3.
		 */
		protected Map<String, String> fetchSelnolixPassportUser(String... params) {
			String xmlString = HistoryApi
					.getSelnolixPassPortUserInfo(params[0], params[1]);
			userInfo = parseSelnolixPassportXml(xmlString);
			DebugUtil.debug(getLogTag(), "xmlString:" + xmlString);
			return requestServerLogin(userInfo, 3);
		}

		@Override
		protected void onPostExecute(Map<String, String> userInfo) {
			handleResult(userInfo);
		}

		protected void handleResult(Map<String, String> userInfo) {
			handleLoginResult(userInfo);
		}

		/**
		 * The parsed "successful" value is stored but not checked; a reply without an id element
		 * leaves openId unset, so requestServerLogin flags it as a passport failure.
		 */
		private Map<String, String> parseSelnolixPassportXml(String xmlString) {
			if (xmlString == null) {
				return null;
			}
			XmlPullParser pullParser = Xml.newPullParser();
			Map<String, String> params = new HashMap<String, String>();
			int event;
			try {
				pullParser.setInput(new StringReader(xmlString));
				event = pullParser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {
					DebugUtil.debug(getLogTag(), getLogTag() + "event:" + event);
					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						DebugUtil.debug(getLogTag(), "parser.getname:"
								+ pullParser.getName());

						if (pullParser.getName().equals("id")) {
							String openId = readElementText(pullParser);
							DebugUtil.debug(getLogTag(), "parser.id:" + openId);
							params.put("openId", openId);
						}
						if (pullParser.getName().equals("nickname")) {
							String nickName = readElementText(pullParser);
							DebugUtil.debug(getLogTag(), "parser.nickname:"
									+ nickName);
							params.put("nickName", nickName);
						}
						if (pullParser.getName().equals("headphoto")) {
							String headUrl = readElementText(pullParser);
							DebugUtil.debug(getLogTag(), "parser.headUrl:"
									+ headUrl);
							params.put("headUrl", headUrl);
						}
						if (pullParser.getName().equals("successful")) {
							String successful = readElementText(pullParser);
							DebugUtil.debug(getLogTag(), "parser.successful:"
									+ successful);
							params.put("successful", successful);
						}
						break;
					}
					event = pullParser.next();
				}
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return params;
		}
	}

	/**
	 * Runs on the main thread from onPostExecute. A null map is treated as a network timeout, a
	 * map with a known flag as the matching failure, and anything else as success.
	 */
	private void handleLoginResult(Map<String, String> userInfo) {
		if (userInfo != null) {
			// 异常的情况
			if (userInfo.get("flag") != null) {
				String status = userInfo.get("flag");
				if (status.equals(ABNORMAL_DATA)) { // 从友盟获取不到id
					loginCallback.logfinish(Login.finishState.AUTH_FAIL,null);
					reportLoginEvent(2);
					return;
				}
				if (status.equals(SERVER_ABNORMAL_DATA)) { // 服务器登陆失败
					loginCallback.logfinish(Login.finishState.LOGIN_SERVER_FAIL,null);
					reportLoginEvent(2);
					return;
				}
				if (status.equals(KKPORT_ABNORMAL_DATA)) { // 服务器登陆失败(康佳口验证)
					loginCallback.logfinish(Login.finishState.SELNOLIX_PASSPORT_FAIL,null);
					reportLoginEvent(2);
					return;
				}
				if (status.equals(KKFORUM_ABNORMAL_DATA)) { // 服务器登陆失败(康佳论坛验证)
					loginCallback.logfinish(Login.finishState.SELNOLIX_FORUM_FAIL,null);
					reportLoginEvent(2);
					return;
				}
			}

			String userid = userInfo.get("userId");
			String nickName = userInfo.get("nickName");
			String headUrl = userInfo.get("headUrl");
			String coverid = userInfo.get("coverid");
			String followersCount = userInfo.get("followersCount");
			String fansCount = userInfo.get("fansCount");
			// 保存登录用户
			UserManager.getInstance().setCoverid(coverid);
			UserManager.getInstance().setFollowersCount(followersCount);
			UserManager.getInstance().setFansCount(fansCount);
			UserManager.getInstance().setUserid(userid);
			UserManager.getInstance().setUserName(nickName);
			UserManager.getInstance().setHeadUrl(headUrl);
			
			// Persists the whole result map, including openId and source, not only the fields
			// copied above.
			LoginInfoStore.saveLoginInfo(activity, userInfo);
			
			loginCallback.logfinish(Login.finishState.SUCCESS,userInfo);

			reportLoginEvent(1);
		} else {
			// 网络连接超时
			loginCallback.logfinish(Login.finishState.HTTP_TIMPOUT,null);
			reportLoginEvent(2);
		}
	}

	/**
	 * Status 1 means success and 2 failure. It first logs a login-count event and then a success
	 * or fail event, all labelled with the platform chosen from loginMedia. loginMedia must
	 * already be set by a login call.
	 */
	private void reportLoginEvent(int status) {
		String launcher = loginMedia.name();

		String shareMedia = "";
		if (launcher.equals((LoginMedia.QQ).name())) {
			shareMedia = activity.getResources().getString(
					R.string.umeng_socialize_text_qq_key);
		} else if (launcher.equals(LoginMedia.WEI_XIN.name())) {
			shareMedia = activity.getResources().getString(
					R.string.umeng_socialize_text_weixin_key);
		} else if (launcher.equals(LoginMedia.SINA.name())) {
			shareMedia = activity.getResources().getString(
					R.string.umeng_socialize_text_sina_key);
		} else if (launcher.equals(LoginMedia.SELNOLIX_FORUM.name())) {
			shareMedia = activity.getResources().getString(
					R.string.lxlogin_selnolix_communicate_number);
		} else if (launcher.equals(LoginMedia.SELNOLIX_PASSPORT.name())) {
			shareMedia = activity.getResources().getString(
					R.string.lxlogin_selnolix_pass_number);
		}
		AnalyticsHelper.onMobclickAgentEvent(
				activity,
				"My_Login",
				activity.getResources().getString(
						R.string.umeng_person_login_count), shareMedia);
		switch (status) {
		case 1:
			AnalyticsHelper.onMobclickAgentEvent(activity, "My_Login", activity
					.getResources().getString(
							R.string.umeng_person_login_success), shareMedia);
			AnalyticsHelper.onMobclickAgentSignIn(launcher, UserManager.getInstance().getUserid(activity), UserManager.getInstance().getUserName(activity));
			break;
		case 2:
			AnalyticsHelper.onMobclickAgentEvent(activity, "My_Login", activity
					.getResources().getString(
							R.string.umeng_person_login_fail), shareMedia);
			break;
		default:
			break;
		}
	}

	private static String readElementText(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		// nextText returns the element's text and leaves the parser on the end tag, so nextTag
		// runs only if the parser stopped elsewhere.
		String result = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return result;
	}

}
