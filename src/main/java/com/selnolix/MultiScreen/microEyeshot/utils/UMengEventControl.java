/*
 * Holds the event names reported to Umeng analytics for MicroEyeShot screens and actions, along
 * with two helpers that send an event through MobclickAgent, either bare or with one attribute.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMengEventControl {
	
	/**
	 * Each field is a plain static string used as an event id; the trailing comment names the
	 * screen or action that the event counts.
	 */
	public static String MICROEYESHOT_ADD_STORE = "microEyeshotAddStore";  //添加收藏
	public static String MICROEYESHOT_ATTENTION = "microEyeshotAttention";  //关注按钮
	public static String MICROEYESHOT_DISCUSS = "microEyeshotDiscuss";  //评论
	public static String MICROEYESHOT_DISCUSS_FROM_MY_TO_ALL = "microEyeshotDiscussFromMyToAll";  //从我的评论进入视频评论
	public static String MICROEYESHOT_OPEN = "microEyeshotOpen";  //从桌面进入MicroEyeShot页面(首页)
	public static String MICROEYESHOT_RECOMMEND = "microEyeshotRecommend";  //右上角推荐
	public static String MICROEYESHOT_SEARCH = "microEyeshotSearch";  //右上角搜索
	public static String MICROEYESHOT_VIDEONAME = "videoName";  //视频名称
	public static String MICROEYESHOT_SEND_TV = "microEyeshotSendTV";  // 下方面板 发送到电视
	public static String MICROEYESHOT_TV_CANNOT_PLAY = "microEyeshotTVcanNotPlay";  //发送到TV后,我的推荐列表点击无法在TV上播放,弹窗
	public static String MICROEYESHOT_WATCH_VIDEO = "microEyeshotWatchVideo";  //用播放器观看视频
	public static String MICROEYESHOT_DISCOVER_PAGE = "microEyeshotDiscoverPage";  //:话题首页
	public static String MICROEYESHOT_HOT_PAGE = "microEyeshotHotPage"; // :热点首页
	public static String MICROEYESHOT_MY_PAGE = "microEyeshotMyPage";  //:我的首页
	public static String MICROEYESHOT_MY_RECOMMEND = "microEyeshotMyRecommend";  //:我的推荐首页
	public static String MICROEYESHOT_SELECTION_PAGE = "microEyeshotSelectionPage"; // 影片精选首页
	public static String MICROEYESHOT_MY_DISCUSS = "microEyeshotMyDiscuss";  //    :我的评论
	public static String MICROEYESHOT_MY_HISTORY = "microEyeshotMyHistory";  //  :我的历史
	public static String MICROEYESHOT_MY_STORE = "microEyeshotMyStore"; // :我的收藏
	
	public static void onMobclickAgentEvent(Context conext, String event) {
		MobclickAgent.onEvent(conext, event);
	}
	
	/**
	 * Builds a new map holding just this key/value pair on each call, so every event sent here
	 * carries exactly one attribute; e.g. key "k" and value "v" send the event with the single
	 * attribute k=v.
	 */
	public static void onMobclickAgentEvent(Context conext, String event, String key, String value) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put(key, value);
		MobclickAgent.onEvent(conext, event, hashMap);
	}
	
	}
