package unnamed

import android.content.Context
import com.selnolix.repository.NetUtils
import com.selnolix.search.bean.AppLibSearchRequestBean
import com.selnolix.search.bean.AppLibSearchResponseBean
import com.selnolix.search.bean.AppLibSearchTopRequestBean
import com.selnolix.search.bean.AppLibSearchTopResponseBean
import com.selnolix.search.bean.HotListBean
import com.selnolix.search.bean.OnDemandVideoRequestBean
import com.selnolix.search.bean.OnDemandVideoResponseBean
import com.selnolix.search.bean.SearchByKeyWordResponseBean
import com.selnolix.search.bean.VideoRecommendRequest
import com.selnolix.search.bean.VideoRecommendResponse
import java.net.URLEncoder

/**
 * The search backend: hot words, keyword suggestions, the app store's search and top list, and
 * the video search and recommendations. Each call blocks, so callers run it off the main thread;
 * a failed call gives null. The host is the backend.url setting.
 */
object SearchApi {
    private const val BUSINESS_ID = 1
    private const val PLATFORM = "android"
    private const val PAGE_SIZE = 20

    private fun url(path: String) = System.getProperty("backend.url", "https://api.app.example") + path

    fun getHotList(context: Context): HotListBean? =
        NetUtils.getHttpSync(url("/search/hotList"), HotListBean::class.java)

    fun searchByKeyWord(keyWord: String): SearchByKeyWordResponseBean? =
        NetUtils.getHttpSync(url("/search/suggest?keyWord=" + URLEncoder.encode(keyWord, "UTF-8")),
            SearchByKeyWordResponseBean::class.java)

    fun searchApp(keyWord: String): AppLibSearchResponseBean? =
        NetUtils.postHttpSync(url("/search/app"),
            JsonHolder.toJson(AppLibSearchRequestBean(BUSINESS_ID, keyWord, 1, PAGE_SIZE, PLATFORM)),
            AppLibSearchResponseBean::class.java)

    fun getTopApp(type: String): AppLibSearchTopResponseBean? =
        NetUtils.postHttpSync(url("/search/appTop"),
            JsonHolder.toJson(AppLibSearchTopRequestBean(BUSINESS_ID, PLATFORM, type)),
            AppLibSearchTopResponseBean::class.java)

    fun getOnDemandVideo(name: String): OnDemandVideoResponseBean? =
        NetUtils.postHttpSync(url("/search/video"),
            JsonHolder.toJson(OnDemandVideoRequestBean(name, 1, PAGE_SIZE)),
            OnDemandVideoResponseBean::class.java)

    fun getRecommendVideo(name: String): VideoRecommendResponse? =
        NetUtils.postHttpSync(url("/search/videoRecommend"),
            JsonHolder.toJson(VideoRecommendRequest(name, 1, PAGE_SIZE, 0)),
            VideoRecommendResponse::class.java)
}
