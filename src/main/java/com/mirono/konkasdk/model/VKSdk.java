/*
 * Serves as the single entry point of the SDK. Each public call forwards to AccountManager or
 * VodManager and returns a result object whose status, message and time fields report the outcome.
 * init first compares a saved config version with the server's copy, then fetches entry data and
 * writes hid, pmodel and confver to the "data" shared preferences. It keeps the outcome of init in
 * mInitResult. checkResult turns a null manager reply into a new object of the expected type with
 * status -301, so those wrappers return an object rather than null whenever that type can be
 * built. The favorite and history listings make two or three calls and merge the user's records
 * with album and movie details.
 */
package com.mirono.konkasdk.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mirono.konkasdk.model.account.AccountManager;
import com.mirono.konkasdk.model.account.ActiveCouponInfo;
import com.mirono.konkasdk.model.account.AlbumHistoryListInfo;
import com.mirono.konkasdk.model.account.ConfverInfo;
import com.mirono.konkasdk.model.account.CouponListInfo;
import com.mirono.konkasdk.model.account.CreateProductOrderInfo;
import com.mirono.konkasdk.model.account.EntryInfo;
import com.mirono.konkasdk.model.account.FavoriteAlbumBean;
import com.mirono.konkasdk.model.account.FavoriteListInfo;
import com.mirono.konkasdk.model.account.HistoryAlbumBean;
import com.mirono.konkasdk.model.account.HistoryListInfo;
import com.mirono.konkasdk.model.account.HistoryProductListInfo;
import com.mirono.konkasdk.model.account.IsFavoriteInfo;
import com.mirono.konkasdk.model.account.OrderListInfo;
import com.mirono.konkasdk.model.account.OrderStatusInfo;
import com.mirono.konkasdk.model.account.PlayAuthInfo;
import com.mirono.konkasdk.model.account.PlayQueryInfo;
import com.mirono.konkasdk.model.account.ProductCouponListInfo;
import com.mirono.konkasdk.model.account.UserLoginInfo;
import com.mirono.konkasdk.model.account.UserProductListInfo;
import com.mirono.konkasdk.model.account.VodCouponListInfo;
import com.mirono.konkasdk.model.base.BaseInfo;
import com.mirono.konkasdk.model.util.LogUtil;
import com.mirono.konkasdk.model.util.NetUtil;
import com.mirono.konkasdk.model.vod.AidAlbumListInfo;
import com.mirono.konkasdk.model.vod.AlbumDetailInfo;
import com.mirono.konkasdk.model.vod.AlbumListInfo;
import com.mirono.konkasdk.model.vod.ColumnListInfo;
import com.mirono.konkasdk.model.vod.MovieDetailInfo;
import com.mirono.konkasdk.model.vod.MovieInfo;
import com.mirono.konkasdk.model.vod.MovieListInfo;
import com.mirono.konkasdk.model.vod.ResolutionBlackListInfo;
import com.mirono.konkasdk.model.vod.TagListInfo;
import com.mirono.konkasdk.model.vod.VisibleResolutionListInfo;
import com.mirono.konkasdk.model.vod.VodManager;

import java.io.File;

/**
 * Callers reach it through getInstance, so every caller shares the one mInitResult.
 */
public class VKSdk {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this same object.
     */
    private static final VKSdk OUR_INSTANCE = new VKSdk();
    /**
     * Status given to objects that checkResult builds for a null manager reply, and that init sets
     * when getEntry returns null.
     */
    private static final int STATUS_HTTP_FAIL = -301;
    private static final String MSG_HTTP_FAIL = "HTTP_FAIL!!!";
    /**
     * Status set only by getInitFailInfo.
     */
    private static final int STATUS_SDK_NOT_INIT = -303;
    private static final String MSG_SDK_NOT_INIT = "SDK_NOT_INIT!!!";
    /**
     * Outcome of the latest init call. It is null until init has run, and each init call replaces
     * it.
     */
    private BaseInfo mInitResult = null;

    /**
     * Private, so OUR_INSTANCE is the only instance.
     */
    private VKSdk() {
    }

    public static VKSdk getInstance() {
        return OUR_INSTANCE;
    }

    //检查是否已初始化成功
    private boolean checkInit() {
        // True only when init has run and its entry reply had status 0. A null entry reply (status
        // -301) or any non-zero server status makes it false.
        return mInitResult != null && mInitResult.getStatus() == 0 ? true : false;
    }

    /**
     * A non-null reply passes through unchanged. For null, it creates an empty T through the
     * no-arg constructor and marks it -301 / HTTP_FAIL!!!. For example, if AccountManager.playAuth
     * returns null, the caller gets a PlayAuthInfo with status -301. If T cannot be instantiated,
     * the exception is printed and null is returned.
     */
    private <T extends BaseInfo> T checkResult(T t, Class<T> clazz) {
        T tt = t;
        if (tt == null) {
            try {
                tt = clazz.newInstance();
                tt.setStatus(STATUS_HTTP_FAIL);
                tt.setMessage(MSG_HTTP_FAIL);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return tt;
    }

    /**
     * Creates a fresh T marked -303 / SDK_NOT_INIT!!! by the same reflective route as checkResult.
     * It returns null if T cannot be instantiated.
     */
    private <T extends BaseInfo> T getInitFailInfo(Class<T> clazz) {
        T info = null;
        try {
            info = clazz.newInstance();
            info.setStatus(STATUS_SDK_NOT_INIT);
            info.setMessage(MSG_SDK_NOT_INIT);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return info;
    }

    /////////////////////
    //API方法
    /////////////////////

    /**
     * 初始化,必须初始化成功,才可以调用其他接口
     *
     * @param context
     * @param secId
     * @param key
     * @param mac
     * @param pmodel
     * @param channelNumber
     * @return eg：{'status':0, 'message':'', 'time':12346578}
     */
    public BaseInfo init(Context context, String secId, String key, String mac, String pmodel, String channelNumber) {
        // Reads the same "data" file this method writes further down, so values from an earlier
        // successful init are available on the next one.
        SharedPreferences sp = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // This is empty on the first run or after the preferences are cleared. In that case the
        // version check is skipped and isCache stays false.
        String confver = sp.getString("confver", "");
        LogUtil.d("init---->confver--->" + confver);
        boolean isCache = false;
        if (!TextUtils.isEmpty(confver)) {

            String hid = sp.getString("hid", "");
            // Sends the saved hid along with secId and key. hid and confver were stored by the
            // same earlier commit.
            ConfverInfo confverInfo = AccountManager.getInstance().getConfver(secId, key, hid);
            if (confverInfo != null && confverInfo.getStatus() == 0 && confverInfo.getData() != null) {
                LogUtil.d("init--->confverInfo.getData()--->" + confverInfo.getData());
                // isCache becomes true only when the server's version string equals the stored one
                // exactly. A null reply, a non-zero status, null data or any mismatch leaves it
                // false.
                if (confverInfo.getData().equals(confver)) {
                    isCache = true;
                }

            }
        }

        LogUtil.d("init------isCache--->" + isCache);

        // getEntry runs whatever the cache check decided; isCache is only forwarded as a flag.
        EntryInfo entryInfo = AccountManager.getInstance().getEntry(secId, key, mac, pmodel, channelNumber, isCache);
        // A new BaseInfo replaces the previous result before the outcome is known, so a failed
        // re-init also makes checkInit false from here on.
        mInitResult = new BaseInfo();
        if (entryInfo != null) {

            // Preferences are written only for status 0 with data present. A non-zero status is
            // still copied into mInitResult below, but the stored values stay as they were.
            if (entryInfo.getStatus() == 0 && entryInfo.getData() != null) {

                LogUtil.d("AccountManager.getInstance().getEntry-->getHid-->" + entryInfo.getData().getHid());
                LogUtil.d("AccountManager.getInstance().getEntry-->getPmodel-->" + entryInfo.getData().getPmodel());
                LogUtil.d("AccountManager.getInstance().getEntry-->getConfver-->" + entryInfo.getData().getConfver());

                SharedPreferences.Editor editor = sp.edit();
                editor.putString("hid", entryInfo.getData().getHid());
                editor.putString("pmodel", entryInfo.getData().getPmodel());
                editor.putString("confver", entryInfo.getData().getConfver());
                // commit writes synchronously, so hid, pmodel and confver are saved before init
                // returns and can be read by the next init.
                editor.commit();

            }
            // The server's status, message and time are copied as they are, so the caller sees
            // status 0 on success or the server's own error code.
            mInitResult.setStatus(entryInfo.getStatus());
            mInitResult.setMessage(entryInfo.getMessage());
            mInitResult.setTime(entryInfo.getTime());
        } else {
            // On this path time is left unset; only status and message describe the failure.
            mInitResult.setStatus(STATUS_HTTP_FAIL);
            mInitResult.setMessage(MSG_HTTP_FAIL);
        }

        return mInitResult;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param secId   提供的渠道Id,用于连接爱酷TV后台
     * @param key     提供的渠道Key,用于连接爱酷TV后台
     * @param mac     设备唯一标识
     * @param pmodel  产品型号
     *
     * @return eg：{'status':0, 'message':'', 'time':12346578}
     */
    public BaseInfo init(Context context, String secId, String key, String mac, String pmodel, String channelNumber, boolean isTest) {

        // The switch to the test server comes before the six-argument init, so getConfver and
        // getEntry both use it. When isTest is false, this method leaves the server setting
        // untouched.
        if (isTest) {
            AccountManager.getInstance().useTestServer();
        }

        return init(context, secId, key, mac, pmodel, channelNumber);
    }

    /**
     * 初始化网络框架组件
     *
     * @param sdkCacheDir 缓存路径
     * @param cacheSize   缓存大小
     */
    public void initAppComponent(Context sdkCacheDir, int cacheSize, int connectTimeout,
                                 int readTimeout, int writeTimeout) {
        // The cache folder is "sdkcache" under the context's external cache dir. If
        // getExternalCacheDir returns null, the internal cache dir is used instead.
        NetUtil.getInstance().init(new File(sdkCacheDir.getExternalCacheDir() != null
                ? sdkCacheDir.getExternalCacheDir() : sdkCacheDir.getCacheDir(),
                "sdkcache"), cacheSize, connectTimeout, readTimeout, writeTimeout);
    }

    /**
     * 初始化网络框架组件
     *
     * @param context 上下文
     */
    public void initAppComponent(Context context) {
        // Unlike the five-argument form, this takes the external cache dir directly with no
        // fallback to the internal one. Cache size and timeouts are left to NetUtil's one-argument
        // init.
        NetUtil.getInstance().init(new File(context.getExternalCacheDir(),
                "sdkcache"));
    }

    /**
     * 播放认证检查,判断是否可以播放
     *
     * @param mid 影片Id
     * @param hd  清晰度
     * @return eg：{'status':-10006, 'message':'NEED LOGIN', 'time':12346578, 'data':'http://xxx/streamkey.play'}
     */
    public PlayAuthInfo playAuth(String mid, int hd) {
        // Forwards mid and hd to AccountManager. Because checkResult turns a null reply into a
        // PlayAuthInfo with status -301, callers should branch on status rather than test for
        // null.
        return checkResult(AccountManager.getInstance().playAuth(mid, hd), PlayAuthInfo.class);
    }

    /**
     * 播放查询,获取实际播放流
     *
     * @param midHist 影片Id
     * @param hd      清晰度
     * @return eg：{'status':0, 'message':'', 'vt':'', 'st':'', 'et':'', 'sl':[], 'dl':[]}
     */
    public PlayQueryInfo playQuery(String midHist, int hd) {
        // Same route as playAuth. The reply carries the stream fields, and a null reply becomes a
        // PlayQueryInfo with status -301.
        return checkResult(AccountManager.getInstance().playQuery(midHist, hd), PlayQueryInfo.class);
    }

    /**
     * 专辑详情信息,显示专辑基本信息和剧集列表
     *
     * @param aid 专辑Id
     * @param vd  清晰度
     */
    public AlbumDetailInfo getAlbumDetailInfo(long aid, int vd) {
        // Album details come from VodManager, the catalog side, while playback and account calls
        // go through AccountManager.
        return checkResult(VodManager.getInstance().getAlbumDetailInfo(aid, vd), AlbumDetailInfo.class);
    }

    /**
     * 影片详情
     *
     * @param aid 专辑Id
     * @param mid 影片Id
     * @return eg：{'status': 0,
     * 'message': '',
     * 'mid': 10143,
     * 'aid': 10091,
     * 'tid': 100,
     * 'title': '',
     * 'collection': 15,
     * 'duration': 3240,
     * 'wiki': '',
     * 'startTime': 5,
     * 'endTime': 3237,
     * 'vt': 1,
     * 'ctime': 14527663522,
     * 'mtime': 14527663522,
     * 'stream': [
     * {'hd': 20,
     * 'hdpi': 0,
     * 'streamsize': 1299,
     * 'subStream': [
     * {'defKeyFrameInterval': 15,
     * 'wxh': '360*640',
     * 'bitrate': 256,
     * 'framerate': 20},
     * {'defKeyFrameInterval': 15,
     * 'wxh': '720*1280',
     * 'bitrate': 4096,
     * 'framerate': 25}]
     * }
     * ]
     * }
     */
    public MovieDetailInfo getMovieDetailInfo(long aid, long mid) {
        // Both ids go to VodManager. A null reply becomes a MovieDetailInfo with status -301, so
        // its stream list must not be read before checking status.
        return checkResult(VodManager.getInstance().getMovieDetailInfo(aid, mid), MovieDetailInfo.class);
    }

    /**
     * 添加播放历史
     *
     * @param mid    影片Id
     * @param position 播放点
     * @return eg：{'status':0, 'message':'', 'time':12346578}
     */
    public BaseInfo addHistory(long aid, long mid, int position, String star) {
        // aid, mid, position and star are passed through unchanged. The reply carries only status
        // fields, and null becomes a BaseInfo with -301.
        return checkResult(AccountManager.getInstance().addHistory(aid, mid, position, star), BaseInfo.class);
    }

    /**
     * 设置日志
     *
     * @param isDebugLog 是否输出Debug日志
     */
    public void setDebugLog(boolean isDebugLog) {
        // This flag also controls the LogUtil.d output in init and getHistoryList.
        LogUtil.setShowLog(isDebugLog);
    }

    /////////////////////
    //账户信息获取
    /////////////////////

    /**
     * 获取是否登录状态
     *
     * @return eg：{'status':0, 'message':'', 'time':12346578, 'data':
     * {'username':'','isact':1}
     * }
     */
    public UserLoginInfo isLogin() {
        // No login state is kept in this class; every call asks AccountManager again.
        return checkResult(AccountManager.getInstance().isLogin(), UserLoginInfo.class);
    }


    /**
     * 用户登录
     *
     * @param account 用户登录账号
     * @return eg:{'status':0,'message':'','time':1460701153,'data':{'isact':1,'username':'user001'}}
     */
    public UserLoginInfo userLogin(String account) {
        // The account string goes to AccountManager unchecked. A null reply becomes a
        // UserLoginInfo with status -301 and no data.
        return checkResult(AccountManager.getInstance().userLogin(account), UserLoginInfo.class);
    }

    /**
     * 用户注销
     *
     * @return eg:{'status':0,'message':'','time':1460702252}
     */
    public BaseInfo logout() {
        // The reply reports status only, and null becomes a BaseInfo with status -301.
        return checkResult(AccountManager.getInstance().logout(), BaseInfo.class);
    }

    /////////////////////
    //优惠券接口
    /////////////////////

    /**
     * 激活优惠券
     *
     * @param couponCode 优惠卷的激活码
     * @return eg:{'status':0,'message':'','time':1460001208}
     */
    public ActiveCouponInfo activateCoupon(String couponCode) {
        // The one-argument form sends only the code. The four-argument overload below adds the
        // bank card fields.
        return checkResult(AccountManager.getInstance().activateCoupon(couponCode), ActiveCouponInfo.class);
    }

    /**
     * 激活优惠券
     *
     * @param couponCode 优惠卷的激活码
     * @return eg:{'status':0,'message':'','time':1460001208}
     */
    public ActiveCouponInfo activateCoupon(String couponCode, String bankcardnum, String bankcardcode, String bankcardpeople) {
        // Same call as above with three more fields, all passed through as given.
        return checkResult(AccountManager.getInstance().activateCoupon(couponCode, bankcardnum, bankcardcode, bankcardpeople), ActiveCouponInfo.class);
    }

    /**
     * 优惠券列表获取
     *
     * @param status   0-未激活 1-有效 2-失效
     * @param pageidx  分页页码
     * @param pagesize 分页大小
     * @return eg:{'status':0,'message':'','time':1460702348,'pagesize':15,'pagecount':1,'pageidx':1,'rcount':2,
     * 'data':[{'couponcode':'PMY2o7nSnD','address':'','couponimg':'','benefitdesc':'数字产品,一次性消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':0.01,'createtime':'20160415101529','benefitname':'试用1分'},
     * {'couponcode':'Ptf2tPX0cN','address':'','couponimg':'','benefitdesc':'数字产品,一次性消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':0.01,'createtime':'20160415105703','benefitname':'试用1分'}]}
     */
    public CouponListInfo getCouponList(String status, int pageidx, int pagesize) {
        // status is passed as a string filter. Per the doc, "0", "1" and "2" select not activated,
        // valid and expired coupons.
        return checkResult(AccountManager.getInstance().getCouponList(status, pageidx, pagesize), CouponListInfo.class);
    }

    /////////////////////
    //消费券接口
    /////////////////////

    /**
     * 获取消费券（包括未激活、未领取和已激活的）
     *
     * @return eg:{'status':0,'message':'','time':1460707124,
     * 'data':[
     * {'couponcode':'C472583116','address':'','couponimg':'','benefitdesc':'数字产品,消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':0.01,'createtime':'20160308172822','benefitname':'试用1分'},
     * {'couponcode':'C472583116','address':'','couponimg':'','benefitdesc':'数字产品,消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':0.01,'createtime':'20160310131004','benefitname':'试用1分'}
     * ]}
     */
    public VodCouponListInfo getVodCouponList() {
        // Takes no paging arguments, unlike getCouponList, so the reply holds the whole list.
        return checkResult(AccountManager.getInstance().getVodCouponList(), VodCouponListInfo.class);
    }

    /////////////////////
    //用户产品信息接口
    /////////////////////

    /**
     * 获取已订购产品列表
     *
     * @return eg:{'status':0,'message':'','time':1460707124,"productdesc":"试用1分",
     */
    public UserProductListInfo getUserProductListInfo() {
        // A null reply becomes a UserProductListInfo with status -301.
        return checkResult(AccountManager.getInstance().getUserProductListInfo(), UserProductListInfo.class);
    }

    /////////////////////
    //消费专辑和影片
    /////////////////////

    /**
     * 获取涉及产品code的优惠券列表
     *
     * @param productcode 获取产品code
     * @return eg:{'status':0,'message':'','time':1460707124,'productdesc':'连续包月',
     * 'data':[
     * {'couponcode':'PPQ0Ohe0ib','address':'','couponimg':'','benefitdesc':'数字产品,消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':17,'createtime':'20160314210957','benefitname':'17元消费券'},
     * {'couponcode':'PPQ0Ohe0ib','address':'','couponimg':'','benefitdesc':'数字产品,消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':17,'createtime':'20160314210958','benefitname':'17元消费券'},
     * {'couponcode':'PY2K022Q0Y','address':'','couponimg':'','benefitdesc':'数字产品,消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':0.01,'createtime':'20160314032627','benefitname':'试用1分'},
     * {'couponcode':'PY2K022Q0Y','address':'','couponimg':'','benefitdesc':'数字产品,消费券,有效期2天,有效地域:全国通用,提升用户价值','expiredtime':'2018122785959','couponprice':0.01,'createtime':'20160314032629','benefitname':'试用1分'}
     * ]}
     */
    public ProductCouponListInfo getProductCouponList(String productcode) {
        // Only the product code is sent. The reply lists coupons that apply to that product.
        return checkResult(AccountManager.getInstance().getProductCouponList(productcode), ProductCouponListInfo.class);

    }

    /**
     * 创建商品订单
     *
     * @param couponcode  优惠券
     * @param payway      支付方式，1-僵尸币支付，2-B端计费，其他值不生效
     *                    （如用优惠券，则请传1，否则无法计算订单金额，下同）
     * @param aidmid      点播专辑或影片
     * @param productcode 购买产品的编码
     * @param chooseday   购买的天数,如果是vip传入vip天数,如果是vod传入0
     * @param bankcardnum 优惠券绑定的卡id
     * @return eg:{'status':0,'message':'','time':1460708812,
     * 'data':
     * [{'orderprice':17,'orderid':'29291604151240446912','istrue':0}]}
     */
    public CreateProductOrderInfo createProductOrder(String couponcode, String payway, String aidmid, String productcode, String chooseday, String bankcardnum) {
        // All six values are sent as strings without checks. Per the doc, payway must be "1" when
        // a coupon is used, otherwise the order amount cannot be calculated.
        return checkResult(AccountManager.getInstance().createProductOrder(couponcode, payway, aidmid, productcode, chooseday, bankcardnum), CreateProductOrderInfo.class);

    }

/*
    orderstatus：int（订单状态1-成功，2-失败，0-待购买,3-处理中）
    orderprice：int（订单价格）
    istrue：int（绑定的优惠券是否可用，1-可用，0-不可用）
    gotocardurl：String（跳转的URL）或null*/

    /**
     * 查询订单的状态及跳转路径
     *
     * @param orderid 订单id
     * @return eg:{'status':0,'message':'','time':1460708812,
     * 'data':
     * [{'orderstatus':0,'istrue':0}]}
     */
    public OrderStatusInfo getOrderStatus(String orderid) {
        // The orderid is typically the one returned in createProductOrder's data. A null reply
        // becomes an OrderStatusInfo with status -301.
        return checkResult(AccountManager.getInstance().getOrderStatus(orderid), OrderStatusInfo.class);

    }

    /////////////////////
    //在线点播接口
    /////////////////////

    /**
     * 获取栏目列表
     *
     * @return eg:{'status':0,'message':'','time':1460700210,
     * 'data':[{'n':'片库','id':1},
     */
    public ColumnListInfo getColumnListInfo() {
        // The no-argument overload asks for the top-level column list.
        return checkResult(VodManager.getInstance().getColumnListInfo(), ColumnListInfo.class);
    }

    /**
     * 根据栏目Id获取栏目列表
     *
     * @param columnId 栏目Id
     * @return eg:{'status':0,'message':'','time':1460700210,
     * 'data':[{'n':'片库','id':1},
     */
    public ColumnListInfo getColumnListInfo(int columnId) {
        // Same reply type as the no-argument form, narrowed to one column id.
        return checkResult(VodManager.getInstance().getColumnListInfo(columnId), ColumnListInfo.class);
    }

    /**
     * 根据栏目Id分页获取栏目列表
     *
     * @param columnId 栏目Id
     * @return eg:{'status':0,'message':'','time':1460700210,
     * 'data':[{'n':'片库','id':1},
     */
    public ColumnListInfo getColumnListInfo(int columnId, int pageidx, int pagesize) {
        // Adds paging to the columnId form. pageidx and pagesize are passed through unchecked.
        return checkResult(VodManager.getInstance().getColumnListInfo(columnId, pageidx, pagesize), ColumnListInfo.class);
    }

    /**
     * 根据栏目Id获取标签列表
     *
     * @param columnId 栏目Id
     */
    public TagListInfo getTagListInfo(int columnId) {
        // Tags are scoped to one column here. getTopTagListInfo below returns the top-level set.
        return checkResult(VodManager.getInstance().getTagListInfo(columnId), TagListInfo.class);
    }

    /**
     * 获取顶级标签列表
     */
    public TagListInfo getTopTagListInfo() {
        // Same reply type as getTagListInfo. A null reply becomes a TagListInfo with status -301.
        return checkResult(VodManager.getInstance().getTopTagListInfo(), TagListInfo.class);
    }

    /**
     * 获取专辑列表
     *
     * @param aidlist 专辑列表(逗号分隔)
     */
    public AidAlbumListInfo getAlbumListInfo(String aidlist) {
        // Unlike its neighbours, this returns VodManager's reply directly without checkResult, so
        // a null reply reaches the caller as null.
        return VodManager.getInstance().getAlbumListInfo(aidlist);
    }

    /**
     * 获取专辑列表
     *
     * @param columnId 栏目Id
     * @param pageIdx  页索引
     * @param pageSize 页大小
     */
    public AlbumListInfo getAlbumListInfo(int columnId, int pageIdx, int pageSize) {
        // The paged column listing shares AlbumListInfo with search, tagSearch and the
        // recommendation list.
        return checkResult(VodManager.getInstance().getAlbumListInfo(columnId, pageIdx, pageSize), AlbumListInfo.class);
    }

    /**
     * 根据专辑Id获取影片列表
     *
     * @param aid      专辑Id
     * @param pageIdx  页索引
     * @param pageSize 页大小
     */
    public MovieListInfo getMovieListInfo(long aid, int pageIdx, int pageSize) {
        // Lists the movies of one album page by page. A null reply becomes a MovieListInfo with
        // status -301.
        return checkResult(VodManager.getInstance().getMovieListInfo(aid, pageIdx, pageSize), MovieListInfo.class);
    }

    /**
     * 搜索接口
     *
     * @param keyword  关键字
     * @param order    排序方式
     * @param pageIdx  页索引
     * @param pageSize 页大小
     * @param vd       是否付费：1,点播；2,点点
     */
    public AlbumListInfo search(String keyword, int tid, String order, int pageIdx, int pageSize, int vd) {
        // keyword, tid, order and vd all go to VodManager unchanged. Per the doc, vd 1 means
        // on-demand and 2 means the other paid mode.
        return checkResult(VodManager.getInstance().search(keyword, tid, order, pageIdx, pageSize, vd), AlbumListInfo.class);
    }

    /**
     * 标签搜索接口
     *
     * @param tid      标签Id
     * @param order    排序方式
     * @param pageIdx  页索引
     * @param pageSize 页大小
     * @param vd       是否付费：1,点播；2,点点
     */
    public AlbumListInfo tagSearch(int tid, String order, int pageIdx, int pageSize, int vd) {
        // Same as search without a keyword; tid alone selects the albums.
        return checkResult(VodManager.getInstance().tagSearch(tid, order, pageIdx, pageSize, vd), AlbumListInfo.class);
    }

    /**
     * 获取推荐专辑列表
     *
     * @param aid      参照专辑Id
     * @param pageIdx  页索引
     * @param pageSize 页大小
     */
    public AlbumListInfo getRecommendAlbumListInfo(long aid, int pageIdx, int pageSize) {
        // aid is the album used as the reference for recommendations, and paging works as in the
        // other listings.
        return checkResult(VodManager.getInstance().getRecommendAlbumListInfo(aid, pageIdx, pageSize), AlbumListInfo.class);
    }

    /**
     * 获取可看清晰度列表
     *
     * @return eg:{'code':0,'message':'','time':1460700210,'list':[10]}
     */
    public VisibleResolutionListInfo getVisibleResolutionList() {
        // Per the doc example, this reply reports its result under 'code' and 'list'. A null reply
        // becomes a VisibleResolutionListInfo with status -301.
        return checkResult(VodManager.getInstance().getVisibleResolutionList(), VisibleResolutionListInfo.class);
    }

    /**
     * 获取不可看黑名单清晰度列表
     *
     * @return eg:{'code':0,'message':'','time':1460700210,'list':'[20]'}
     */
    public ResolutionBlackListInfo getResolutionBlackList() {
        // Mirror of getVisibleResolutionList, returning resolutions that cannot be watched.
        return checkResult(VodManager.getInstance().getResolutionBlackList(), ResolutionBlackListInfo.class);
    }

    /////////////////////
    //收藏接口
    /////////////////////

    /**
     * 获取专辑是否已收藏
     *
     * @return eg:{'status':0,'message':'','time':1460700210}
     */
    public IsFavoriteInfo isFavorite(long aid) {
        // Asks AccountManager about a single album id. A null reply becomes an IsFavoriteInfo with
        // status -301.
        return checkResult(AccountManager.getInstance().isFavorite(aid), IsFavoriteInfo.class);
    }

    /**
     * 添加收藏
     *
     * @param aid  专辑Id
     * @param star 0,RMB收藏；1,免费播放收藏
     * @return eg:{'status':0,'message':'','time':1460700210}
     */
    public BaseInfo addFavorite(long aid, String star) {
        // Per the doc, star is "0" for a paid favorite and "1" for a free-play one; it is passed
        // through as a string.
        return checkResult(AccountManager.getInstance().addFavorite(aid, star), BaseInfo.class);
    }

    /**
     * 取消收藏
     *
     * @param aid 专辑Id
     * @return eg:{'status':0,'message':'','time':1460700210}
     */
    public BaseInfo deleteFavorite(long aid) {
        // Removes one album by id. Its counterpart deleteAllFavorite clears the whole list.
        return checkResult(AccountManager.getInstance().deleteFavorite(aid), BaseInfo.class);
    }

    /**
     * 获取用户收藏记录
     *
     * @param pageidx  页索引
     * @param pagesize 页大小
     * @return eg:{'status':0,'message':'','time':1460700210,'rcount':1,'pageidx':1,'pagesize':20,'pagecount':1,
     * 'data':[{'aid':901,'mid':106042,'createtime':13638432,'picpath':'http://img.example/data/image/9.jpg','albumname':'三体','newestset':'0','totalduration':0}]}
     */
    public FavoriteListInfo getFavoriteList(int pageidx, int pagesize) {

        // The first call fetches one page of the user's favorite records, which supply the aids
        // and createtime used below.
        FavoriteListInfo favoriteListInfo = AccountManager.getInstance().getFavoriteList(pageidx, pagesize);
        // Merging runs only for status 0 with a non-empty list. Otherwise the account reply itself
        // goes through checkResult; for example, an empty page is returned as it is.
        if (favoriteListInfo != null && favoriteListInfo.getStatus() == 0 && favoriteListInfo.getData() != null && favoriteListInfo.getData().size() > 0) {

            StringBuilder aidArray = new StringBuilder();

            String aidString = "";

            // Joins the aids in page order. For example, records for 901, 902 and 903 become
            // "901,902,903", with no trailing comma.
            for (int i = 0; i < favoriteListInfo.getData().size(); i++) {

                aidArray.append(favoriteListInfo.getData().get(i).getAid());

                if (i < favoriteListInfo.getData().size() - 1) {
                    aidArray.append(",");
                }
            }
            aidString = aidArray.toString();
            // The second call fetches album details for those aids. From here on, its reply is
            // what gets returned.
            FavoriteListInfo infoTmp = VodManager.getInstance().getFavoriteAidAlbumListInfo(aidString);

            // If the album lookup fails, infoTmp goes to checkResult unmerged. A null becomes
            // status -301, and a non-zero status is returned as the catalog sent it.
            if (infoTmp != null && infoTmp.getStatus() == 0) {

                // Paging fields are copied from the account reply, because the album lookup
                // covered only this page's aids.
                infoTmp.setRcount(favoriteListInfo.getRcount());
                infoTmp.setPageidx(favoriteListInfo.getPageidx());
                infoTmp.setPagecount(favoriteListInfo.getPagecount());
                infoTmp.setPagesize(favoriteListInfo.getPagesize());

                // createtime is copied by position, so album i receives favorite record i's time.
                // This relies on the albums coming back in the same order as the aid string.
                for (int i = 0; i < infoTmp.getAlbumlist().size(); i++) {
                    infoTmp.getAlbumlist().get(i).setCreatetime(favoriteListInfo.getData().get(i).getCreatetime());
                }

                // Puts the merged album list into data, so callers read it through the same getter
                // as an unmerged reply.
                infoTmp.setData(infoTmp.getAlbumlist());
            }

            return checkResult(infoTmp, FavoriteListInfo.class);
        } else {

            return checkResult(favoriteListInfo, FavoriteListInfo.class);
        }

    }

    /**
     * 清空用户收藏记录
     *
     * @return eg:{'status':0,'message':'','time':1460700210}
     */
    public BaseInfo deleteAllFavorite() {
        return checkResult(AccountManager.getInstance().deleteAllFavorite(), BaseInfo.class);
    }


    /////////////////////
    //历史记录接口
    /////////////////////

    /**
     * 获取用户播放历史记录
     *
     * @param pageidx  页索引
     * @param pagesize 页大小
     * @return eg:{'status':0,'message':'','time':1460700210,'rcount':1,'pageidx':1,'pagesize':20,'pagecount':1,
     * 'data':[{'createtime':1351,'mid':106042,'playto':12121,'aid':901,'chargemp':'0','albumname':'三体','picpath':'www.baidu.com','totalduration':9999}]}
     */
    public HistoryListInfo getHistoryList(int pageidx, int pagesize) {
        // The first call fetches a page of history records, which supply aid, mid, playto and
        // createtime.
        HistoryListInfo historyListInfo = AccountManager.getInstance().getHistoryList(pageidx, pagesize);
        // Merging runs only for status 0 with a non-empty list. Otherwise the account reply is
        // returned directly, without checkResult.
        if (historyListInfo != null && historyListInfo.getStatus() == 0 && historyListInfo.getData() != null && historyListInfo.getData().size() > 0) {

            StringBuilder aidArray = new StringBuilder();
            StringBuilder midArray = new StringBuilder();

            String aidString = "";
            String midString = "";

            // Builds the aid and mid lists in step. For example, records (901, 106042) and (902,
            // 106050) give "901,902" and "106042,106050".
            for (int i = 0; i < historyListInfo.getData().size(); i++) {

                aidArray.append(historyListInfo.getData().get(i).getAid());
                midArray.append(historyListInfo.getData().get(i).getMid());

                if (i < historyListInfo.getData().size() - 1) {
                    aidArray.append(",");
                    midArray.append(",");
                }
            }

            midString = midArray.toString();
            // Movie details fetched by mid. Below, they are used only to supply each album's
            // duration.
            HistoryListInfo historyListInfoForMid = VodManager.getInstance().getHistoryMidMovieListInfo(midString);

            aidString = aidArray.toString();
            // Album details fetched by aid. These albums form the returned list.
            HistoryListInfo infoTmp = VodManager.getInstance().getHistoryAidAlbumListInfo(aidString);

            // If the album call fails, infoTmp is returned as received, without paging or history
            // fields.
            if (infoTmp != null && infoTmp.getStatus() == 0) {

                // Paging fields come from the account reply, which paged the user's records.
                infoTmp.setRcount(historyListInfo.getRcount());
                infoTmp.setPageidx(historyListInfo.getPageidx());
                infoTmp.setPagecount(historyListInfo.getPagecount());
                infoTmp.setPagesize(historyListInfo.getPagesize());


                /**
                 * 1.删除aid与mid不匹配的专辑（专辑中aid没有播放记录中mid）
                 */

                if (historyListInfoForMid != null && historyListInfoForMid.getStatus() == 0) {
                    // Walks albums with i and movies with j until the albums run out. Once the
                    // movies run out, later albums still get mid, playto and createtime but no
                    // duration. Example:
                    // album aids [901, 902, 903] and movie aids [901, 903]. i=0 matches and j
                    // becomes 1. i=1 (902 vs 903) does not match, and since 3 >= 2 j stays 1. i=2
                    // matches and j becomes 2.
                    for (int i = 0, j = 0; i < infoTmp.getAlbumlist().size(); i++) {

                        // Album i takes mid, playto and createtime from history record i by
                        // position, not by aid, whether or not a movie match follows.
                        HistoryAlbumBean historyAlbumBeanTmp = infoTmp.getAlbumlist().get(i);
                        historyAlbumBeanTmp.setMid(historyListInfo.getData().get(i).getMid());
                        historyAlbumBeanTmp.setPlayto(historyListInfo.getData().get(i).getPlayto());
                        historyAlbumBeanTmp.setCreatetime(historyListInfo.getData().get(i).getCreatetime());

                        // A duration is copied only when the movie at j belongs to the same aid. j
                        // moves on after each match.
                        if (j < historyListInfoForMid.getMovielist().size() && historyListInfoForMid.getMovielist().get(j).getAid() == historyAlbumBeanTmp.getAid()) {

                            infoTmp.getAlbumlist().get(i).setDuration(historyListInfoForMid.getMovielist().get(j).getDuration());
                            j++;
                        } else {
                            // The album stays in the list with no duration set; only the log line
                            // is written here.
                            LogUtil.d("getHistoryList -------->" + historyAlbumBeanTmp.getAid() + " has no match movie history， remove album");
                            // When movies outnumber albums, j steps past the unmatched movie. For
                            // example, with albums [901, 903] and movies [901, 902, 903]: i=0
                            // matches and j becomes 1; i=1 compares 903 with 902, and since 2 < 3
                            // j becomes 2; the loop then ends, so 903 gets no duration.
                            if (infoTmp.getAlbumlist().size() >= historyListInfoForMid.getMovielist().size()) {
                                continue;
                            } else {
                                j++;
                            }
                        }

                    }
                }
                //===========1.end


                infoTmp.setData(infoTmp.getAlbumlist());
            }

            // Unlike getFavoriteList, this path returns infoTmp directly, so a null album reply
            // reaches the caller as null.
            return infoTmp;
        } else {

            // The account reply unmerged. It may be null, a non-zero status or an empty page.
            return historyListInfo;
        }
    }

    /**
     * 清空用户播放记录
     *
     * @return eg:{'status':0,'message':'','time':1460700210}
     */
    public BaseInfo deleteAllHistory() {
        // Clears every history record. deleteHistory below removes a single album.
        return checkResult(AccountManager.getInstance().deleteAllHistory(), BaseInfo.class);
    }


    /**
     * 删除用户播放记录
     *
     * @return eg:{'status':0,'message':'','time':1460700210}
     */
    public BaseInfo deleteHistory(long aid) {
        // Takes only the album id, so all history for that album goes together. A null reply
        // becomes a BaseInfo with status -301.
        return checkResult(AccountManager.getInstance().deleteHistory(aid), BaseInfo.class);
    }

    /**
     * 获取用户播放历史记录价格
     *
     * @return eg:{'status':0,'message':'','time':1460700210}
     */
    public HistoryProductListInfo getHistoryProductListInfo(int pageidx, int pagesize) {
        // A paged call like getHistoryList, but without the album and movie merge.
        return checkResult(AccountManager.getInstance().getHistoryProductListInfo(pageidx, pagesize), HistoryProductListInfo.class);
    }

    /**
     * 获取专辑下全部播放历史
     *
     * @return eg:{'rcount': 85,'pageidx': 1,'pagesize': 10,'pagecount': 9,'data':[......]}
     * ************************************************************************
     * 名称	数据类型	说明
     * ************************************************************************
     * rcount	int	返回记录数，可计算页数
     * pageidx	int	当前页
     * pagesize	int	每页条目数
     * pagecount	int	总页数
     * data	JSONArray
     * 影片历史列表
     * ************************************************************************
     * 名称	数据类型	说明
     * id	long	用户id
     * aid	long	专辑id
     * playto	int	该影片播放到的位置
     * chargemp	String	单集计费模式 0：看过全集后计费 1：播放10分钟(视频少于10分钟为全集)计费 2：看10分钟后一次性计费 3:看完后一次计费 4:按集收费
     */
    public AlbumHistoryListInfo getAlbumHistoryList(long aid, int pageIndex, int pageSize) {
        // Scoped to one album id and paged. Per the doc, each entry carries playto and the
        // chargemp billing mode.
        return checkResult(AccountManager.getInstance().getAlbumHistoryList(aid , pageIndex , pageSize ) , AlbumHistoryListInfo.class);
    }


    /////////////////////
    //产品信息接口
    /////////////////////


    /**
     * 获取已有产品列表
     *
     * @return eg:{'status':0,'message':'','time':1460700210,'rcount':30,'pageidx':1,'pagesize':20,'pagecount':2,
     * 'data':[
     * {'orderid':'2929','orderprice':17,'createtime':'2016051816','productname':'连续包月'},
     * {'orderid':'2929','orderprice':17,'createtime':'2016031816','productname':'连续包月'}]}
     */
    public OrderListInfo getOrderListInfo(int pageidx, int pagesize) {
        // pageidx and pagesize are passed through unchanged. A null reply becomes an OrderListInfo
        // with status -301.
        return checkResult(AccountManager.getInstance().getOrderListInfo(pageidx, pagesize), OrderListInfo.class);

    }
}
