/*
 * Backs a search screen with LiveData fields that views observe: search history persisted as JSON
 * through PreferenceStore, the hot list, a default query, keyword suggestions, and app and video
 * results with fallback top lists. Network calls run on Dispatchers.Default, and each result is
 * applied inside withContext(Dispatchers.Main), where LiveData values may be set directly. keyWord
 * must be set before loadSearchTips, starSearch or the search helpers run, because they read
 * keyWord.value with a non-null assertion. historyItem starts as an empty list, so addSearch and
 * deleteHistory can copy it before loadHistory has run.
 */
package com.selnolix.search.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.selnolix.search.bean.AppBriefInfo
import com.selnolix.search.bean.AppTopData
import com.selnolix.search.bean.Data
import com.selnolix.search.bean.HistoryBean
import com.selnolix.search.bean.OnDemandData
import com.selnolix.search.bean.VideoRecommendResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.JsonHolder
import com.pelvara.util.LogUtils as Logger4
import unnamed.PreferenceStore
import unnamed.QueryDefaultRepository
import unnamed.SearchApi

class SearchMainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the latest suggestion request so loadSearchTips can cancel a still-running one before
     * starting another.
     */
    var searchJob: Job? = null

    /**
     * 历史搜索记录
     */
    val historyItem = MutableLiveData<ArrayList<String>>(ArrayList())


    /**
     * 默认推广词
     */
    val queryDefault = MutableLiveData("")

    /**
     * 热搜分类
     */
    val hotLists = MutableLiveData<List<Data>>(ArrayList())

    /**
     * 关键词
     */
    val keyWord = MutableLiveData("")


    /**
     * 搜索提示
     */
    val searchTips = MutableLiveData<List<String>>(ArrayList())

    /**
     * 应用
     */
    val apps = MutableLiveData<List<AppBriefInfo>>(ArrayList())


    /**
     * 应用流行应用
     */
    val appsTop = MutableLiveData<List<AppTopData>>(ArrayList())


    /**
     * 视频
     */
    val videos = MutableLiveData<List<OnDemandData>>(ArrayList())

    /**
     * 视频流行应用
     */
    val videosTop = MutableLiveData<List<VideoRecommendResponse.Data.PositiveAlbum>>(ArrayList())


    /**
     * 加载历史搜索记录
     */
    fun loadHistory() {

        // An empty string is what clearHistory stores, so it is treated here as having no history.
        val json = PreferenceStore.getSearchHistory(getApplication())

        if (json.isEmpty()) {
            historyItem.value = ArrayList()
            return
        }


        // The decoded names are copied into a fresh ArrayList before being published.
        val historyBean = JsonHolder.fromJson(json, HistoryBean::class.java)

        val temp = ArrayList<String>()

        for (item in historyBean.name) {
            temp.add(item)
        }

        historyItem.value = temp

    }

    fun loadHotList() {

        // The hot list is fetched off the main thread, and only the LiveData assignment below is
        // switched to Main.
        viewModelScope.launch(Dispatchers.Default) {

            val hotListBean = SearchApi.getHotList(getApplication())
            Logger4.d("jdoe mHotList = ${JsonHolder.toJson(hotListBean)}")

            if (hotListBean != null) {
                Logger4.d("jdoe mHotList = ${JsonHolder.toJson(hotListBean)}")
            } else {
                Logger4.d("jdoe 加载热搜列表失败")
            }

            withContext(Dispatchers.Main) {

                // A null response or null data both publish an empty list, so observers never see
                // null.
                if (hotListBean?.data != null) {
                    hotLists.value = hotListBean.data
                } else {
                    hotLists.value = ArrayList()
                }

            }

        }


    }

    fun loadQueryDefault() {

        viewModelScope.launch(Dispatchers.Default) {

            val queryDefaultBean = QueryDefaultRepository.getQueryDefault(getApplication())
            if (queryDefaultBean != null) {
                Logger4.d("jdoe mQueryDefault = ${JsonHolder.toJson(queryDefaultBean)}")
            } else {
                Logger4.d("jdoe 加载热搜词失败")
            }

            withContext(Dispatchers.Main) {
                // On failure the default query is reset to an empty string rather than keeping the
                // previous one.
                if (queryDefaultBean?.data != null) {
                    queryDefault.value = queryDefaultBean.data!!
                } else {
                    queryDefault.value = ""
                }
            }
        }
    }

    fun loadSearchTips() {

        // Cancelling the older job means it stops at its next suspension point, such as the
        // withContext below, so a slow reply for an earlier keyword cannot overwrite suggestions
        // for the current one.
        if (searchJob != null && searchJob!!.isActive) {
            searchJob!!.cancel()
        }
        createSearchTipJob()
        searchJob!!.start()
    }

    fun createSearchTipJob() {

        searchJob = viewModelScope.launch(Dispatchers.Default) {


            // The keyword is read when the job runs. An empty keyword returns without touching
            // searchTips, so earlier suggestions stay visible.
            val searchKey = keyWord.value!!

            if (searchKey.isEmpty()) {
                return@launch
            }

            val searchByKeyWordResponseBean = SearchApi.searchByKeyWord(searchKey)
            Logger4.d("jdoe searchByKeyWordResponseBean = ${JsonHolder.toJson(searchByKeyWordResponseBean)}")

            withContext(Dispatchers.Main) {
                // A null response leaves searchTips unchanged, while a response with no data or no
                // suggestList publishes an empty list.
                if (searchByKeyWordResponseBean != null) {
                    searchTips.value = searchByKeyWordResponseBean.data?.suggestList ?: ArrayList()
                }
            }
        }
    }

    /**
     * Moves the keyword to the front without duplicates and keeps at most 12 entries. With 12
     * stored and a new keyword, the list grows to 13 and the oldest is dropped. A keyword already
     * present is removed and re-added, so the size stays the same.
     */
    fun addSearch(keyWord: String) {

        val data = ArrayList<String>()
        data.addAll(historyItem.value!!)

        if (data.contains(keyWord)) {
            data.remove(keyWord)
        }

        data.add(0, keyWord)

        if (data.size > 12) {
            data.removeLast()
        }

        // The history is saved before historyItem is updated, so a later loadHistory returns the
        // same list.
        val toJson = JsonHolder.toJson(HistoryBean(data, ""))

        PreferenceStore.saveSearchHistory(toJson, getApplication())

        historyItem.value = data

    }

    /**
     * Runs the app search and the video search at the same time. A search that finds nothing falls
     * back to a recommendation list: top videos for videos, top apps for apps.
     */
    fun starSearch() {

        viewModelScope.launch(Dispatchers.Default) {


            val searchLib = async {
                searchAppLib()
            }

            val searchDemandVideo = async {
                searchOnDemandVideo()
            }

            // Each fallback is awaited right after it is launched, so the video fallback finishes
            // before the app result is checked.
            if (!searchDemandVideo.await()) {
                val getVideosTop = async {
                    fetchVideosTop()
                }

                Logger4.d("jdoe startSearch videoTop = ${getVideosTop.await()}")

            }

            if (!searchLib.await()) {
                val getAppTop = async {
                    searchAppLibTop()
                }
                Logger4.d("jdoe startSearch getAppTop = ${getAppTop.await()}")
            }

            withContext(Dispatchers.Main) {
                // Both deferreds have already completed here, so awaiting them again only returns
                // the stored results for logging.
                Logger4.d("jdoe starSearch app = ${searchLib.await()}  video = ${searchDemandVideo.await()}")
            }




        }
    }

    /**
     * 搜索应用库
     */
    suspend fun searchAppLib(): Boolean {

        // This flag is set inside the Main block, and the method returns only after that block
        // finishes, so the returned value reflects it.
        var searchResult = false

        val searchKey = keyWord.value!!

        val appLibSearchResponseBean = SearchApi.searchApp(searchKey)
        Logger4.d("jdoe searchAppLib = ${JsonHolder.toJson(appLibSearchResponseBean)}")


        withContext(Dispatchers.Main) {
            // Success needs code 0 and a non-empty list. Otherwise apps keeps its previous value
            // and false is returned.
            if (appLibSearchResponseBean?.code == 0) {
                if (appLibSearchResponseBean.data?.appBriefInfoList != null && appLibSearchResponseBean.data?.appBriefInfoList!!.isNotEmpty()) {
                    searchResult = true
                    apps.value = appLibSearchResponseBean.data?.appBriefInfoList ?: ArrayList()
                }
            }
        }

        return searchResult

    }

    /**
     * 流行应用库
     */
    suspend fun searchAppLibTop(): Boolean {

        var getAppTopResult = false

        val appLibSearchTopResponseBean = SearchApi.getTopApp("4")
        Logger4.d("jdoe searchAppLibTop = ${JsonHolder.toJson(appLibSearchTopResponseBean)}")
        withContext(Dispatchers.Main) {
            if (appLibSearchTopResponseBean?.code == 0 && appLibSearchTopResponseBean?.data != null) {

                getAppTopResult = true

                val data = appLibSearchTopResponseBean.data!!
                val tempList = ArrayList<AppTopData>()
                // The range 0..7 is inclusive, so at most 8 entries are kept. For example, 10
                // results give indices 0 to 7, and exactly 8 results take the else branch and add
                // all 8.
                if (data.size > 7) {
                    for (index in 0..7) {
                        tempList.add(data[index])
                    }

                } else {
                    tempList.addAll(data)
                }

                appsTop.value = tempList
            }
        }

        return getAppTopResult

    }

    fun deleteHistory(pos: Int) {


        // A position at or past the end of the list is ignored without saving anything.
        if (historyItem.value!!.size <= pos) {
            return
        }

        val old = ArrayList<String>()
        old.addAll(historyItem.value!!)

        old.removeAt(pos)

        val toJson = JsonHolder.toJson(HistoryBean(old, ""))

        PreferenceStore.saveSearchHistory(toJson, getApplication())

        historyItem.value = old
    }

    fun clearHistory() {

        // Stores the empty string that loadHistory reads as no history.
        PreferenceStore.saveSearchHistory("", getApplication())

        historyItem.value = ArrayList()
    }

    /**
     * 搜索影片
     */
    suspend fun searchOnDemandVideo(): Boolean {

        var searchResult = false
        val searchKey = keyWord.value!!

        val onDemandVideoResponseBean = SearchApi.getOnDemandVideo(searchKey)
        Logger4.d("jdoe searchOnDemandVideo = ${JsonHolder.toJson(onDemandVideoResponseBean)}")

        withContext(Dispatchers.Main) {

            if (onDemandVideoResponseBean?.code == 0) {
                if (onDemandVideoResponseBean.data != null && onDemandVideoResponseBean.data!!.isNotEmpty()) {
                    searchResult = true
                    // postValue queues the update for the main thread, so videos is not yet
                    // changed when this method returns true.
                    videos.postValue(onDemandVideoResponseBean.data ?: ArrayList())
                }
            }
        }

        return searchResult
    }

    /**
     * 视频推荐
     */
    suspend fun fetchVideosTop(): Boolean {

        var fetchResult = false

        val searchKey = keyWord.value!!

        val videoTops = SearchApi.getRecommendVideo(searchKey)
        Logger4.d("jdoe getVideosTop = ${JsonHolder.toJson(videoTops)}")

        withContext(Dispatchers.Main) {

            // If the code is not 0 or there is no album list, the method returns false and
            // videosTop keeps its old value. Once code equals 0, videoTops is known to be
            // non-null, so the fields below are read without null checks.
            if (videoTops?.code != 0 || videoTops.data.positiveAlbumList == null) {
                return@withContext
            }

            fetchResult = true

            val positiveAlbumList = videoTops.data.positiveAlbumList

            val tempList = ArrayList<VideoRecommendResponse.Data.PositiveAlbum>()

            // The loop runs while index <= 5, so at most 6 albums are kept. For example, 9 albums
            // give 6, and 6 or fewer albums are all copied by the else branch.
            if (positiveAlbumList.size > 5) {
                var index = 0
                while (index <= 5) {
                    tempList.add(positiveAlbumList[index])
                    index++
                }
            } else {
                tempList.addAll(positiveAlbumList)
            }

            videosTop.value = tempList

        }

        return fetchResult
    }


}
