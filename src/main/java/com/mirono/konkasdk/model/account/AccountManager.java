/*
 * Singleton client for a video service's account and billing HTTP API: each call builds a GET URL,
 * hands it to NetUtil.doGetJson and returns the parsed BaseInfo subclass. getEntry must run first,
 * since its response supplies the hid and, through getEntryValue, the base URL of every feature
 * request. isLogin or userLogin must run next to store the uid and token that the logged-in
 * requests append. Until then, those requests return a locally built result with status -302. When
 * the server answers with status -202, checkResult logs in again with the stored user id and
 * repeats the request once with the new token.
 */
package com.mirono.konkasdk.model.account;

import android.text.TextUtils;

import com.mirono.konkasdk.model.base.BaseInfo;
import com.mirono.konkasdk.model.util.DeviceUtil;
import com.mirono.konkasdk.model.util.LogUtil;
import com.mirono.konkasdk.model.util.NetUtil;
import com.mirono.konkasdk.model.util.SHA256Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class AccountManager {

	/**
	 * Each key constant below is accepted by getEntryValue, which maps it to one URL field of the
	 * entry data; getEntryValue returns "" for any other key.
	 */
	public final static String USER_SUBSCRIBES = "user_subscribes";// 历史播放

	public final static String PRODUCT_COUPON = "product_coupon";// 卡券列表
	public final static String HISTORY = "history";// 历史播放列表
	public final static String FAVORITES = "favorites";// 收藏列表
	public final static String DETAIL = "detail";// 专辑详情
	public final static String SERIES_DETAIL = "series_detail";// 媒体详情	
	public final static String RECOMMEND = "recommend";// 推荐
	public final static String TAG = "tag";// 标签
	public final static String TAG_SEARCH = "tag_search";// 标签搜索
	public final static String SEARCH = "search";// 搜索	
	public final static String CHANNEL_COLUMN = "channel_column";
	public final static String TOP_TAG = "top_tag";// 标签
	public final static String MEMBERSHIP_VISIBLE = "membership_visible";
	public final static String RESOLUT_BLACKLIST = "resolut_blacklist";
	public final static String ALBUMLIST = "albumlist";
	public final static String COUPONS = "coupons";// 优惠券
	public final static String VOD_COUPON = "vod_coupon";// 优惠券
	public final static String CONTENT = "content";
	/**
	 * Never sent itself: it is appended to the parameter string only before hashing, so the server
	 * can check the sign value.
	 */
	private final static String AUTH_KEY = "authentication";// 验签key值
	public static final String MOVIE_DETAIL = "movie_detail";// HG媒体详情
	public static final String SERIES = "series";// 专辑下媒资列表
	/**
	 * A response with this status makes checkResult log in again and retry the request.
	 */
	private static final int STATUS_TOKEN_FAIL = -202;
	public final static String ALBUM_HISTORY = "album_history";
	/**
	 * Status and message written by getNotLoginInfo into results built without any network call.
	 */
	private static final int            NOT_LOGIN_STATUS        = -302;
    private static final String         NOT_LOGIN_MSG           = "Not Login";
    	public final static String BIZ_USER = "biz_user";               // 登录
    	public final static String LOGIN_STATUS = "login_status";       // 登录状态
    	public final static String LOGOUT = "logout";                   // 登出
    	public final static String ADD_HISTORY = "add_history";         // 添加历史记录
    	public final static String DEL_ALBUM_HISTORY = "del_album_history"; // 删除专辑下的历史记录
    	public final static String DEL_ALL_HISTORIES = "del_all_histories"; // 删除全部历史记录
    	public final static String ADD_FAVORITES = "add_favorites";     // 加收藏
    	public final static String GET_ALBUM_FAVORITE = "get_album_favorite"; // 查询专辑是否被当前用户收藏
    	public final static String DEL_ALBUM_FAVORITE = "del_album_favorite"; // 删除专辑下的收藏
    	public final static String DEL_ALL_FAVORITES = "del_all_favorites"; // 删除全部收藏
    	public final static String COUPON_ACTIVATE = "coupon_activate"; // 卡券激活
    	public final static String USER_PRODUCTS = "user_products";     // 检测产品状态
    	public final static String ORDER_STATUS = "order_status";       // 查询订单状态
    	public final static String USER_ORDERINFOS = "user_orderinfos"; // 查询订单列表
    	public final static String PLACE_ORDER = "place_order";         // 创建订单
    	public final static String PLAY_AUTH = "play_auth";             // 单片计费鉴权
    	public final static String PLAY_QUERY = "play_query";           // 查询单片信息

	/**
	 * Created eagerly when the class loads, so the constructor's test-server check runs exactly
	 * once.
	 */
	private final static AccountManager ourInstance = new AccountManager();
    /**
     * Set by getEntry, and set even when the call fails or returns null; getHid, getEntryValue and
     * getPModel all treat anything but status 0 with data as "no entry".
     */
    private EntryInfo           mEntryInfo  = null;
    /**
     * Set only by getEntry and sent as appid in every later request; it stays null until getEntry
     * runs.
     */
    private String              mAppid      = null;
    /**
     * Set by isLogin from the response or by userLogin from its argument, and cleared by logout;
     * checkResult passes it to userLogin to refresh an expired token.
     */
    private String              mUserId     = null;
    /**
     * Holds the uid and token. checkLogin reads it, getUidTokenStr reads it, and isLogin,
     * userLogin, checkResult and logout replace it.
     */
    private UserLoginInfo       mUserLoginInfo  = null;

	public static AccountManager getInstance() {
		return ourInstance;
	}

	private AccountManager() {
		LogUtil.d("AccountManager ----> AccountManager init");
		// If DEFAULT_LOGIN_SERVER in this properties file contains the test host name, hostUrl is
		// switched to the test base URL. A missing or unreadable file leaves the default in place.
		File file = new File("/data/misc/selnolix/DefaultLoginServer.txt");
		if (file.exists() && file.canRead()) {
                FileInputStream fis = null;
                	try {
                		fis = new FileInputStream("/data/misc/selnolix/DefaultLoginServer.txt");
                		Properties prop = new Properties();
                		prop.load(fis);
                		String str = prop.getProperty("DEFAULT_LOGIN_SERVER");
                		if (str != null && str.contains("test-server.example")) {
                			LogUtil.d("AccountManager ---->is test server");
                			hostUrl = "http://api.test-server.example/biz/1.0/";
                		}
                    } catch (Throwable e) {
                        LogUtil.d("tag---->" + e.getMessage());
                    } finally {
                        try {
                            if (fis != null) {
                                fis.close();
                            }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                    }
		}
	}

	/**
	 * Java runs instance field initializers before the constructor body, whatever their position
	 * in the source, so the constructor's assignment overrides this default.
	 */
	private String hostUrl = "http://video-api.example/biz/1.0/";

	/** The backend.url setting, read at each call, points the SDK at this machine; else hostUrl. */
	private String host() {
		String backend = System.getProperty("backend.url");
		return backend != null ? backend + "/biz/1.0/" : hostUrl;
	}

	/**
	 * Only getConfver and getEntry calls made after this one are affected, and not at all while
	 * the backend.url property is set.
	 */
	public void useTestServer() {
		LogUtil.d("AccountManager ---->force use test server!!!");
		hostUrl = "http://api.test-server.example/biz/1.0/";
	}
	
	private boolean checkLogin() {
	        // Status 0 is the only success value; a null result or any other status counts as
	        // logged out.
	        if (mUserLoginInfo == null || mUserLoginInfo.getStatus() != 0) {
                return false;
            }
	        return true;
	}
	
	/**
     *   登录错误时生成返回的对象
     * <p>
     * @param clazz Class文件
     * @param <T> T必须是BaseInfo的派生类，才可以被生成
     * @return
     */
	private  <T extends BaseInfo> T getNotLoginInfo(Class<T> clazz) {
	        // Needs an accessible no-argument constructor on clazz; if reflection fails, the trace
	        // is printed and null is returned instead of a result.
	        T nlf = null;
	        try {
	            nlf = clazz.newInstance();
	            nlf.setStatus(NOT_LOGIN_STATUS);
	            nlf.setMessage(NOT_LOGIN_MSG);
	        } catch (InstantiationException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        }
	        return nlf;
	}
	
	private String getHid() {
		// Returns "" until a successful getEntry, so requests made earlier send an empty hid.
		if (mEntryInfo != null && mEntryInfo.getStatus() == 0 && mEntryInfo.getData() != null) {
			return mEntryInfo.getData().getHid();
		} else {
			return "";
		}
	}
	
	/**
	 * Precondition: checkLogin() is true, because mUserLoginInfo.getData() is dereferenced. The
	 * string starts with "&", so it must follow at least one other parameter.
	 */
	private String getUidTokenStr() {
	        StringBuilder builder = new StringBuilder();
	        builder.append("&uid=");
	        builder.append(mUserLoginInfo.getData().getUid());
	        builder.append("&token=");
	        builder.append(mUserLoginInfo.getData().getToken());
	        return builder.toString();
	}

	// 日志中隐藏token的值
	private String hideToken(String url) {
	        // Only the logged copy is masked; the request still uses the real token. For example,
	        // "a=1&token=abc&x=2" becomes "a=1&token=***&x=2", because the match stops at the next
	        // "&".
	        return url.replaceAll("token=[^&]*", "token=***");
	}
	
	private String getSign(String params) {
	        return SHA256Util.getSHA256StrJava(params);
	}
	
	private <T extends BaseInfo> T checkResult(T info, String oldUrl, Class<T> clazz) {
	        // A retry happens only when the response is a token failure and a login is still held,
	        // so playQuery and playAuth calls made without login are never retried.
	        if (info != null && STATUS_TOKEN_FAIL == info.getStatus() && checkLogin()) {
	            String oldToken = mUserLoginInfo.getData().getToken();
	            // userLogin replaces mUserLoginInfo. If it fails, the stored login is lost,
	            // checkLogin becomes false, and the original -202 result is returned unchanged.
	            mUserLoginInfo = userLogin(mUserId);
	            if (mUserLoginInfo != null && mUserLoginInfo.getStatus() == 0) {
	                // Plain text replacement of the old token value in the full URL. The sign in
	                // createProductOrder does not cover the token, so it stays valid after the
	                // swap.
	                String newUrl = oldUrl.replace(oldToken, mUserLoginInfo.getData().getToken());
	                // Exactly one retry; a second -202 is returned to the caller as is.
	                info = NetUtil.getInstance().doGetJson(newUrl, clazz);
	            }
	        }
	        return info;
	}

	/**
	 * 查询配置版本
	 *
	 * @param appid
	 * @return
	 */
	public ConfverInfo getConfver(String appid, String version, String hid) {
		// Needs neither sign nor login, so it can run before getEntry.
		String url = host() + "getconfver?appid=" + appid + "&appver=" + version + "&hid=" + hid;

		LogUtil.d("AccountManager-->getConfver-->" + url);

		return NetUtil.getInstance().doGetJson(url, ConfverInfo.class);
	}

	/**
	 * 装载登录信息
	 *
	 * @param appid
	 * @return
	 */
	public EntryInfo getEntry(String appid, String appver, String sn, String model, String channel, boolean isTest) {
		// Stored before the request, so later calls use this appid even if the entry request
		// fails.
		mAppid = appid;
		StringBuilder paramBuilder = new StringBuilder();
		paramBuilder.append("appid=").append(appid);
		paramBuilder.append("&appver=").append(appver);
		paramBuilder.append("&channel=").append(channel);
		// Keys are appended in alphabetical order; the sign is computed over this exact string, so
		// reordering or adding keys changes the sign value.
		paramBuilder.append("&mac=").append(DeviceUtil.getMacAddress());
		paramBuilder.append("&model=").append(model);
		// An empty or null sn leaves out the key entirely rather than sending "&sn=".
		paramBuilder.append(TextUtils.isEmpty(sn) ? "" : ("&sn=" + sn));
		String params = paramBuilder.toString();
		// For example, params "appid=A&appver=1&channel=C&mac=M&model=X" is hashed as that string
		// followed by AUTH_KEY, and the result is appended as &sign=.
		String url = host() + "authentry?" + params + "&sign=" + getSign(params + AUTH_KEY);
		LogUtil.d("AccountManager-->getEntry-->" + url);
		// Every feature URL and the hid used afterwards come from this stored result.
		mEntryInfo = NetUtil.getInstance().doGetJson(url, EntryInfo.class);
		return mEntryInfo;
	}

	public String getEntryValue(String key) {
		// Without a successful entry, every key yields "". Feature methods then build a URL with
		// no host, made of the parameters alone.
		if (mEntryInfo != null && mEntryInfo.getStatus() == 0 && mEntryInfo.getData() != null) {
			switch (key) {
				case USER_SUBSCRIBES:
					return mEntryInfo.getData().getUser_subscribes();
				case FAVORITES:
					return mEntryInfo.getData().getFavorites();
				case DETAIL:
					return mEntryInfo.getData().getDetail();
				case SERIES_DETAIL:
					return mEntryInfo.getData().getSeries_detail();
				case PRODUCT_COUPON:
					return mEntryInfo.getData().getProduct_coupon();
				case HISTORY:
					return mEntryInfo.getData().getHistory();
				case RECOMMEND:
					return mEntryInfo.getData().getRecommend();
				case TAG:
					return mEntryInfo.getData().getTag();
				case TAG_SEARCH:
					return mEntryInfo.getData().getTag_search();
				case SEARCH:
					return mEntryInfo.getData().getSearch();
				case MEMBERSHIP_VISIBLE:
					return mEntryInfo.getData().getMembership_visible();
				case TOP_TAG:
					return mEntryInfo.getData().getTop_tag();
				case RESOLUT_BLACKLIST:
					return mEntryInfo.getData().getResolut_blacklist();
				case CHANNEL_COLUMN:
					return mEntryInfo.getData().getChannel_column();
				case ALBUMLIST:
					return mEntryInfo.getData().getAlbumlist();
				case COUPONS:
					return mEntryInfo.getData().getCoupons();
				case VOD_COUPON:
					return mEntryInfo.getData().getVod_coupon();
				case ALBUM_HISTORY:
					return mEntryInfo.getData().getAlbum_history();
				case MOVIE_DETAIL:
				    return mEntryInfo.getData().getMovie_detail();
				case BIZ_USER:
				    return mEntryInfo.getData().getBiz_user();
				case LOGIN_STATUS:
				    return mEntryInfo.getData().getLogin_status();
				case LOGOUT:
                    return mEntryInfo.getData().getLogout();
				case ADD_HISTORY:
				    return mEntryInfo.getData().getAdd_history();
				case DEL_ALBUM_HISTORY:
				    return mEntryInfo.getData().getDel_album_history();
				case DEL_ALL_HISTORIES:
				    return mEntryInfo.getData().getDel_all_histories();
				case ADD_FAVORITES:
				    return mEntryInfo.getData().getAdd_favorites();
				case GET_ALBUM_FAVORITE:
                    return mEntryInfo.getData().getGet_album_favorite();
				case DEL_ALBUM_FAVORITE:
                    return mEntryInfo.getData().getDel_album_favorite();
				case DEL_ALL_FAVORITES:
                    return mEntryInfo.getData().getDel_all_favorites();
				case COUPON_ACTIVATE:
                    return mEntryInfo.getData().getCoupon_activate();
				case USER_PRODUCTS:
                    return mEntryInfo.getData().getUser_products();
				case ORDER_STATUS:
                    return mEntryInfo.getData().getOrder_status();
				case USER_ORDERINFOS:
                    return mEntryInfo.getData().getUser_orderinfos();
				case PLACE_ORDER:
                    return mEntryInfo.getData().getPlace_order();
				case SERIES:
                    return mEntryInfo.getData().getSeries();
                case PLAY_AUTH:
                    return mEntryInfo.getData().getPlay_auth();
                case PLAY_QUERY:
                    return mEntryInfo.getData().getPlay_query();
                case CONTENT:
                    return mEntryInfo.getData().getContent();
				// Unknown keys fall through to the same "" as a missing entry.
				default:
					break;
			}
		}
		return "";
	}

	/**
	 * Same guard as getHid: "" until a successful getEntry.
	 */
	public String getPModel(){
		if (mEntryInfo != null && mEntryInfo.getStatus() == 0 && mEntryInfo.getData() != null) {
			return mEntryInfo.getData().getPmodel();
		} else {
			return "";
		}
	}
	/**
	 * 获取历史播放
	 */
	public HistoryProductListInfo getHistoryProductListInfo(int pageidx, int pagesize) {
		// Pattern shared by the logged-in methods below. Without login, it returns the -302
		// placeholder with no request. Otherwise it appends the parameters straight after the
		// entry URL, which must therefore end with its own query separator. It then adds uid and
		// token, fetches, and hands the result to checkResult for the token-failure retry.
		if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getEntryValue(USER_SUBSCRIBES));
            // mAppid and getHid() come from the earlier getEntry call; before it, they are sent as
            // "null" and "".
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&pageidx=").append(pageidx);
            builder.append("&pagesize=").append(pagesize);
            // getUidTokenStr is safe to call here only because checkLogin() passed above.
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->getHistoryProductListInfo-->" + hideToken(url));
            HistoryProductListInfo data = NetUtil.getInstance().doGetJson(url, HistoryProductListInfo.class);
            return checkResult(data, url, HistoryProductListInfo.class);
        } else {
            return getNotLoginInfo(HistoryProductListInfo.class);
        }
	}

	/**
	 * 获取历史播放
	 */
	public HistoryListInfo getHistoryList(int pageidx, int pagesize) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // Same flow as getHistoryProductListInfo, but with the base URL of the HISTORY entry
            // key.
            builder.append(getEntryValue(HISTORY));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&pageidx=").append(pageidx);
            builder.append("&pagesize=").append(pagesize);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->getHistoryList-->" + hideToken(url));
            HistoryListInfo data = NetUtil.getInstance().doGetJson(url, HistoryListInfo.class);
            return checkResult(data, url, HistoryListInfo.class);
        } else {
            return getNotLoginInfo(HistoryListInfo.class);
        }
	}

	public AlbumHistoryListInfo getAlbumHistoryList(long id, int pageidx, int pagesize) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getEntryValue(ALBUM_HISTORY));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            // The id argument goes out as the aid parameter, which limits the history to one
            // album.
            builder.append("&aid=").append(id);
            builder.append("&pageidx=").append(pageidx);
            builder.append("&pagesize=").append(pagesize);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->getAlbumHistoryList-->" + hideToken(url));
            AlbumHistoryListInfo data = NetUtil.getInstance().doGetJson(url, AlbumHistoryListInfo.class);
            return checkResult(data, url, AlbumHistoryListInfo.class);
        } else {
            return getNotLoginInfo(AlbumHistoryListInfo.class);
        }
	}

	/**
	 * 获取收藏列表
	 */
	public FavoriteListInfo getFavoriteList(int pageidx, int pagesize) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // Paged like the history lists: pageidx and pagesize are sent as given, with no range
            // check.
            builder.append(getEntryValue(FAVORITES));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&pageidx=").append(pageidx);
            builder.append("&pagesize=").append(pagesize);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->getFavoriteList-->" + hideToken(url));
            FavoriteListInfo data = NetUtil.getInstance().doGetJson(url, FavoriteListInfo.class);
            return checkResult(data, url, FavoriteListInfo.class);
        } else {
            return getNotLoginInfo(FavoriteListInfo.class);
        }

	}
	
	/**
	 * 获取用户产品信息
	 */
	public UserProductListInfo getUserProductListInfo(){
	    if (checkLogin()) {
	        StringBuilder builder = new StringBuilder();
	        // No paging parameters; only appid, hid, uid and token are sent.
	        builder.append(getEntryValue(USER_PRODUCTS));
	        builder.append("appid=").append(mAppid);
	        builder.append("&hid=").append(getHid());
	        builder.append(getUidTokenStr());
	        String url = builder.toString();
	        LogUtil.d("AccountManager-->getUserProductListInfo-->" + hideToken(url));
	        UserProductListInfo data = NetUtil.getInstance().doGetJson(url, UserProductListInfo.class);
	        return checkResult(data, url, UserProductListInfo.class);
        } else {
            return getNotLoginInfo(UserProductListInfo.class);
        }
	}

	public BaseInfo addHistory(long aid, long mid, int playto, String createtime) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getEntryValue(ADD_HISTORY));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&aid=").append(aid);
            builder.append("&mid=").append(mid);
            builder.append("&playto=").append(playto);
            // playto and createtime are appended as given, with no formatting applied here.
            builder.append("&createtime=").append(createtime);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->addHistory-->" + hideToken(url));
            BaseInfo data = NetUtil.getInstance().doGetJson(url, BaseInfo.class);
            return checkResult(data, url, BaseInfo.class);
        } else {
            return getNotLoginInfo(BaseInfo.class);
        }
	}

	public BaseInfo addFavorite(long aid, String createtime) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getEntryValue(ADD_FAVORITES));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&aid=").append(aid);
            // createtime is a caller-supplied string, sent without a change.
            builder.append("&createtime=").append(createtime);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->addFavorite-->" + hideToken(url));
            BaseInfo data = NetUtil.getInstance().doGetJson(url, BaseInfo.class);
            return checkResult(data, url, BaseInfo.class);
        } else {
            return getNotLoginInfo(BaseInfo.class);
        }
	}

	public BaseInfo deleteHistory(long aid) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // Removes the history of the one album named by aid; deleteAllHistory clears all of
            // it.
            builder.append(getEntryValue(DEL_ALBUM_HISTORY));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&aid=").append(aid);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->deleteHistory-->" + hideToken(url));
            BaseInfo data = NetUtil.getInstance().doGetJson(url, BaseInfo.class);
            return checkResult(data, url, BaseInfo.class);
        } else {
            return getNotLoginInfo(BaseInfo.class);
        }
	}

	public BaseInfo deleteFavorite(long aid) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // aid comes before hid here; this request is unsigned, so the order does not affect a
            // signature.
            builder.append(getEntryValue(DEL_ALBUM_FAVORITE));
            builder.append("appid=").append(mAppid);
            builder.append("&aid=").append(aid);
            builder.append("&hid=").append(getHid());
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->deleteFavorite-->" + hideToken(url));
            BaseInfo data = NetUtil.getInstance().doGetJson(url, BaseInfo.class);
            return checkResult(data, url, BaseInfo.class);
        } else {
            return getNotLoginInfo(BaseInfo.class);
        }
	}

	public IsFavoriteInfo isFavorite(long aid) {
	    
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // The answer is parsed as IsFavoriteInfo, not the plain BaseInfo used by the add and
            // delete calls.
            builder.append(getEntryValue(GET_ALBUM_FAVORITE));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&aid=").append(aid);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->isFavorite-->" + hideToken(url));
            IsFavoriteInfo data = NetUtil.getInstance().doGetJson(url, IsFavoriteInfo.class);
            return checkResult(data, url, IsFavoriteInfo.class);
        } else {
            return getNotLoginInfo(IsFavoriteInfo.class);
        }
	}

	public BaseInfo deleteAllHistory() {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // No album parameter: the request covers every history entry of the logged-in user.
            builder.append(getEntryValue(DEL_ALL_HISTORIES));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->deleteAllHistory-->" + hideToken(url));
            BaseInfo data = NetUtil.getInstance().doGetJson(url, BaseInfo.class);
            return checkResult(data, url, BaseInfo.class);
        } else {
            return getNotLoginInfo(BaseInfo.class);
        }
	}

	public BaseInfo deleteAllFavorite() {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // Counterpart of deleteFavorite without aid, so all favorites are targeted.
            builder.append(getEntryValue(DEL_ALL_FAVORITES));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->deleteAllFavorite-->" + hideToken(url));
            BaseInfo data = NetUtil.getInstance().doGetJson(url, BaseInfo.class);
            return checkResult(data, url, BaseInfo.class);
        } else {
            return getNotLoginInfo(BaseInfo.class);
        }
	}

	public CreateProductOrderInfo createProductOrder(String pid, String pname, String ptype, String cid,
			String cname, String cardsn) {
	    if (checkLogin()) {
            // The signed part is built separately. Keys are in alphabetical order (appid, cardsn,
            // cid, hid, paytype, pid, ptype, uid), and empty optional values are left out.
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("appid=").append(mAppid);
            paramBuilder.append(TextUtils.isEmpty(cardsn) ? "" : ("&cardsn=" + cardsn));
            paramBuilder.append(TextUtils.isEmpty(cid) ? "" : ("&cid=" + cid));
            paramBuilder.append("&hid=").append(getHid());
            // With a card serial, the order is sent with paytype 2, otherwise with paytype 1. For
            // example, cardsn empty and cid "c1" give
            // "appid=A&cid=c1&hid=H&paytype=1&pid=P&ptype=T&uid=U".
            paramBuilder.append(TextUtils.isEmpty(cardsn) ? "&paytype=1" : "&paytype=2");
            paramBuilder.append("&pid=").append(pid);
            paramBuilder.append("&ptype=").append(ptype);
            paramBuilder.append("&uid=").append(mUserLoginInfo.getData().getUid());
            String str = paramBuilder.toString();
            StringBuilder builder = new StringBuilder();
            builder.append(getEntryValue(PLACE_ORDER));
            builder.append(str);
            // cname and pname go after the signed block and are not covered by the sign.
            builder.append(TextUtils.isEmpty(cname) ? "" : ("&cname=" + cname));
            builder.append("&pname=").append(pname);
            // The sign covers only str plus AUTH_KEY; the token is appended after it, which lets
            // checkResult swap tokens without re-signing.
            builder.append("&sign=").append(getSign(str + AUTH_KEY));
            builder.append("&token=").append(mUserLoginInfo.getData().getToken());
            String url = builder.toString();
            LogUtil.d("AccountManager-->createProductOrder-->" + hideToken(url));
            CreateProductOrderInfo data = NetUtil.getInstance().doGetJson(url, CreateProductOrderInfo.class);
            return checkResult(data, url, CreateProductOrderInfo.class);
        } else {
            return getNotLoginInfo(CreateProductOrderInfo.class);
        }
	}

	public OrderStatusInfo getOrderStatus(String orderid) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getEntryValue(ORDER_STATUS));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            // orderid is the value a caller gets from createProductOrder's result; it is sent as
            // given.
            builder.append("&orderid=").append(orderid);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->getOrderStatus-->" + hideToken(url));
            OrderStatusInfo data = NetUtil.getInstance().doGetJson(url, OrderStatusInfo.class);
            return checkResult(data, url, OrderStatusInfo.class);
        } else {
            return getNotLoginInfo(OrderStatusInfo.class);
        }
	}

	/**
	 * 查询卡券列表
	 *
	 * @param pid
	 * @return
	 */
	public ProductCouponListInfo getProductCouponList(String pid) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            // pid narrows the coupon list to one product; a null pid is sent as the text "null".
            builder.append(getEntryValue(PRODUCT_COUPON));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            builder.append("&pid=").append(pid);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->getCardList-->" + hideToken(url));
            ProductCouponListInfo data = NetUtil.getInstance().doGetJson(url, ProductCouponListInfo.class);
            return checkResult(data, url, ProductCouponListInfo.class);
        } else {
            return getNotLoginInfo(ProductCouponListInfo.class);
        }
	}

	public CouponListInfo getCouponList(String coupontype, int pageidx, int pagesize) {
	    if (checkLogin()) {
            StringBuilder builder = new StringBuilder();
            builder.append(getEntryValue(COUPONS));
            builder.append("appid=").append(mAppid);
            builder.append("&hid=").append(getHid());
            // coupontype is sent as given, together with the same paging parameters as the history
            // lists.
            builder.append("&coupontype=").append(coupontype);
            builder.append("&pageidx=").append(pageidx);
            builder.append("&pagesize=").append(pagesize);
            builder.append(getUidTokenStr());
            String url = builder.toString();
            LogUtil.d("AccountManager-->getCouponList-->" + hideToken(url));
            CouponListInfo data = NetUtil.getInstance().doGetJson(url, CouponListInfo.class);
            return checkResult(data, url, CouponListInfo.class);

        } else {
            return getNotLoginInfo(CouponListInfo.class);
        }
	}
	
	/**
	 * VOD卡券探测
	 * @return
	 */
	public VodCouponListInfo getVodCouponList(){
	     if (checkLogin()) {
	        StringBuilder builder = new StringBuilder();
	        // Like getUserProductListInfo: only appid, hid, uid and token are sent.
	        builder.append(getEntryValue(VOD_COUPON));
	        builder.append("appid=").append(mAppid);
	        builder.append("&hid=").append(getHid());
	        builder.append(getUidTokenStr());
	        String url = builder.toString();
	        LogUtil.d("AccountManager-->getVodCouponList-->" + hideToken(url));
	        VodCouponListInfo data = NetUtil.getInstance().doGetJson(url, VodCouponListInfo.class);
	        return checkResult(data, url, VodCouponListInfo.class);
	     } else {
	         return getNotLoginInfo(VodCouponListInfo.class);
	     }
	}

	/**
	 * 获取订单列表
	 *
	 * @param pageidx
	 * @param pagesize
	 * @return
	 */
	public OrderListInfo getOrderListInfo(int pageidx, int pagesize) {
	     if (checkLogin()) {
	        StringBuilder builder = new StringBuilder();
	        // Paged list of the user's orders, using the USER_ORDERINFOS entry URL.
	        builder.append(getEntryValue(USER_ORDERINFOS));
	        builder.append("appid=").append(mAppid);
	        builder.append("&hid=").append(getHid());
	        builder.append("&pageidx=").append(pageidx);
	        builder.append("&pagesize=").append(pagesize);
	        builder.append(getUidTokenStr());
	        String url = builder.toString();
	        LogUtil.d("AccountManager-->getOrderListInfo-->" + hideToken(url));
	        OrderListInfo data = NetUtil.getInstance().doGetJson(url, OrderListInfo.class);
	        return checkResult(data, url, OrderListInfo.class);
	      } else {
	          return getNotLoginInfo(OrderListInfo.class);
	      }
	}

	public ActiveCouponInfo activateCoupon(String cardsn) {
		// TextUtils.isEmpty(null) is true, so cid, cname and pid are all left out of the request.
		return activateCoupon(cardsn, null, null, null);
	}

	/**
	 * 激活卡券
	 */
	public ActiveCouponInfo activateCoupon(String cardsn, String cid, String cname, String pid) {
	     if (checkLogin()) {
	        StringBuilder builder = new StringBuilder();
	        builder.append(getEntryValue(COUPON_ACTIVATE));
	        builder.append("appid=").append(mAppid);
	        builder.append("&hid=").append(getHid());
	        // cardsn is always sent, even when empty; only the three optional values are dropped
	        // when empty.
	        builder.append("&cardsn=").append(cardsn);
	        builder.append(TextUtils.isEmpty(cid) ? "" : ("&cid=" + cid));
	        builder.append(TextUtils.isEmpty(cname) ? "" : ("&cname=" + cname));
	        builder.append(TextUtils.isEmpty(pid) ? "" : ("&pid=" + pid));
	        builder.append(getUidTokenStr());
	        String url = builder.toString();
	        LogUtil.d("AccountManager-->activateCoupon-->" + hideToken(url));
	        ActiveCouponInfo data = NetUtil.getInstance().doGetJson(url, ActiveCouponInfo.class);
	        return checkResult(data, url, ActiveCouponInfo.class);
	      } else {
	          return getNotLoginInfo(ActiveCouponInfo.class);
	      }
	}

	public UserLoginInfo isLogin() {
		// Signed like getEntry, with appid then hid. No uid or token is sent, because this call is
		// what obtains them.
		String params = "appid=" + mAppid + "&hid=" + getHid();
		String url = getEntryValue(LOGIN_STATUS) + params + "&sign=" + getSign(params + AUTH_KEY);
		LogUtil.d("AccountManager-->isLogin-->" + url);
		// Overwritten even on failure, so a failed check leaves checkLogin() false.
		mUserLoginInfo = NetUtil.getInstance().doGetJson(url, UserLoginInfo.class);
                if (mUserLoginInfo == null || mUserLoginInfo.getStatus() != 0) {
                    return mUserLoginInfo;
                }
                // Keeps the server's user id so that checkResult can later call userLogin to
                // refresh the token.
                mUserId = mUserLoginInfo.getData().getUserid();
	        return mUserLoginInfo;
	}
	
	public UserLoginInfo userLogin(String userId) {
	        // Signed over appid, hid and userid. checkResult also calls this with the stored
	        // mUserId when a token has expired.
	        String params = "appid=" + mAppid + "&hid=" + getHid() + "&userid=" + userId;
                String url = getEntryValue(BIZ_USER) + params + "&sign=" + getSign(params + AUTH_KEY);
                LogUtil.d("AccountManager-->userLogin-->" + url);
                mUserLoginInfo = NetUtil.getInstance().doGetJson(url, UserLoginInfo.class);
                if (mUserLoginInfo == null || mUserLoginInfo.getStatus() != 0) {
                    return mUserLoginInfo;
                }
                // Only a successful login records userId; on failure the previous mUserId is kept.
                mUserId = userId;
                return mUserLoginInfo;
	}
	
	public BaseInfo logout() {
	     if (checkLogin()) {
	        StringBuilder builder = new StringBuilder();
                builder.append(getEntryValue(LOGOUT));
                builder.append("appid=").append(mAppid);
                builder.append("&hid=").append(getHid());
                builder.append(getUidTokenStr());
                String url = builder.toString();
                LogUtil.d("AccountManager-->logout-->" + hideToken(url));
                // The local login state is cleared before the request is sent, so the client
                // counts as logged out even if the logout request fails.
                mUserId = null;
                mUserLoginInfo = null;
                // Not passed through checkResult, because no login remains to refresh after the
                // state was cleared.
                return NetUtil.getInstance().doGetJson(url, BaseInfo.class);
	    } else {
                return getNotLoginInfo(BaseInfo.class);
            }
	}
	
	public PlayQueryInfo playQuery(String cid, int chargeType) {
        StringBuilder builder = new StringBuilder();
        builder.append(getEntryValue(PLAY_QUERY));
        builder.append("appid=").append(mAppid);
        builder.append("&hid=").append(getHid());
        builder.append("&cid=").append(cid);
        builder.append("&chargetype=").append(chargeType);
        // Works without login: uid and token are appended only when a login is held, and anonymous
        // calls are still sent.
        if (checkLogin()) {
            builder.append(getUidTokenStr());
        }
        String url = builder.toString();
        LogUtil.d("AccountManager-->playQuery-->" + hideToken(url));
        PlayQueryInfo data =  NetUtil.getInstance().doGetJson(url, PlayQueryInfo.class);
        // checkResult retries only when logged in, so an anonymous -202 comes back unchanged.
        return checkResult(data, url, PlayQueryInfo.class);
    }
	
	/**
     * 播放鉴权
     * @param authParam
     *           鉴权字符串
     * @param chargeType
     *           计费类型
     * @return
     */
	public PlayAuthInfo playAuth(String authParam, int chargeType) {
	        StringBuilder builder = new StringBuilder();
                builder.append(getEntryValue(PLAY_AUTH));
                builder.append("appid=").append(mAppid);
                builder.append("&hid=").append(getHid());
                builder.append("&authparam=").append(authParam);
                builder.append("&chargetype=").append(chargeType);
                // Same optional-login rule as playQuery; authParam is appended as given.
                if (checkLogin()) {
                    builder.append(getUidTokenStr());
                }
                String url = builder.toString();
                LogUtil.d("AccountManager-->getPlayAuthInfo-->" + hideToken(url));
                PlayAuthInfo data = NetUtil.getInstance().doGetJson(url, PlayAuthInfo.class);
                // Token failures are retried once through checkResult, the same way as in the
                // logged-in methods.
                return checkResult(data, url, PlayAuthInfo.class);
	}
	

}
