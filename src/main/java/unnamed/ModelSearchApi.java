package unnamed;

import com.alibaba.fastjson.JSON;
import com.selnolix.MultiScreen.data.util.app.KKDataParse;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.URLUtils;
import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;
import com.selnolix.router.bean.APPInfo;

import java.util.List;

/**
 * The model search and app pages' backend: the app store's XML requests (URLUtils, read by
 * KKDataParse) and the search service's hot words, keyword tips, video and web searches (JSON
 * arrays). Each call blocks; the host is the backend.url setting, read at each call. A request
 * that fails gives null.
 */
public final class ModelSearchApi {
    public static final int PAGE_SIZE = 20;

    private ModelSearchApi() {
    }

    private static String search(String path, String keyword) {
        String url = System.getProperty("backend.url", "http://so.galtator.com") + "/model/search/" + path;
        return HttpUtil.httpGetData(keyword == null ? url : url + "?keyword=" + HttpUtil.encodeUrl(keyword));
    }

    private static <T> List<T> array(String json, Class<T> type) {
        return json == null ? null : JSON.parseArray(json, type);
    }

    public static List<String> hotKeywords() {
        return array(search("hot", null), String.class);
    }

    public static List<String> autoKeywords(String keyword) {
        return array(search("auto", keyword), String.class);
    }

    public static List<SearchResultVideoCate> searchVideos(String keyword) {
        return array(search("video", keyword), SearchResultVideoCate.class);
    }

    public static List<WebSearchItem> searchWeb(String keyword) {
        return array(search("web", keyword), WebSearchItem.class);
    }

    /** The store's apps whose name holds the keyword (first page). */
    public static ResponseData<List<APPInfo>> searchApps(String keyword) {
        String xml = HttpUtil.httpGetData(URLUtils.getSearchResults(HttpUtil.encodeUrl(keyword), 1, PAGE_SIZE, ""));
        return xml == null ? null : new KKDataParse().parseCategoryDetail(xml);
    }

    /** The store's apps of a category (first page). */
    public static ResponseData<List<APPInfo>> categoryApps(String category) {
        String xml = HttpUtil.httpGetData(URLUtils.getSortAppListInfo(HttpUtil.encodeUrl(category), 1, PAGE_SIZE, ""));
        return xml == null ? null : new KKDataParse().parseCategoryDetail(xml);
    }

    /** One app's details from the store. */
    public static ResponseData<APPInfo> appDetail(String appId) {
        String xml = HttpUtil.httpGetData(URLUtils.getTvassistantAppDetailInfo(appId));
        return xml == null ? null : new KKDataParse().parseDetail(xml);
    }
}
