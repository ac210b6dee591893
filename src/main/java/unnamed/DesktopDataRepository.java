/*
 * Fetches desktop, tab, template and component data from a server and turns the JSON replies into
 * HttpResult values. Each get or query method builds a signed JSON body from the device id and its
 * arguments and posts it through httpClient to serviceUrl plus a fixed path. On transport success
 * it hands the reply text to the matching parse method; on transport failure it copies the failure
 * state into a fresh result. The parse methods report "1" on success, "10000" for empty or
 * unusable replies and "10001" when the server code is nonzero. parseTabComponent stores the
 * server's picture and JSON hosts in config, and parsePosterContents later reads that picture host
 * to absolutize relative image paths.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selnolix.MultiScreen.dynamic.data.bean.DeskTopTabListResponse;
import com.selnolix.MultiScreen.dynamic.data.bean.DesktopFreshDate;
import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;
import com.selnolix.MultiScreen.dynamic.data.bean.TabFreshDate;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DesktopDataRepository {
    /**
     * Holds the picture host, read with getHost, and the JSON host; both are written by
     * parseTabComponent and cleared through clean().
     */
    public DesktopServerConfig config;
    /**
     * sCallHttp hands its reply straight back as a result whose data is the raw reply text, so
     * every get or query method blocks its caller until the request ends.
     */
    public HttpClientHelper httpClient;

    /**
     * Used for the device id placed in every signed body and for building config.
     */
    public Context context;

    public DesktopDataRepository(Context context) {
        this.context = context;
        this.config = new DesktopServerConfig(context);
        this.httpClient = new HttpClientHelper();
    }

    public final String joinUrl(String host, String path) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(path)) {
            return null;
        } else {
            if (host.endsWith("/") && path.startsWith("/")) {
                return host.substring(0, host.length() - 1) + path;
            } else if (host.endsWith("/") || path.startsWith("/")) {
                return host + path;
            } else {
                return host + "/" + path;
            }
        }
    }

    /**
     * Delegates to config, which is where the hosts recorded by parseTabComponent are kept.
     */
    public void clean() {
        config.clean();
    }

    public final String concatUrl(String host, String path) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(host).append(path);
        return stringBuilder.toString();
    }

    public final boolean isRelativeUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * Parses a JSON array of PosterContent and rewrites relative badge, background, icon and
     * content image paths against config's current host. Empty input fails with "10000" and an
     * empty list rather than null.
     */
    public final HttpResult<List<PosterContent>> parsePosterContents(String result) {
        HttpResult<List<PosterContent>> posterHttpResult = new HttpResult<>();
        if (TextUtils.isEmpty(result)) {
            return posterHttpResult.setData(false, "10000", new ArrayList<PosterContent>());
        }

        // Read once, this is whatever parseTabComponent last stored; if it is empty, joinUrl
        // returns null, so every relative image field becomes null.
        String host = config.getHost();

        List<PosterContent> posterContents = null;
        // A parse failure is logged and fails with "10000" and an empty list, like empty input.
        try {
            // The anonymous TypeToken subclass carries the List<PosterContent> element type to
            // Gson, so the elements are built as PosterContent objects rather than generic maps.
            posterContents = (List<PosterContent>) JsonParser.getGson().fromJson(result, new TypeToken<List<PosterContent>>() {
            }.getType());
        } catch (Throwable e) {
            AppLogUtil.i("转换出错", e.getMessage());
            AppLogUtil.i("contentData = ", result);
            return posterHttpResult.setData(false, "10000", new ArrayList<PosterContent>());
        }

        // A JSON null literal parses to null; replacing it means a success result always carries a
        // list.
        if (posterContents == null) {
            posterContents = new ArrayList<>();
        }

        for (PosterContent posterContent : posterContents) {
            if (isRelativeUrl(posterContent.getBadge())) {
                posterContent.setBadge(joinUrl(host, posterContent.getBadge()));
            }

            if (isRelativeUrl(posterContent.getBgImage())) {
                posterContent.setBgImage(joinUrl(host, posterContent.getBgImage()));
            }

            if (isRelativeUrl(posterContent.getIcon())) {
                posterContent.setIcon(joinUrl(host, posterContent.getIcon()));
            }

            if (isRelativeUrl(posterContent.getContentImage())) {
                posterContent.setContentImage(joinUrl(host, posterContent.getContentImage()));
            }
        }

        return posterHttpResult.setData(true, "1", posterContents);
    }

    /**
     * Checks run in a fixed order: empty text, then a missing object or data, then the server
     * code. A reply with code 3 but no data therefore reports "10000", not "10001".
     */
    public final HttpResult<DesktopFreshDate.Data> parseDesktopFreshDate(String result) {
        HttpResult<DesktopFreshDate.Data> desktopHttpResult = new HttpResult<>();

        if (TextUtils.isEmpty(result)) {
            return desktopHttpResult.setData(false, "10000", null);
        }

        DesktopFreshDate desktopFreshDate = JsonParser.getJsonObject(result, DesktopFreshDate.class);
        if (desktopFreshDate == null || desktopFreshDate.getData() == null) {
            return desktopHttpResult.setData(false, "10000", null);
        }

        // Only a server code of 0 counts as success; the data object itself is returned, not a
        // copy.
        if (0L != desktopFreshDate.getCode()) {
            return desktopHttpResult.setData(false, "10001", null);
        }

        return desktopHttpResult.setData(true, "1", desktopFreshDate.getData());
    }

    /**
     * Follows the same order of checks as parseDesktopFreshDate, so missing data wins over a
     * nonzero code.
     */
    public final HttpResult<DeskTopTabListResponse.Data> parseDeskTopTabList(String result) {
        HttpResult<DeskTopTabListResponse.Data> tabListResponseHttpResult = new HttpResult<>();

        if (TextUtils.isEmpty(result)) {
            return tabListResponseHttpResult.setData(false, "10000", null);
        }

        DeskTopTabListResponse deskTopTabListResponse = JsonParser.getJsonObject(result, DeskTopTabListResponse.class);
        if (deskTopTabListResponse == null || deskTopTabListResponse.getData() == null) {
            return tabListResponseHttpResult.setData(false, "10000", null);
        }

        if (deskTopTabListResponse.getCode() != 0) {
            return tabListResponseHttpResult.setData(false, "10001", null);
        }

        return tabListResponseHttpResult.setData(true, "1", deskTopTabListResponse.getData());
    }

    /**
     * Besides parsing, this records the reply's JSON and picture server urls in config. For each
     * entity that has a JSON url, it also fetches that entity's poster content over the network,
     * so it blocks for one extra request per such entity.
     */
    public final HttpResult<List<TabComponent.SimpleTabComponentEntity>> parseTabComponent(String result, String tabId) {
        HttpResult<List<TabComponent.SimpleTabComponentEntity>> tabListResponseHttpResult = new HttpResult<>();

        if (TextUtils.isEmpty(result)) {
            return tabListResponseHttpResult.setData(false, "10000", null);
        }

        TabComponent tabComponent = JsonParser.getJsonObject(result, TabComponent.class);
        if (tabComponent == null || tabComponent.getData() == null) {
            return tabListResponseHttpResult.setData(false, "10000", null);
        }

        if (tabComponent.getCode() != 0) {
            return tabListResponseHttpResult.setData(false, "10001", null);
        }

        // Stored before the loop, so config holds this reply's hosts even when no entity is
        // fetched; later parsePosterContents calls resolve against this picture host.
        config.setJsonHost(tabComponent.getData().getJsonServerUrl());
        config.setHost(tabComponent.getData().getPicServerUrl());
        String picHost = tabComponent.getData().getPicServerUrl();

        List<TabComponent.SimpleTabComponentEntity> simpleTabComponentEntities =
                tabComponent.getData().getSimpleTabComponentEntityList();

        if (simpleTabComponentEntities != null) {
            for (TabComponent.SimpleTabComponentEntity entity : simpleTabComponentEntities) {
                // An entity without a JSON url is skipped and keeps whatever poster list the reply
                // gave it.
                if (TextUtils.isEmpty(entity.getJsonUrl())) {
                    continue;
                }

                entity.setJsonUrl(tabComponent.getData().getJsonServerUrl() + entity.getJsonUrl());

                // Only the data of the fetch result is read; it is parsed directly as an array of
                // PosterContent.
                String contentData = httpClient.sCallHttp(
                        entity.getJsonUrl(), new JSONObject(), 0, 2).data;
                List<PosterContent> posterContents = JsonParser.getJsonArray(contentData, PosterContent.class);

                entity.setPosterContentList(posterContents);
                // A null parse result is replaced by an empty list, so every fetched entity ends
                // with a non-null poster list.
                if (posterContents == null) {
                    entity.setPosterContentList(new ArrayList<PosterContent>());
                    continue;
                }

                // Relative paths resolve against picHost from this reply rather than config. The
                // same four fields are handled as in parsePosterContents.
                for (PosterContent posterContent : posterContents) {
                    if (isRelativeUrl(posterContent.getBadge())) {
                        posterContent.setBadge(joinUrl(picHost, posterContent.getBadge()));
                    }

                    if (isRelativeUrl(posterContent.getBgImage())) {
                        posterContent.setBgImage(joinUrl(picHost, posterContent.getBgImage()));
                    }

                    if (isRelativeUrl(posterContent.getIcon())) {
                        posterContent.setIcon(joinUrl(picHost, posterContent.getIcon()));
                    }

                    if (isRelativeUrl(posterContent.getContentImage())) {
                        posterContent.setContentImage(joinUrl(picHost, posterContent.getContentImage()));
                    }
                }
            }
        }

        // The returned list is the same one changed above, so url rewrites and poster lists are
        // visible to the caller; it is null if the reply had no entity list.
        return tabListResponseHttpResult.setData(true, "1",
                tabComponent.getData().getSimpleTabComponentEntityList());
    }

    /**
     * 获取组件信息
     */
    public HttpResult<List<PosterContent>> getComponentData(String componentUrl) {
        // An empty url fails with "10002" without any request. Otherwise the reply goes to
        // parsePosterContents, whose relative paths depend on hosts stored by an earlier
        // parseTabComponent.
        HttpResult<List<PosterContent>> posterHttpResult = new HttpResult<>();

        if (TextUtils.isEmpty(componentUrl)) {
            return posterHttpResult.setData(false, "10002", null);
        }

        JSONObject data = new JSONObject();
        // The request body is an empty JSON object; nothing is signed for component fetches.
        HttpResult result = httpClient.sCallHttp(componentUrl, data, 0, 0);

        if (result.success) {
            return parsePosterContents((String) result.data);
        } else {
            return posterHttpResult.setStateData(result);
        }
    }

    /**
     * 查询桌面更新时间
     * serviceUrl   服务器地址
     * deskTopTemplateId    页面id
     * deskTopId    桌面id
     */
    public HttpResult<DesktopFreshDate.Data> getDeskTopFreshDate(String serviceUrl, String deskTopTemplateId, String deskTopId) {

        // The signature covers sn, desktopId and desktopKey with the same values placed in the
        // body. deskTopTemplateId is sent as "desktopId" and deskTopId as "desktopKey", so a body
        // field changed without the map would carry a sign over different values.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("sn", DeviceInfoUtil.getDeviceId(context));
        stringHashMap.put("desktopId", deskTopTemplateId);
        stringHashMap.put("desktopKey", deskTopId);
        String doSign = SignUtil.doSign(stringHashMap);

        JSONObject data = new JSONObject();
        // If a put fails, the stack trace is printed and the request still goes out with whichever
        // fields were already added.
        try {
            data.put("desktopId", deskTopTemplateId);
            data.put("desktopKey", deskTopId);
            data.put("sn", DeviceInfoUtil.getDeviceId(context));
            data.put("sign", doSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpResult<DesktopFreshDate.Data> posterHttpResult = new HttpResult<>();
        String nowUrl = concatUrl(serviceUrl, "deskTop/getDesktopFreshDate");
        HttpResult result = httpClient.sCallHttp(nowUrl, data, 0, 2);
        // This log runs before the success check, so failed calls are logged too.
        AppLogUtil.i("getDesktopFreshDate: " + (String) (result.data));
        if (result.success) {
            // On success the empty result is replaced by the parse result; on failure that empty
            // result takes the transport failure state.
            posterHttpResult = parseDesktopFreshDate((String) result.data);
        } else {
            posterHttpResult.setStateData(result);
        }

        return posterHttpResult;
    }

    /**
     * 获取tab列表
     *
     * @param serviceUrl 服务地址
     * @param desktopId  模版id
     * @param tabId      桌面id
     * @return tab列表
     */
    public HttpResult<DeskTopTabListResponse.Data> getDeskTopTabList(String serviceUrl, String desktopId, String tabId) {
        // As in getDeskTopFreshDate, desktopId is sent as "desktopId" and tabId as "desktopKey",
        // and the sign covers those two values plus sn.
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("sn", DeviceInfoUtil.getDeviceId(context));
        stringHashMap.put("desktopId", desktopId);
        stringHashMap.put("desktopKey", tabId);
        String doSign = SignUtil.doSign(stringHashMap);

        JSONObject data = new JSONObject();
        try {
            data.put("desktopId", desktopId);
            data.put("desktopKey", tabId);
            data.put("sn", DeviceInfoUtil.getDeviceId(context));
            data.put("sign", doSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpResult<DeskTopTabListResponse.Data> posterHttpResult = new HttpResult<>();
        String nowUrl = concatUrl(serviceUrl, "deskTop/v2/getDesktopTabList");
        HttpResult result = httpClient.sCallHttp(nowUrl, data, 0, 2);
        if (result.success) {
            AppLogUtil.i("getDeskTopTabList 1 " + (String) (result.data));
            posterHttpResult = parseDeskTopTabList((String) result.data);
            // The parsed data is turned back into JSON only for this log; it is null when parsing
            // reported a failure.
            AppLogUtil.i("getDeskTopTabList 2 " + JsonParser.getGson().toJson(posterHttpResult.data));
        } else {
            posterHttpResult.setStateData(result);
        }
        return posterHttpResult;
    }

    /**
     * 获取组件信息
     * serviceUrl   服务地址
     */
    public HttpResult<List<TabComponent.SimpleTabComponentEntity>> getTab(String serviceUrl,
                                                                          String tabId, String weight, int pageSize) {
        // An empty or null weight becomes "-1", and this defaulted value is the one both signed
        // and sent.
        if (TextUtils.isEmpty(weight)) {
            weight = "-1";
        }

        HttpResult<List<TabComponent.SimpleTabComponentEntity>> posterHttpResult = new HttpResult<>();

        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("sn", DeviceInfoUtil.getDeviceId(context));
        stringHashMap.put("tabId", tabId);
        stringHashMap.put("weight", weight);
        // pageSize is turned into text in both the map and the body, so the signed value and the
        // sent value match; 20 becomes "20".
        stringHashMap.put("pageSize", "" + pageSize);

        String doSign = SignUtil.doSign(stringHashMap);

        JSONObject data = new JSONObject();
        try {
            data.put("sn", DeviceInfoUtil.getDeviceId(context));
            data.put("tabId", tabId);
            data.put("weight", weight);
            data.put("pageSize", "" + pageSize);
            data.put("sign", doSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String nowUrl = concatUrl(serviceUrl, "tab/getTabComponent");

        HttpResult result = httpClient.sCallHttp(nowUrl, data, 0, 0);
        if (result.success) {
            // On success, parseTabComponent also updates the hosts in config and fetches each
            // entity's posters before returning.
            return parseTabComponent((String) result.data, tabId);
        } else {
            return posterHttpResult.setStateData(result);
        }

    }

    /**
     * 获取模版信息
     *
     * @param serviceUrl  服务地址
     * @param templateKey 模版key
     * @return 模版信息
     */
    public HttpResult<TemplateResponse.Data> getTemplate(String serviceUrl, String templateKey) {
        HttpResult<TemplateResponse.Data> posterHttpResult = new HttpResult<>();

        String timestramp = System.currentTimeMillis() + "";

        // Only sn and templateId are signed; templateKey is sent under the name "templateId".
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("sn", DeviceInfoUtil.getDeviceId(context));
        stringHashMap.put("templateId", templateKey);

        String doSign = SignUtil.doSign(stringHashMap);

        JSONObject data = new JSONObject();
        try {
            data.put("templateId", templateKey);
            data.put("sn", DeviceInfoUtil.getDeviceId(context));
            data.put("sign", doSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String nowUrl = concatUrl(serviceUrl, "template");

        HttpResult result = httpClient.sCallHttp(nowUrl, data, 0, 0);
        if (result.success) {
            return parseTemplate((String) result.data);
        } else {
            return posterHttpResult.setStateData(result);
        }

    }

    /**
     * 解析Tab 更新时间
     *
     * @param tabId
     */
    public final HttpResult<TabFreshDate.Data> parseTabFreshDate(String result, long tabId) {
        // Uses the same order of checks and failure codes as the other parse methods.
        HttpResult<TabFreshDate.Data> desktopHttpResult = new HttpResult<>();

        if (TextUtils.isEmpty(result)) {
            return desktopHttpResult.setData(false, "10000", null);
        }

        TabFreshDate tabFreshDate = JsonParser.getJsonObject(result, TabFreshDate.class);
        if (tabFreshDate == null || tabFreshDate.getData() == null) {
            return desktopHttpResult.setData(false, "10000", null);
        }

        if (tabFreshDate.getCode() != 0) {
            return desktopHttpResult.setData(false, "10001", null);
        }

        return desktopHttpResult.setData(true, "1", tabFreshDate.getData());

    }

    public final HttpResult<TemplateResponse.Data> parseTemplate(String result) {
        HttpResult<TemplateResponse.Data> tabListResponseHttpResult = new HttpResult<>();

        if (TextUtils.isEmpty(result)) {
            return tabListResponseHttpResult.setData(false, "10000", null);
        }


        TemplateResponse templateResponse = JsonParser.getJsonObject(result, TemplateResponse.class);

        // A template also needs a non-null poster site list; data without one fails with "10000"
        // before the server code is examined.
        if (templateResponse == null || templateResponse.getData() == null
                || templateResponse.getData().getPosterSiteList() == null) {
            return tabListResponseHttpResult.setData(false, "10000", null);
        }

        if (0L != templateResponse.getCode()) {
            return tabListResponseHttpResult.setData(false, "10001", null);
        }

        return tabListResponseHttpResult.setData(true, "1", templateResponse.getData());

    }

    /**
     * 查询Tab 更新时间
     *
     * @param tabId      tab id
     * @param serviceUrl 请求url
     */
    public HttpResult<TabFreshDate.Data> queryTabFreshDate(long tabId, String serviceUrl) {

        HttpResult<TabFreshDate.Data> posterHttpResult = new HttpResult<>();
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("sn", DeviceInfoUtil.getDeviceId(context));
        // tabId is signed as decimal text, for example 42 becomes "42", while the body below
        // carries it as a JSON number.
        stringHashMap.put("tabId", tabId + "");
        String doSign = SignUtil.doSign(stringHashMap);

        JSONObject data = new JSONObject();
        try {
            data.put("sn", DeviceInfoUtil.getDeviceId(context));
            data.put("tabId", tabId);
            data.put("sign", doSign);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Same transport pattern as the other queries: parse on success, or pass the failure state
        // into an empty result.
        String nowUrl = concatUrl(serviceUrl, "tab/queryTabFreshDate");
        HttpResult result = httpClient.sCallHttp(nowUrl, data, 0, 0);
        if (result.success) {
            return parseTabFreshDate((String) result.data, tabId);
        } else {
            return posterHttpResult.setStateData(result);
        }


    }
}
