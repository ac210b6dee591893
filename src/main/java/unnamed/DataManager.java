/*
 * Serves desktop tab lists, tab component pages, poster content and layout templates, reading the
 * local cache first, falling back to the network repository, then storing what the network
 * returns. Public request methods queue their work on the single worker thread and answer through
 * a TabApiCallback, so callbacks arrive on that thread rather than the caller's. Server fresh
 * dates are compared with times saved in DesktopServerConfig to decide when local data is stale: a
 * newer desktop date forces a network tab-list fetch, and a newer tab date clears that tab's
 * cached components. TemplateCache gives each template key a numeric type by its position in an
 * ordered key list, which getTemplateTypeByInfo and getTemplateByType translate in both
 * directions.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import com.alibaba.fastjson.JSON;
import com.selnolix.MultiScreen.dynamic.data.bean.DeskTopTabListResponse;
import com.selnolix.MultiScreen.dynamic.data.bean.DesktopFreshDate;
import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;
import com.selnolix.MultiScreen.dynamic.data.bean.TabFreshDate;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DataManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager; clean
     * sets it back to null.
     */
    public static volatile DataManager instance;
    public Context context;
    // 网络 数据源
    public DesktopDataRepository netSource;
    // 网络 刷新时间
    public DesktopServerConfig refreshTimes;
    // 本地 数据源
    public LocalCacheRepository localCache;
    public ExecutorService executor;
    /**
     * Shared between the worker thread, which adds templates while loading tab pages, and callers
     * of getTemplateTypeByInfo and getTemplateByType; its own locks guard its list and map.
     */
    public TemplateCache templateCache;

    public DataManager(Context application) {
        AppLogUtil.i("KKDataManager");

        this.context = application;

        // From API 24 the repositories are built on device-protected storage, so their files can
        // be read before the user unlocks the device; on older versions the application context is
        // used as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context = application.createDeviceProtectedStorageContext();
        }

        // 创建 网络 数据源 及 刷新时间戳
        netSource = new DesktopDataRepository(context);
        refreshTimes = new DesktopServerConfig(context);

        // 创建 本地 数据源
        localCache = new LocalCacheRepository(context);
        // The cache gets this manager so it can load missing templates through loadTemplate.
        templateCache = new TemplateCache(this);

        new LruCache<String, String>(1024 * 1024);

        // With one worker thread, queued tasks run in submit order and never overlap. The
        // repositories depend on that.
        executor = Executors.newFixedThreadPool(1, new ThreadFactory() {
            @Override
            public Thread newThread(final Runnable runnable) {
                return new Thread(runnable, "KK-LiveServer");
            }
        });
    }

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two threads that both saw null from each building a manager. Only the first caller's
     * context is ever used.
     */
    public static DataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clears both repositories, lets the worker finish tasks already queued, and drops the
     * singleton so the next getInstance builds a new manager; tasks sent to this old instance
     * afterwards are rejected by the shut-down executor.
     */
    public void clean() {
        AppLogUtil.i("KKDataManager clean");
        localCache.clean();
        netSource.clean();
        executor.shutdown();
        instance = null;
    }

    /**
     * Loads one page of up to 20 components for a tab after the given component: local cache
     * first, otherwise the network, whose list is stored and then re-read locally. An empty tabId
     * fails with "10002"; other failures pass on the code of the failed step.
     */
    public void getTabData(final String baseUrl,
                                  final String tabId, final String lastComponentId, final String lastComponentWeight,
                                  final TabApiCallback<List<TabComponent.SimpleTabComponentEntity>> callback) {

        AppLogUtil.i("GetTabData", "::Execute", ":: tabId=", tabId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String tLastComponentId = lastComponentId;

                AppLogUtil.i("GetTabData", "::Run", ":: tabId=", tabId);

                // Checked inside the task, so even a null callback takes a turn on the worker
                // queue before the task ends without a reply.
                if (callback == null) {
                    AppLogUtil.i("GetTabData", "::Callback is null Return onFailure");
                    return;
                }

                if (TextUtils.isEmpty(tabId)) {
                    callback.onFailure("10002");
                    AppLogUtil.i("getTabData:", "TabId is null");
                    return;
                }

                if (TextUtils.isEmpty(lastComponentId)) {
                    tLastComponentId = "-1";
                }
                // Only the local query uses the parsed weight, with negatives raised to
                // Integer.MAX_VALUE, e.g. a parsed -5 becomes 2147483647; the network request
                // below still receives the original lastComponentWeight string.
                int weight = NumberUtils.getInt(lastComponentWeight);
                if (weight < 0) {
                    weight = Integer.MAX_VALUE;
                }

                // 先从本地缓存读取分组列表
                HttpResult<List<TabComponent.SimpleTabComponentEntity>> native_data = loadNativeTab
                        (DataManager.this, baseUrl, tabId, tLastComponentId, weight, 20);
                // A local hit answers with the locally built entities, posters filled in, and code
                // "1".
                if (native_data.success) { // 本地有数据
                    callback.onSuccess(native_data.data, native_data.code);
                    AppLogUtil.i("getTabData ", " native success "
                            , "tabId = ", tabId,
                            ", lastComponentId = " + lastComponentId + ", lastComponentWeight = " + lastComponentWeight);
                } else { // 本地无数据，从网络请求分组列表
                    HttpResult<List<TabComponent.SimpleTabComponentEntity>> dataShell = netSource.getTab(baseUrl
                            , tabId, lastComponentWeight, 20);
                    Log.i("getTab :", "dataShell = " + dataShell);
                    if (dataShell.success) { // 网络有 分组列表数据
                        AppLogUtil.i("getTabData ", " Network success " ,"tabId = ", tabId,
                                ", lastComponentId = " + lastComponentId + ", lastComponentWeight = " + lastComponentWeight);

                        // Stored under the tab id as a string, the same key the local query uses,
                        // so the re-read below can find these rows.
                        localCache.insertComponentList(dataShell.data, "" + tabId);

                        // 入库后再从本地读取一次
                        HttpResult<List<TabComponent.SimpleTabComponentEntity>> nodesTab = loadNativeTab
                                (DataManager.this, baseUrl, tabId, tLastComponentId, weight, 20);
                        // The re-read only decides success: on success the callback gets the
                        // network list with code "1", and on failure it gets the re-read's code,
                        // which loadNativeTabData sets to "10000".
                        if (nodesTab.success) {
                            callback.onSuccess(dataShell.data, "1");
                        } else {
                            AppLogUtil.i("重定向失败:", nodesTab.code);
                            callback.onFailure(nodesTab.code);
                        }
                    } else { // 网络也未获取有分组列表
                        AppLogUtil.i("getComponentDataJustUrl 失败, tabId:", dataShell.code);
                        callback.onFailure(dataShell.code);
                    }
                }
            }
        });
    }

    /**
     * Static forwarder to loadNativeTabData on the given manager.
     */
    public static HttpResult<List<TabComponent.SimpleTabComponentEntity>>  loadNativeTab(DataManager dataManager, String baseUrl, String tabId, String lastComponentId, int weight, int requestNum) {
        return dataManager.loadNativeTabData(baseUrl, tabId, lastComponentId, weight, requestNum);
    }

    /**
     * Builds a page from local rows only: each component's poster list is filled through
     * loadPosterContent, which may itself fetch from the network, and the page's templates are
     * then registered. At least one row gives success with code "1"; no rows give success false,
     * code "10000" and the empty list.
     */
    public final HttpResult<List<TabComponent.SimpleTabComponentEntity>> loadNativeTabData(String baseUrl,
                                                                                      String tabId,
                                                                                      String lastComponentId,
                                                                                      int weight,
                                                                                      int requestNum) {
        AppLogUtil.i("getNativeTabData", " tabId = " + tabId + " weight = " + weight + " requestNum = " + requestNum);

        HttpResult<List<TabComponent.SimpleTabComponentEntity>> result = new HttpResult<>();

        ArrayList<TabComponent.SimpleTabComponentEntity> listEntity = localCache.getTabDataJustUrl("" + tabId
                , "" + lastComponentId, weight, requestNum);
        AppLogUtil.i("getNativeTabData", " getTabDataJustUrl listData size = " + listEntity.size());

        for (TabComponent.SimpleTabComponentEntity componentEntity : listEntity) {
            // 通过componentId和Url取出海报内容，填入分组的 List<PosterContent>
            HttpResult<List<PosterContent>> posterResult = loadPosterContent("" + componentEntity.getComponentId(), componentEntity.getJsonUrl());
            if (posterResult.success) {
                componentEntity.setPosterContentList(posterResult.data);
            }
            else {
                // A failed poster load sets an empty list instead of leaving the entity's list
                // untouched.
                componentEntity.setPosterContentList(new ArrayList<PosterContent>());
            }
        }

        // Runs even for an empty page; templates are loaded here on the worker thread, so they are
        // in TemplateCache before the callback fires.
        cacheTemplates(baseUrl, listEntity);

        if (listEntity.size() > 0) {
            return result.setData(true, "1", listEntity);
        }
        return result.setData(false, "10000", listEntity);
    }

    // 维护 本地模板Data 及下标列表
    public final void cacheTemplates(String baseUrl, List<TabComponent.SimpleTabComponentEntity> listData) {
        AppLogUtil.i("CacheTemplate", ":: size=", listData.size());

        for (TabComponent.SimpleTabComponentEntity entity : listData) {
            TemplateCache.addTemplate(templateCache, baseUrl, "" + entity.getTemplateId(), "" + entity.getTemplateFreshDate());
        }

    }

    /**
     * A null or empty local list counts as a miss. The network result for jsonUrl is stored under
     * componentId and jsonUrl only when it succeeded, and that network HttpResult is returned as
     * is, failure included.
     */
    public final HttpResult<List<PosterContent>> loadPosterContent(String componentId, String jsonUrl) {
        HttpResult<List<PosterContent>> result = new HttpResult<>();
        List<PosterContent> posterContentList = localCache.getComponentData(componentId, jsonUrl);

        if (posterContentList == null || posterContentList.size() == 0) {
            // 本地无数据，从网络获取并入库
            result = netSource.getComponentData(jsonUrl);

            if (result.success) {
                localCache.insertComponentData(componentId, jsonUrl, result.data);
            }
        } else {
            result.success = true;
            return result.setData(true, "1", posterContentList);
        }
        return result;
    }

    /**
     * Returns -1 when both parts are empty and also when the joined key was never added. Empty or
     * null parts become "" so a null is not joined as the text "null"; e.g. id "7" with a null
     * time looks up key "7".
     */
    public int getTemplateTypeByInfo(String templateId, String templateTime) {
        AppLogUtil.d("getTemplateTypeByInfo templateId:::", templateId + " templateTime:::" + templateTime);
        int num = 0;
        if (TextUtils.isEmpty(templateId)) {
            templateId = "";
            num++;
        }
        if (TextUtils.isEmpty(templateTime)) {
            templateTime = "";
            num++;
        }
        if (num == 2) {
            AppLogUtil.i("getTemplateTypeByInfo", "getTemplateTypeByInfo  id和时间戳都为空  --return");
            return -1;
        }
        int type = TemplateCache.findTemplateIndex(templateCache, templateId, templateTime);
        AppLogUtil.d("type::", type);
        return type;
    }

    /**
     * Inverse of getTemplateTypeByInfo; an unknown or negative type yields null because
     * TemplateCache catches the index error.
     */
    public TemplateResponse.Data getTemplateByType(int type) {
        AppLogUtil.i("getTemplateByType type:::", type);
        return TemplateCache.getTemplateAt(templateCache, type);
    }

    /**
     * When isDesktopRefresh reports a newer server date, the network is asked first and the stored
     * list is only a fallback; otherwise the stored list is used and the network only when none is
     * stored. A null callback returns before any task is queued.
     */
    public void getDeskTopTabList(final String baseUrl, final String tabTypeCode,final String cacheKey,
                                         final TabApiCallback<DeskTopTabListResponse.Data> callBack) {
        AppLogUtil.i("getDeskTopTabList");

        if (callBack == null) {
            AppLogUtil.i("getDeskTopTabList  callBack==null return");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult<DeskTopTabListResponse.Data> result;
                // 网络 是否刷新
                if (isDesktopRefresh(baseUrl, tabTypeCode, cacheKey)) {
                    // 网络刷新接口
                    result = netSource
                            .getDeskTopTabList(baseUrl, tabTypeCode, cacheKey);

                    // On failure the saved desktop time is reset to -1, since isDesktopRefresh
                    // already stored the new date; the next call then treats any date above -1 as
                    // newer and tries the network again.
                    if (result.success) {
                        // 网络正常
                        localCache.setTabList(tabTypeCode, result.data);
                    } else {
                        // 网络出错
                        refreshTimes.setmRefreshTime(-1L);
                        result = new HttpResult<>();
                        // 本地取
                        result.data = localCache.getTabList(tabTypeCode);
                        // The fallback succeeds only if a stored list is found.
                        if (result.data != null) {
                            result.success = true;
                        }
                    }
                } else {
                    // 无刷新
                    result = new HttpResult<>();
                    // 本地取
                    result.data = localCache.getTabList(tabTypeCode);
                    if (result.data != null) {
                        result.success = true;
                    } else { // 本地 无数据
                        // Nothing stored: setTabList receives the network data as returned, and
                        // the network result's success flag decides the callback below.
                        result = netSource
                                .getDeskTopTabList(baseUrl, tabTypeCode, cacheKey);
                        localCache.setTabList(tabTypeCode, result.data);
                    }
                }

                AppLogUtil.i("getDeskTopTabList " + result);
                // The failure code comes from the network call, or from the new HttpResult built
                // for a local fallback.
                if (!result.success) {
                    callBack.onFailure(result.code);
                    return;
                }

                DeskTopTabListResponse.Data data = result.data;

                AppLogUtil.i("getDeskTopTabList " + JsonParser.getGson().toJson(data));

                callBack.onSuccess(data, result.code);
            }
        });
    }

    /**
     * Static forwarder to loadTemplateData on the given manager.
     */
    public static HttpResult<TemplateResponse.Data> loadTemplate(DataManager dataManager, String baseUrl, String templateId, String freshDate) {
        return dataManager.loadTemplateData(baseUrl, templateId, freshDate);
    }

    // 先查本地模板，没有再从网络获取并入库
    public final HttpResult<TemplateResponse.Data> loadTemplateData(String baseUrl, String templateId, String freshDate) {
        HttpResult<TemplateResponse.Data> result = new HttpResult<>();

        TemplateResponse.Data data = localCache.getTemplate(templateId, freshDate);
        if (data != null) {
            AppLogUtil.i("getTemplateData", "Local getTemplate onSuccess templateId:::" + templateId);
            AppLogUtil.i("getTemplateData", "Local getTemplate onSuccess template = " + JSON.toJSONString(data));
            result = result.setData(true, "1", data);
            return result;
        }

        result = netSource.getTemplate(baseUrl, templateId);
        if (result.success) {
            localCache.insertTemplate(templateId, freshDate, result.data);
            AppLogUtil.i("getTemplateData", "net getTemplate onSuccess templateId:::" + templateId);
        } else {
            AppLogUtil.i("getTemplateData", "net getTemplate onError templateId:::" + templateId);
        }
        return result;
    }

    // 桌面刷新时间比本地记录新时需要刷新，并更新本地记录
    public final boolean isDesktopRefresh(String baseUrl, String tabTypeCode, String cacheKey) {
        HttpResult<DesktopFreshDate.Data> freshDate = netSource.getDeskTopFreshDate(baseUrl, tabTypeCode, cacheKey);
        AppLogUtil.i("getDeskTopFreshDate " + freshDate);
        // A failed date query counts as no refresh, so callers use local data.
        if (!freshDate.success) {
            return false;
        }
        DesktopFreshDate.Data data = freshDate.data;
        // Strictly greater, so an equal date is no refresh. The saved time is updated here, before
        // the caller fetches: saved 100 and server 150 give true and save 150, and a second call
        // with 150 gives false.
        boolean isRefresh = data.getDesktopFreshDate() > refreshTimes.getmRefreshTime();
        AppLogUtil.i("isTabListRefresh " + JsonParser.getGson().toJson(data));
        AppLogUtil.i("isTabListRefresh", "  = " + isRefresh + "   mNetSimpleData.getmRefreshTime() = " + refreshTimes.getmRefreshTime());
        if (isRefresh) {
            refreshTimes.setmRefreshTime(data.getDesktopFreshDate());
        }
        return isRefresh;
    }

    public String getPlateList() {
        return localCache.getPlateList();
    }

    public void setPlateList(String plate) {
        localCache.setPlateList(plate);
    }

    /**
     * Local-only read of the tab list; a miss also clears the network repository and fails with
     * "10000".
     */
    public void getNativeTabList(final String tabTypeCode,
                                         final TabApiCallback<DeskTopTabListResponse.Data> callBack) {

        AppLogUtil.i("getNativeTabList ");

        if (callBack == null) {
            AppLogUtil.i("getNativeTabList  callBack==null return");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                DeskTopTabListResponse.Data data = localCache.getTabList(tabTypeCode);
                AppLogUtil.i("getNativeTabList data:: " + JsonParser.getGson().toJson(data));
                if (data == null) {
                    netSource.clean();
                    AppLogUtil.i("getNativeTabList onFailure ");
                    callBack.onFailure("10000");
                } else {
                    AppLogUtil.i("getNativeTabList onSuccess ");
                    callBack.onSuccess(data, "1");
                }
                return;
            }
        });
    }

    /**
     * Compares the server's fresh date for a tab with the time saved under the tab id as a string.
     * When newer, the time is saved and the tab's cached components are dropped, so the next
     * getTabData misses locally and goes to the network. A failed query reports its code without
     * changing saved state.
     */
    public void isTabRefresh(final String baseUrl, final long tabId,
                                    final TabApiCallback<Boolean> callBack) {
        AppLogUtil.i("isTabRefresh", "tabId = " + tabId);
        if (callBack == null) {
            AppLogUtil.i("isTabRefresh callBack == null return");
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {

                boolean isTabRefresh = false;
                HttpResult<TabFreshDate.Data> fresh = netSource.queryTabFreshDate(tabId, baseUrl);

                if (fresh.success) {
                    isTabRefresh = fresh.data.getTabFreshDate() >
                            refreshTimes.getTabRefreshTime("" + tabId);
                    AppLogUtil.i("isTabRefresh", "isRefresh = " + isTabRefresh);
                    if (isTabRefresh) {
                        refreshTimes.setTabRefreshTime("" + tabId, fresh.data.getTabFreshDate());
                        localCache.cleanTab("" + tabId);
                    }
                    callBack.onSuccess(isTabRefresh, fresh.code);
                } else {
                    callBack.onFailure(fresh.code);
                }
            }
        });
    }

    /**
     * A template's type is its key's position in templateIds: the first key added is type 0, the
     * next 1, and so on. Keys are only ever added, so a type keeps pointing at the same key for
     * this cache's life. Keys join id and fresh date, e.g. id "7" with date "100" gives "7100".
     */
    public static class TemplateCache {
        // 模板 ID+时间 拼接的键列表，下标即模板类型
        public ArrayList<String> templateIds;
        public HashMap<String, TemplateResponse.Data> templateMap;
        public DataManager owner;

        public TemplateCache(DataManager mgr) {
            templateIds = new ArrayList<>();
            templateMap = new HashMap<>();
            owner = mgr;
        }

        public static void addTemplate(TemplateCache util, String baseUrl, String templateId, String freshDate) {
            util.addTemplateData(baseUrl, templateId, freshDate);
        }

        public static int findTemplateIndex(TemplateCache util, String templateId, String templateTime) {
            return util.indexOfTemplate(templateId, templateTime);
        }

        public static TemplateResponse.Data getTemplateAt(TemplateCache util, int index) {
            return util.lookupTemplate(index);
        }

        // 记录模板键，未缓存时加载模板数据
        public final void addTemplateData(String baseUrl, String templateId, String freshDate) {
            String tString = templateId + freshDate;
            TemplateResponse.Data cached;
            synchronized (this) {
                if (!templateIds.contains(tString)) {
                    templateIds.add(tString);
                }
                cached = templateMap.get(tString);
            }
            AppLogUtil.i("addTemplateData", "templateId=" + templateId +
                    ",templateTime=" + freshDate + ",mTemplateMap.get(tString)=" + cached);
            if (cached == null) {
                HttpResult<TemplateResponse.Data> result = loadTemplate(owner, baseUrl, templateId, freshDate);
                if (!"100004".equals(result.code)) {
                    synchronized (this) {
                        templateMap.put(tString, result.data);
                    }
                }
            }

        }

        /**
         * Returns null for an index outside the list, including -1 from a failed lookup, because
         * the IndexOutOfBoundsException is caught and logged.
         */
        public final synchronized TemplateResponse.Data lookupTemplate(int index) {
            TemplateResponse.Data data = null;
            try {
                String key = templateIds.get(index);
                data = templateMap.get(key);
            } catch (Throwable e) {
                AppLogUtil.i("error::" + e.getMessage());
            }
            return data;
        }

        /**
         * Gives -1 when the joined key was never added.
         */
        public final synchronized int indexOfTemplate(String templateId, String templateTime) {
            return templateIds.indexOf("" + templateId + templateTime);
        }

    }

    /**
     * Ad index reads and writes go straight to the local cache on the caller's thread, unlike the
     * queued tab and template requests.
     */
    public int getAdIndex(String tag) {
        return localCache.getAdIndex(tag);
    }

    public void saveAdIndex(String tag, int index) {
        localCache.saveAdIndex(tag, index);
    }

}
