/*
 * Logs a user in through either an OAuth flow run by the Umeng social SDK (QQ, WEI_XIN, SINA) or a
 * username/password request to one of two Selnolix endpoints, and reports the outcome to a Login
 * callback. Each path ends in a background task that calls getUserInfoWithLogin, which exchanges
 * the account's openId for an internal user id and then fetches that user's profile XML. The
 * task's onPostExecute hands the resulting map to settingAfterGetUserInfo on the UI thread. That
 * method fills the MicroEyeshotDataManager singleton, saves name, openId, source and head URL
 * through UserInfoSaveAndRead, and calls logfinish. Numeric source codes 0 to 4 tag where the
 * account came from and travel through the maps as strings.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UserInfoSaveAndRead;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.UmengSocializeManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ThirdPartyLogin {
	private static String TAG="ThirdPartyLogin" ;

	/**
	 * Receives the outcome of a login attempt; every logfinish call passes null userInfo except
	 * SUCCESS, which passes the map built by getUserInfoWithLogin.
	 */
	public interface Login {
		void logfinish(finishState result, Map<String, String> userInfo);

		enum finishState {
			/**
			 * HTTP_TIMPOUT is reported for any null result map, whichever network or parse step
			 * produced the null.
			 */
			SUCCESS, HTTP_TIMPOUT, SELNOLIX_FAIL, UMENG_FAIL, UMENG_CANCEL
		}
	}
	
	private Activity mactivity;
	/**
	 * Shared social service from UmengSocializeManager; the OAuth and platform-profile calls in
	 * shareMediaLogin go through it.
	 */
	private UMSocialService mController = null;

	private Login login;

	private Boolean finishLogin = true;
	public ThirdPartyLogin(Activity mactivity, Login mlogin) {
		this.mactivity = mactivity;
		this.login = mlogin;
		mController = UmengSocializeManager.getController(mactivity);
	}


	/**
	 * Logs out by delegating to cleanAllInfo; no OAuth record is deleted and no server request is
	 * made here.
	 */
	public static void logout(Context context) {
		MicroEyeshotDataManager.getInstance().cleanAllInfo(context);
	}

	public enum LoginMedia {
		QQ, WEI_XIN, SINA, SELNOLIX_FORUM, SELNOLIX_PASSPORT
	};

	/**
	 * Password login; only SELNOLIX_FORUM and SELNOLIX_PASSPORT are handled, and any other media
	 * returns without a callback, so social logins must use login(LoginMedia).
	 */
	public void login(LoginMedia media, String passName, String password) {
		switch (media) {
		case SELNOLIX_FORUM:
			loginForum(passName, password);
			break;
		case SELNOLIX_PASSPORT:
			loginSelnolixPassport(passName, password);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Logs in again from the stored record, read as name, openId, source code, head URL. If any of
	 * the four is empty, nothing runs and no callback fires. The source string is parsed back to
	 * its code, e.g. "3" becomes 3, and a non-numeric value would throw NumberFormatException.
	 */
	public void loginSaveUser() {
		Map<String, String> userInfo = new HashMap<String, String>() ;
		String[] parms = UserInfoSaveAndRead.getUserNameAndOpenIdAndSource(mactivity);
		String nickName = parms[0];
		String openId = parms[1];
		String source = parms[2];
		String headUrl = parms[3] ;
		if((!TextUtils.isEmpty(nickName)) && (!TextUtils.isEmpty(openId))&& (!TextUtils.isEmpty(source))&& (!TextUtils.isEmpty(headUrl))) {
			userInfo.put("nickName", nickName);
			userInfo.put("openId", openId);
			userInfo.put("headUrl", headUrl);
			int tpye = Integer.parseInt(source) ;
			UserLoginAsyncTask userLoginAsyncTask = new UserLoginAsyncTask(tpye);
			userLoginAsyncTask.execute(userInfo);
		}
	}

	// qq:0
	// weixin:1
	// sina:2
	// 其他则返回-1
	private int getShareType(SHARE_MEDIA tpye) {
		int shareTpye = -1;
		switch (tpye) {
		case SINA:
			shareTpye = 2;
			break;
		case QQ:
			shareTpye = 0;
			break;
		case WEIXIN:
			shareTpye = 1;
			break;
		}
		return shareTpye;
	}

	public UMSocialService getController() {
		return mController;
	}

	private void loginForum(String passName, String password) {
		new SelnolixForumLoginAsyncTask().execute(passName, password);
	}

	private void loginSelnolixPassport(String passName, String password) {
		new SelnolixPassportLoginAsyncTask().execute(passName, password);
	}

	/**
	 * Forum login: the credentials go to HttpDataUtil, the JSON reply is reduced to a map, and
	 * that map is passed through getUserInfoWithLogin with source code 4.
	 */
	class SelnolixForumLoginAsyncTask extends
			AsyncTask<String, Void, Map<String, String>> {
		
		Map<String, String> userInfo = null; 
		
		@Override
		protected Map<String, String> doInBackground(String... params) {
			String passName = params[0];
			String password = params[1];
			String jsonString = HttpDataUtil.getSelnolixForumUserInfo(passName,
					password);
			DebugUtil.debug(TAG, "jsonString:" + jsonString);
			userInfo = interpretForumDataString(jsonString) ;
			// A rejected login arrives here as a map holding only successful=no;
			// getUserInfoWithLogin still makes both server requests, and the flag is copied onto
			// its result so settingAfterGetUserInfo reports SELNOLIX_FAIL, or HTTP_TIMPOUT if the
			// profile request returned null.
			return getUserInfoWithLogin(userInfo, 4);
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			settingAfterGetUserInfo(result);
		}

		/**
		 * An empty reply gives null. Any errno other than "0" gives a map holding only
		 * successful=no, and a reply with no errno counts as success.
		 */
		private Map<String, String> interpretForumDataString(String jsonString) {
			DebugUtil.debug(TAG, "jsonString:" + jsonString);
			Map<String, String> userInfo;
			if(TextUtils.isEmpty(jsonString)) {
				userInfo = null ;
			}else {
				JSONObject mJson = JSON.parseObject(jsonString);
				String errno = mJson.getString("errno");
				if (errno != null && (!errno.equals("0"))) {
					userInfo = new HashMap<String, String>();
					userInfo.put("successful", "no");
				}else {
					String openId = mJson.getString("uid");
					String nickName = mJson.get("username").toString();
					DebugUtil.debug(TAG, "jsonString openId:" + openId);
					DebugUtil.debug(TAG, "jsonString nickName:" + nickName);
					userInfo = new HashMap<String, String>();
					userInfo.put("nickName", nickName);
					// The head URL is built from the uid through MicroVideoURLUtils, not read from
					// the reply.
					userInfo.put("headUrl", MicroVideoURLUtils.SelnolixForumHeadUrl(openId));
					userInfo.put("openId", openId);
					userInfo.put("successful", "yes");
					userInfo.put("source", "4");
				}
			}
			return userInfo; 
		}

	};

	/**
	 * Runs getUserInfoWithLogin off the UI thread for a map that already holds openId, nickName
	 * and headUrl. It serves both the OAuth path and loginSaveUser, with the source code fixed at
	 * construction.
	 */
	class UserLoginAsyncTask extends
			AsyncTask<Map<String, String>, Void, Map<String, String>> {
		int source;

		public UserLoginAsyncTask(int source) {
			this.source = source;
		}

		// string,string:用户name 图片url openID
		@Override
		protected Map<String, String> doInBackground(
				Map<String, String>... params) {
			Map<String, String> info = params[0];
			return getUserInfoWithLogin(info, source);
		}

		@Override
		protected void onPostExecute(Map<String, String> userInfo) {
			settingAfterGetUserInfo(userInfo);
		}
	}

	/**
	 * Passport login: the XML reply is parsed into the same keys the forum path uses and is
	 * submitted with source code 3.
	 */
	class SelnolixPassportLoginAsyncTask extends
			AsyncTask<String, Void, Map<String, String>> {
		
		Map<String, String> userInfo = null ;

		@Override
		protected Map<String, String> doInBackground(String... params) {
			String passName = params[0];
			String password = params[1];
			String xmlString = HttpDataUtil.getSelnolixPassPortUserInfo(passName,
					password);
			userInfo = getSelnolixPassPortUserInfoByXml(xmlString);
			DebugUtil.debug(TAG, "xmlString:" + xmlString);
			return getUserInfoWithLogin(userInfo, 3);
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			settingAfterGetUserInfo(result);
		}

		/**
		 * A null reply returns null. Otherwise a map is returned even if parsing throws midway,
		 * holding whatever tags were read before the failure. Only id, nickname, headphoto and
		 * successful are kept, and settingAfterGetUserInfo later compares the successful text to
		 * "no".
		 */
		private Map<String, String>  getSelnolixPassPortUserInfoByXml(String xmlString) {
			Map<String, String> userInfo;
			if(xmlString==null) {
				userInfo = null ;
			}else {
				XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
				userInfo = new HashMap<String, String>();
				int event;
				try {
					event = parser.getEventType(); // 产生第一个事件
					parser.setInput(new StringReader(xmlString)); // 将字符串数据传入到构造方法中，该方法的参数是一个字符输入流
					while (event != XmlPullParser.END_DOCUMENT) { // 如果事件不是文档结束，就进入循环体内
						DebugUtil.debug(TAG, TAG + "event:" + event);
						switch (event) {
						case XmlPullParser.START_TAG:
							// 如果遇到了需要的标记，则取得其内的内容
							DebugUtil.debug(TAG, "parser.getname:"
									+ parser.getName());
							if (parser.getName().equals("id")) {
								String openId = safeNextText(parser);
								DebugUtil.debug(TAG, "parser.id:" + openId);
								userInfo.put("openId", openId);
							}
							if (parser.getName().equals("nickname")) {
								String nickName = safeNextText(parser);
								DebugUtil.debug(TAG, "parser.nickname:"
										+ nickName);
								userInfo.put("nickName", nickName);
							}
							if (parser.getName().equals("headphoto")) {
								String headUrl = safeNextText(parser);
								DebugUtil.debug(TAG, "parser.headUrl:"
										+ headUrl);
								userInfo.put("headUrl", headUrl);
							}
							if (parser.getName().equals("successful")) {
								String successful = safeNextText(parser);
								DebugUtil.debug(TAG, "parser.successful:"
										+ successful);
								userInfo.put("successful", successful);
							}
							break;
						default:
							break;
						}
						event = parser.next(); // 最后读到算是读完这个事件了，进入下一行
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return userInfo;
		}
	};

	/**
	 * OAuth login for QQ, WEI_XIN and SINA; the two Selnolix media do nothing here and need the
	 * password overload.
	 */
	public void login(LoginMedia media) {
		switch (media) {
		case QQ:
			shareMediaLogin(mactivity, SHARE_MEDIA.QQ);
			break;
		case WEI_XIN:
			shareMediaLogin(mactivity, SHARE_MEDIA.WEIXIN);
			break;
		case SINA:
			shareMediaLogin(mactivity, SHARE_MEDIA.SINA);
			break;
		}

	}

	/**
	 * With a valid QQ token, the OAuth record is deleted first; when the deletion completes, the
	 * SSO handler's cache is cleared and a fresh QQ login starts. Without a valid token, the login
	 * starts directly. If no handler is registered under that request code, the deletion ends
	 * without a new login or any callback.
	 */
	private void cleanQqCache() {
		if (OauthHelper.isAuthenticatedAndTokenNotExpired(mactivity,
				SHARE_MEDIA.QQ)) {
			DebugUtil.debug(TAG, "isAuthenticatedAndTokenNotExpired");
			mController.deleteOauth(mactivity, SHARE_MEDIA.QQ,
					new SocializeListeners.SocializeClientListener() {

						@Override
						public void onStart() {
							DebugUtil
									.debug(TAG,
											"isAuthenticatedAndTokenNotExpired onStart");
						}

						@Override
						public void onComplete(int status, SocializeEntity entity) {
							// 5658：QQ SSO handler 的请求码
							UMQQSsoHandler qqHandler = (UMQQSsoHandler) mController
									.getConfig().getSsoHandler(5658);
							if (qqHandler != null) {
								DebugUtil
										.debug(TAG,
												"qqHandler.cleanQQCache isAuthenticatedAndTokenNotExpired");
								qqHandler.cleanQQCache();
								shareMediaLogin(mactivity, SHARE_MEDIA.QQ);
							}
						}
					});
		} else {
			DebugUtil.debug(TAG, "NOisAuthenticatedAndTokenNotExpired");
			shareMediaLogin(mactivity, SHARE_MEDIA.QQ);
		}
	}

	/**
	 * Runs in two stages: doOauthVerify authorizes, then getPlatformInfo fetches the profile. A
	 * successful profile continues in UserLoginAsyncTask, while an error or cancel reports
	 * UMENG_FAIL or UMENG_CANCEL directly with no server request.
	 */
	private void shareMediaLogin(final Context context,
			final SHARE_MEDIA shareMedia) {
		mController.doOauthVerify(context, shareMedia,
				new SocializeListeners.UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						DebugUtil.debug(TAG, "mController.doOauthVerify.onStart");
						Toast.makeText(context, "授权开始", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(SocializeException e,
							SHARE_MEDIA platform) {
						Toast.makeText(context, "授权错误", Toast.LENGTH_SHORT)
								.show();
						finishLogin = true;
						login.logfinish(Login.finishState.UMENG_FAIL, null);
					}

					@Override
					public void onComplete(Bundle value,
							final SHARE_MEDIA platform) {
						// The auth Bundle's openid is kept so it can replace the profile's openid
						// entry below, the key interpretData reads for QQ and WEIXIN; an empty or
						// missing value leaves the profile's own entry.
						final String openid = value.getString("openid");
						final SHARE_MEDIA media = platform;
						Toast.makeText(context, "授权完成", Toast.LENGTH_SHORT).show();
						mController
								.getPlatformInfo(context, shareMedia,
										new SocializeListeners.UMDataListener() {
											@Override
											public void onStart() {

											}

											@Override
											public void onComplete(int status,
													Map<String, Object> info) {
												finishLogin = true;
												// Any status other than 200, or a null profile map,
												// is reported as UMENG_FAIL.
												if (status == 200 && info != null) {
													if (openid != null && (!openid.equals(""))) {
														info.put("openid", openid);
													}
													DebugUtil.debug(TAG, "info:" + info);
													int source = getShareType(media);
													Map<String, String> userInfo = interpretData(
															info, media);
													UserLoginAsyncTask userLoginAsyncTask = new UserLoginAsyncTask(
															source);
													userLoginAsyncTask.execute(userInfo);
												} else {
													DebugUtil.debug("TestData", "发生错误：" + status);
													login.logfinish(Login.finishState.UMENG_FAIL,
															null);
												}
											}
										});
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						Toast.makeText(context, "授权取消", Toast.LENGTH_SHORT).show();
						finishLogin = true;
						login.logfinish(Login.finishState.UMENG_CANCEL, null);
					}
				});
	}
	
	/**
	 * 通过识别码获取用户信息
	 * 
	 * @param info
	 * @param source
	 *            0:qq ,1:weixin ,2:sina ,3:佳品通行证,4:康佳社区
	 * @return map ( <br>
	 *         nickName : " 用户名" <br>
	 *         headUrl : " 头像url 不存在则空" <br>
	 *         openId : " 识别码" <br>
	 *         source : " 来源" } null : 不存在
	 */
	private Map<String, String> getUserInfoWithLogin(Map<String, String> info,
			int source) {
		Map<String, String> userInfo;
		if (info == null) {
			userInfo = null;
		} else {
			String successful ;
			if (!info.containsKey("successful")) {
				successful = "";
			} else {
				successful = info.get("successful").toString(); // “successful” 字段只出现在康佳登录的结果中
			}
			// The literal text "null" is treated as absent, so only a real flag such as "no" or
			// "yes" is copied onto the result.
			if (TextUtils.isEmpty(successful)
					|| successful.equals("null")) {
				DebugUtil.debug(TAG, "successful is null");
				successful = "";
			}
			String openid, nickname, profile_image_url;
			openid = info.get("openId");
			nickname = info.get("nickName");
			profile_image_url = info.get("headUrl");
			String sourceString = "" + source;
			// 获取内部用户id
			String xml = HttpDataUtil.login(openid, source, nickname,
					profile_image_url);
			DebugUtil.debug(TAG, TAG + "xml:" + xml);
			// A null or unparseable login reply gives a null userId, which is still passed on to
			// the profile request.
			String userId = getUseridInXML(xml);
			userInfo = getUserInfoWithSelnolixClouds(userId, sourceString, openid);
			if (userInfo == null) {
				userInfo = null;
			} else {
				// The profile map is built fresh from XML and would otherwise lose the flag, which
				// settingAfterGetUserInfo needs to spot a rejected Selnolix login.
				if (!TextUtils.isEmpty(successful)) {
					userInfo.put("successful", successful);
				}
			}
		}
		return userInfo;
	}

	/**
	 * Fetches the profile XML, passing userId as both arguments of getuserInfo, and merges the
	 * login identifiers into the parsed result.
	 */
	private Map<String, String> getUserInfoWithSelnolixClouds(String userId,
			String sourceString, String openId) {
		String xml;
		xml = HttpDataUtil.getuserInfo(userId, userId);
		DebugUtil.debug(TAG, TAG + "xml:" + xml);
		return getUserInfoWithXML(xml, userId, sourceString, openId);
	}

	/**
	 * A null reply returns null. Otherwise openId, source and userId are added to the parsed
	 * profile, so every non-null result carries a source string.
	 */
	private Map<String, String> getUserInfoWithXML(String xml, String userId,
			String sourceString, String openId) {
		Map<String, String> userInfo;
		if (xml == null) {
			userInfo = null;
		} else {
			userInfo = interpretUserInfoXml(xml);
			userInfo.put("openId", openId);
			userInfo.put("source", sourceString);
			userInfo.put("userId", userId);
		}
		return userInfo;
	}

	/**
	 * Collects five profile tags. A tag that is missing, or not reached before a parse exception,
	 * maps to null, so the result has all five keys. The nickName and headUrl stored at the end
	 * come from here, the server's profile, not from the platform data sent at login.
	 */
	private Map<String, String> interpretUserInfoXml(String xml) {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		int event;
		String nickname = null;
		String profile_image_url = null;
		String coverid = null;
		String followersCount = null;
		String fansCount = null;
		try {
			event = parser.getEventType(); // 产生第一个事件
			parser.setInput(new StringReader(xml)); // 将字符串数据传入到构造方法中，该方法的参数是一个字符输入流
			while (event != XmlPullParser.END_DOCUMENT) { // 如果事件不是文档结束，就进入循环体内
				DebugUtil.debug(TAG, TAG + "event:" + event);
				switch (event) {
				case XmlPullParser.START_TAG:
					// 如果遇到了需要的标记，则取得其内的内容
					DebugUtil.debug(TAG, "parser.getname:" + parser.getName());
					if (parser.getName().equals("nickname")) {
						nickname = safeNextText(parser);
					}
					if (parser.getName().equals("user_photo")) {
						profile_image_url = safeNextText(parser);
					}
					if (parser.getName().equals("coverid")) {
						coverid = safeNextText(parser);
					}
					if (parser.getName().equals("followersCount")) {
						followersCount = safeNextText(parser);
					}
					if (parser.getName().equals("fansCount")) {
						fansCount = safeNextText(parser);
					}
					break;

				}
				event = parser.next(); // 最后读到算是读完这个事件了，进入下一行
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Map<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("nickName", nickname);
		userInfo.put("headUrl", profile_image_url);
		userInfo.put("coverid", coverid);
		userInfo.put("followersCount", followersCount);
		userInfo.put("fansCount", fansCount);
		return userInfo;
	}

	/**
	 * Maps each platform's profile keys onto nickName, headUrl, openId and source: SINA uses
	 * screen_name and uid, QQ uses screen_name and openid, and WEIXIN uses nickname, openid and
	 * headimgurl.
	 */
	private Map<String, String> interpretData(Map<String, Object> info,
			SHARE_MEDIA mediaTpye) {
		// 获取用户信息
		String openid = null, nickname = null, profile_image_url = null;
		int source = getShareType(mediaTpye);
		String sourceString = "" + source;
		switch (mediaTpye) {
		case SINA:
			nickname = info.get("screen_name").toString();
			openid = info.get("uid").toString();
			profile_image_url = info.get("profile_image_url").toString();
			break;
		case QQ:
			nickname = info.get("screen_name").toString();
			openid = info.get("openid").toString();
			profile_image_url = info.get("profile_image_url").toString();
			break;
		case WEIXIN:
			nickname = info.get("nickname").toString();
			openid = info.get("openid").toString();
			profile_image_url = info.get("headimgurl").toString();
			// The last two characters are replaced by "/132"; for example ".../abc/0" becomes
			// ".../abc/132". A URL shorter than two characters would throw here.
			profile_image_url = profile_image_url.substring(0,
					profile_image_url.length() - 2) + "/132";
			break;
		}
		Map<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("nickName", nickname);
		userInfo.put("headUrl", profile_image_url);
		userInfo.put("openId", openid);
		userInfo.put("source", sourceString);
		return userInfo;
	}

	// 解析登录信息的xml
	private String getUseridInXML(String xml) {
		// Returns the text of the last userid tag, or null when the reply is null, lacks the tag,
		// or fails to parse before reaching it. The successful tag is only logged, and its text is
		// consumed by safeNextText.
		if (xml == null) {
			return null;
		}
		int event;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		String userId = null;
		try {
			event = parser.getEventType(); // 产生第一个事件
			parser.setInput(new StringReader(xml)); // 将字符串数据传入到构造方法中，该方法的参数是一个字符输入流
			while (event != XmlPullParser.END_DOCUMENT) { // 如果事件不是文档结束，就进入循环体内
				DebugUtil.debug(TAG, TAG + "event:" + event);
				switch (event) {
				case XmlPullParser.START_TAG:
					// 如果遇到了需要的标记，则取得其内的内容
					DebugUtil.debug(TAG, "parser.getname:" + parser.getName());
					if (parser.getName().equals("successful")) {
						DebugUtil.debug(TAG,
								"parser.getText:" + safeNextText(parser));
					}
					if (parser.getName().equals("userid")) {
						userId = safeNextText(parser);
					}
					break;

				}
				event = parser.next(); // 最后读到算是读完这个事件了，进入下一行
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return userId;
	}

	/**
	 * Called from each task's onPostExecute, so it runs on the UI thread. A null map reports
	 * HTTP_TIMPOUT. Every non-null map has a source, because getUserInfoWithXML sets it, so
	 * sourceString is non-null below.
	 */
	private void settingAfterGetUserInfo(Map<String, String> userInfo) {
		if ((userInfo == null) || (userInfo.equals(""))) {
			login.logfinish(Login.finishState.HTTP_TIMPOUT, null);
		} else {
			String successful = userInfo.get("successful");
			String sourceString = userInfo.get("source");
			DebugUtil.debug(TAG, "successful:" + successful);
			boolean isSelnolixLogin;
			// A "no" flag is a failure only for codes 3 and 4: passport "3" with "no" reports
			// SELNOLIX_FAIL, while code "0" with any flag goes on to store the profile and report
			// SUCCESS.
			if (sourceString.equals("4") || sourceString.equals("3")) {
				isSelnolixLogin = true;
			} else {
				isSelnolixLogin = false;
			}
			// 康佳登录且返回登录失败
			if ((successful != null) && successful.equals("no")
					&& isSelnolixLogin) {
				login.logfinish(Login.finishState.SELNOLIX_FAIL, null);
			} else {
				String userId = userInfo.get("userId");
				String nickName = userInfo.get("nickName");
				String headUrl = userInfo.get("headUrl");
				String coverid = userInfo.get("coverid");
				String followersCount = userInfo.get("followersCount");
				String fansCount = userInfo.get("fansCount");
				String openId = userInfo.get("openId");
				MicroEyeshotDataManager.getInstance().setCoverid(coverid);
				MicroEyeshotDataManager.getInstance().setFollowersCount(
						followersCount);
				MicroEyeshotDataManager.getInstance().setFansCount(fansCount);
				MicroEyeshotDataManager.getInstance().setUserid(userId);
				MicroEyeshotDataManager.getInstance().setUserName(nickName);
				MicroEyeshotDataManager.getInstance().setHeadUrl(headUrl);
				
				// The arguments follow the order loginSaveUser reads back (name, openId, source,
				// head URL), so the next silent login can replay this account.
				UserInfoSaveAndRead.saveLoginInfo(mactivity, nickName, openId, sourceString, headUrl);
				login.logfinish(Login.finishState.SUCCESS, userInfo);
			}
		}
	}

	/**
	 * Returns the element's text and leaves the parser on that element's END_TAG, advancing with
	 * nextTag if it is not there yet, so the caller's next() moves past the element. nextText
	 * needs text-only content and otherwise throws XmlPullParserException, which each caller
	 * catches to end parsing.
	 */
	private static String safeNextText(XmlPullParser xp)
			throws XmlPullParserException, IOException {
		String result = xp.nextText();
		if (xp.getEventType() != XmlPullParser.END_TAG) {
			xp.nextTag();
		}
		return result;
	}

}
