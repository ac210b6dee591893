/*
 * Builds request URLs for the guide service as base address, endpoint path, query and an MD5 sign
 * of a string that ends with the key parameter. If the backend.url system property is set, the
 * base is that value with the service path appended; otherwise it is one of the two fixed
 * addresses, chosen by USE_TAG. What the sign covers differs by endpoint, so each builder repeats
 * its own recipe.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import com.elvatro.servicejar.video.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLUtils {

	/** 公网测试地址 */
	public static final String TEST_BASE_URL = "http://test.tvguide.example/intef/mobile/smartguide";
	/** 公网正式现网地址 */
	public static final String OFFICIAL_BASE_URL = "http://api.tvguide.example/intef/mobile/smartguide";

	/** 判断公网测试地址使用零，判断公网正式现网使用非零 */
	private static int USE_TAG = 1;

	private static String getServerAddr() {
		// The backend.url setting points the guide at the replacement backend on this machine.
		String host = System.getProperty("backend.url");
		// Any non-null property takes precedence over USE_TAG, and the service path is appended to
		// it as given.
		if (host != null)
			return host + "/intef/mobile/smartguide";
		return USE_TAG == 0 ? TEST_BASE_URL : OFFICIAL_BASE_URL;
	}

	/** 盒子节目单 */
	public static final String GET_CHANNEL_LIST_INFO = "/getchannelbyopernam";

	/** 盒子节目单节目详细信息 */
	public static final String GET_CHANNEL_DETAIL_INFO = "/getchannelinfobyid";

	/** 盒子节目单的epg节目表 */
	public static final String GET_ID_EPG_INFO = "/getepgbychannelid";

	/** 分类型节目单 */
	public static final String GET_TYPE_CHANNEL_INFO = "/getepgbychantype";

	/** 网络盒子相关信息获取链接 */
	public static final String GET_PROVINCE_INFO = "/getprovinceinfo";

	/**
	 * Endpoint paths for the box lookup steps, used by the builders below.
	 */
	public static final String GET_CITY_INFO = "/getcitybyprov";

	public static final String GET_OPERATORS_INFO = "/getoperbycity";

	public static final String GET_STB_INFO = "/getboxbyoper";

	public static String getTypeChannelInfo(String type, String operatorname) {
		// Only type goes into the signed string. operatorname is sent URL-encoded but is not
		// signed, and type is sent as given.
		String Key = "YOUR_SIGN_KEY";
		String params = "type=" + type + "&operatorname=" + encodeParam(operatorname);
		String sign = MD5Util.MD5Encode("type=" + type + "&key=" + Key);// 加密MD5
		String mUrl = getServerAddr() + GET_TYPE_CHANNEL_INFO + "?" + params + "&sign=" + sign;
		return mUrl;
	}

	/**
	 * Encodes the value as UTF-8 form data, so spaces become +; the catch would keep the raw
	 * value, but UTF-8 is a standard charset on every Java platform.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	public static String getChannelIDEpg(int id, String date) {
		String Key = "YOUR_SIGN_KEY";
		// The date goes into the query unencoded, and the signed string is exactly the query
		// followed by the key.
		String params = "channelid=" + id + "&date=" + date;
		String sign = MD5Util.MD5Encode(params + "&key=" + Key);// 加密MD5
		String mUrl = getServerAddr() + GET_ID_EPG_INFO + "?" + params + "&sign=" + sign;
		return mUrl;
	}

	public static String getChannelListInfo(String operatorname){
		String Key = "YOUR_SIGN_KEY";
		String params = "operatorname=" + encodeParam(operatorname);
		
		// The sign covers today's local date in yyyy-MM-dd form, which is not sent, so a URL built
		// on another day carries a different sign.
		String sign = DateUtil.getFormatDay(DateUtil.YEAR_MONTH_DAY);
		sign = MD5Util.MD5Encode("date=" + sign + "&key=" + Key);// 加密MD5
		
		String mUrl = getServerAddr() + GET_CHANNEL_LIST_INFO + "?" + params + "&sign=" + sign;
		return mUrl;
	}
	
	public static String getChannelDetailInfo(int id) {
		String Key = "YOUR_SIGN_KEY";
		String params = "channelid=" + id;
		String sign = MD5Util.MD5Encode(params + "&key=" + Key);// 加密MD5
		String mUrl = getServerAddr() + GET_CHANNEL_DETAIL_INFO + "?"+ params + "&sign=" + sign;// 节目单的详细信息
		return mUrl;
	}

	public static String getProvinceList() {
		String Key = "YOUR_SIGN_KEY";
		// As in getChannelListInfo, the sign covers the local date, and the query carries nothing
		// except sign.
		String sign = DateUtil.getFormatDay(DateUtil.YEAR_MONTH_DAY);
		sign = MD5Util.MD5Encode("date=" + sign + "&key=" + Key);// 加密MD5
		String mUrl = getServerAddr() + GET_PROVINCE_INFO + "?sign=" + sign;
		return mUrl;
	}

	public static String getCityInfoByProviceID(int provinceid) {
		String Key = "YOUR_SIGN_KEY";
		String params = "provinceid=" + provinceid;
		// For the id lookups the signed string is exactly the query followed by &key= and the key,
		// for example provinceid=12&key= and then the key.
		String sign = MD5Util.MD5Encode(params + "&key=" + Key);// 加密MD5
		String mUrl = getServerAddr() + GET_CITY_INFO + "?" + params + "&sign=" + sign;
		return mUrl;
	}

	public static String getOperatorsInfoByCityID(int cityid) {
		String Key = "YOUR_SIGN_KEY";
		String params = "cityid=" + cityid;
		String sign = MD5Util.MD5Encode(params + "&key=" + Key);// 加密MD5
		String mUrl = getServerAddr() + GET_OPERATORS_INFO + "?" + params + "&sign=" + sign;
		return mUrl;
	}

	public static String getStbByOperatorID(int operatorid) {
		String Key = "YOUR_SIGN_KEY";
		String params = "operatorid=" + operatorid;
		String sign = MD5Util.MD5Encode(params + "&key=" + Key);// 加密MD5
		String mUrl = getServerAddr() + GET_STB_INFO + "?" + params + "&sign=" + sign;
		return mUrl;
	}

	////////////////////////////////////////////////////////////////////////////////
	/** 星空卫视 */
	public static final String STAR_TV_CHANNEL = "tv";

	/** 地方台 */
	public static final String CITY_CHANNEL = "local";

	/** 数字付费主要台 */
	public static final String DIGITAL_CHANNEL = "digital";

	/** CCTV */
	public static final String CCTV_CHANNEL = "cctv";
}
