/*
 * Stores the logged-in user's profile as string entries in the private "config" shared preferences
 * and reads it back as a map. The same nine keys are written and read, but the display name goes
 * in under the preference key "username" while the map uses "nickName".
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import unnamed.LogUtil;

public class UserInfoSaveAndRead
{
	
	/**
	 * 保存用户信息
	 * @param context
	 * @param userInfo
	 */
	public static void saveLoginInfo(Context context, Map<String, String> userInfo) 
	{
		String userId, //用户id
		userName, //用于显示的用户名
		headUrl , //用户的头像
		coverid , //用户的封面
		followersCount, //用户的关注数
		fansCount, //用户拥有的粉丝数
		openId, //登录后的唯一标识
		source, //登录用的源
		userType;  //用户类型
		
		// Defaults so that a null map writes empty strings for every key, which is how
		// cleanLoginInfo erases the profile.
		userId = "";
		userName = "";
		headUrl = "";
		coverid = "";
		followersCount = "";
		fansCount = "";
		openId = "";
		source = "";
		userType = "";

		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		
		// A key missing from a non-null map yields null, and putString with null removes that
		// entry, so reading it back gives "".
		if(userInfo != null) 
		{
			userId = userInfo.get("userId");
			userName = userInfo.get("nickName");
			headUrl = userInfo.get("headUrl");
			coverid = userInfo.get("coverid");
			followersCount = userInfo.get("followersCount");
			fansCount = userInfo.get("fansCount");
			openId = userInfo.get("openId");
			source = userInfo.get("source");
			userType = userInfo.get("userType");
		}
		
		editor.putString("userId", userId);
		editor.putString("username", userName);
		editor.putString("coverid", coverid);
		editor.putString("openId", openId);
		editor.putString("headUrl", headUrl);
		editor.putString("followersCount", followersCount);
		editor.putString("fansCount", fansCount);
		editor.putString("source", source);
		editor.putString("userType", userType);
		// commit writes to disk synchronously; its success result is ignored.
		editor.commit();
	}
	
	/**
	 * 清除已经保存的用户信息
	 */
	public static void cleanLoginInfo(Context context) {
		// Overwrites all nine profile keys with empty strings instead of deleting the preferences
		// file.
		saveLoginInfo(context, null);
	}
	
	/**
	 * 获取保存的用户信息
	 * @param context
	 */
	public static Map<String, String> getUserNameAndOpenIdAndSource(Context context) 
	{
		String userId, userName, headUrl, coverid, openId, source, userType, fansCount, followersCount;
		
		SharedPreferences share = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		// Every key defaults to "", so a user who never logged in gets a map of nine empty
		// strings, never nulls.
		userId = share.getString("userId", "");
		userName = share.getString("username", "");
		coverid = share.getString("coverid", "");
		openId = share.getString("openId", "");
		headUrl = share.getString("headUrl", "");
		followersCount = share.getString("followersCount", "");
		fansCount = share.getString("fansCount", "");
		source = share.getString("source", "");
		userType = share.getString("userType", "");
		LogUtil.debug("lxx userType", userType);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		// Renamed back from the stored "username" key to match the map key saveLoginInfo expects.
		map.put("nickName", userName);
		map.put("headUrl", headUrl);
		map.put("coverid", coverid);
		map.put("openId", openId);
		map.put("followersCount", followersCount);
		map.put("fansCount", fansCount);
		map.put("source", source);
		map.put("userType", userType);
		
		return map;
	}
	
	/**
	 * 保存用户类型
	 * @param context
	 * @param userType
	 */
	public static void saveUserType(Context context, String userType) {
		SharedPreferences.Editor editor = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		// Updates only the user type, leaving the other saved profile keys as they are.
		editor.putString("userType", userType);
		LogUtil.debug("lxx", "save:" + userType);
		editor.commit();
	}
	
	/**
	 * 获取用户类型
	 * @param context
	 * @return
	 */
	public static String getUserType(Context context) {
		SharedPreferences share = context.getSharedPreferences("config",Context.MODE_PRIVATE);
		return share.getString("userType", "");
	}
}
