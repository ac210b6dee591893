/*
 * Shows one tab of search results, either videos (type 0) or apps (type 1), in a single grid
 * RecyclerView. setUpView subscribes to the shared AppManagerViewModel, builds both adapters and
 * attaches the one that matches type. setUpData observes the shared search view model's main
 * results and its recommended lists, and maps each into VideoBean or APPInfo rows for that
 * adapter. A non-empty main result posts an empty recommended list, whose observer then hides the
 * empty-state views, so both lists take turns in the same adapter. App-manager events are passed
 * to rows with the matching package name as item-change payloads.
 */
package com.selnolix.search.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.GridLayoutManager
import com.selnolix.common.bean.appManagerBean.APPMessageEvent
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.AppManagerViewModel
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.selnolix.search.R
import com.selnolix.search.adapter.SearchAppAdapter
import com.selnolix.search.adapter.SearchVideoAdapter
import com.selnolix.search.bean.AppBriefInfo
import com.selnolix.search.bean.AppTopData
import com.selnolix.search.bean.OnDemandData
import com.selnolix.search.bean.VideoBean
import com.selnolix.search.bean.VideoRecommendResponse
import com.selnolix.search.databinding.SearchFragmentBinding
import com.selnolix.common.view.ItemDecorationHorizontalSpaceEvenly
import com.mirono.konkasdk.model.util.GsonUtil
import unnamed.AppLogUtil

/**
 * type is kept in the arguments, so a fragment the system re-creates through the empty
 * constructor keeps it.
 */
class SearchFragment() : BaseFragment() {

    /**
     * Read from the arguments bundle on each access: requireArguments throws IllegalStateException
     * when no arguments are set, and getInt returns 0 for a missing key, which selects the video
     * branch.
     */
    val type: Int get() = requireArguments().getInt("type")

    constructor(type: Int) : this() {
        arguments = Bundle().apply { putInt("type", type) }
    }

    private lateinit var mBinding: SearchFragmentBinding

    private lateinit var searchVideoAdapter: SearchVideoAdapter

    /**
     * Both adapters are built in setUpView whatever type is, and only one is attached;
     * handleAppMessage and the app-change observer read searchAppAdapter in either case.
     */
    private lateinit var searchAppAdapter: SearchAppAdapter
    private lateinit var sharedViewModel: AppManagerViewModel

    // each event is consumed once per store; the stores outlive the view, so a rebuilt view does
    // not handle the last event again
    private val appMessageStore = ViewModelStore()
    private val appChangeStore = ViewModelStore()

    /**
     * true shows only searchNull and leaves searchNullTextShow as it is; false hides both, so
     * callers that want the label set it themselves, as the recommended-list observers do.
     */
    fun setSearchNullVisible(visible: Boolean) {
        if (visible) {
            mBinding.searchNull.visibility = View.VISIBLE
        } else {
            mBinding.searchNull.visibility = View.GONE
            mBinding.searchNullTextShow.visibility = View.GONE
        }
    }


    /**
     * Scans for rows whose package name equals the event's and refreshes them with a payload. cmd
     * 100 sends payload 100 and cmd 102 sends payload 101, each stopping at the first match. Any
     * other cmd sends message as an Int and keeps scanning, so every matching row gets it: cmd 5
     * with message "42" notifies each match with 42. A message that is not a decimal integer makes
     * toInt throw NumberFormatException.
     */
    fun handleAppMessage(data: APPMessageEvent) {
        AppLogUtil.d("suihw SearchFragment = ${GsonUtil.toJson(data)}")
        if (searchAppAdapter.baseList.isEmpty()) return
        for ((index, app) in searchAppAdapter.baseList.withIndex()) {
            if (app.packageName == data.packageName) {
                if (data.cmd == 100) {
                    searchAppAdapter.notifyItemChanged(index, 100)
                    return
                } else if (data.cmd == 102) {
                    searchAppAdapter.notifyItemChanged(index, 101)
                    return
                } else {
                    searchAppAdapter.notifyItemChanged(index, data.message.toInt())
                }
            }
        }

    }

    override fun setRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.search_fragment, container, false)
        return mBinding.root
    }

    @SuppressLint("SetTextI18n")
    override fun setUpView() {
        sharedViewModel = GlobalViewModelStore.INSTANT.appViewModelProvider[AppManagerViewModel::class.java]
        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and registered again the next time setUpView runs.
        sharedViewModel.appMessageEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled(appMessageStore)?.let { data ->
                handleAppMessage(data)
            }
        }
        sharedViewModel.tvAppChangeTime.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled(appChangeStore)?.let { data ->
                AppLogUtil.d("suihw tvAppChangeTime = $data")
                if (!searchAppAdapter.baseList.isEmpty()) {
                    // A change-time event names no package, so every row is rebound.
                    searchAppAdapter.notifyDataSetChanged()
                }
            }
        }


        // The click lambda reads baseList when the click happens, so after replaceData it opens
        // whichever item now sits at that position.
        searchVideoAdapter = SearchVideoAdapter(ArrayList()) { position ->
            RouterServices.sVideoRouter.startVideoDetail(
                mContext, searchVideoAdapter.baseList[position].aid.toString(), searchVideoAdapter.baseList[position].package_name, false
            )
        }
        searchAppAdapter = SearchAppAdapter(ArrayList()) { position, actionType ->
            actionMap[actionType]?.invoke(searchAppAdapter.baseList[position])
        }
        // type 0 puts the video adapter on a 3-column grid and type 1 puts the app adapter on a
        // 4-column grid; any other value leaves the RecyclerView with no adapter or layout
        // manager.
        if (type == 0) {//视频
            mBinding.videoRecyclerView.adapter = searchVideoAdapter
            mBinding.videoRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
            // The decoration is queued with post, so it is added on a later UI-thread pass instead
            // of during setup; its column count matches the grid's span count.
            mBinding.videoRecyclerView.post {
                mBinding.videoRecyclerView.addItemDecoration(ItemDecorationHorizontalSpaceEvenly(3))
            }
            // Only a non-empty keyword rewrites the empty-result text; an empty keyword keeps the
            // previous text.
            shareViewModel.keyWord.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    mBinding.searchNullText.text = "暂无找到关于“$it”的视频"
                }
            }

        } else if (type == 1) {//应用
            mBinding.videoRecyclerView.adapter = searchAppAdapter
            mBinding.videoRecyclerView.layoutManager = GridLayoutManager(mContext, 4)
            mBinding.videoRecyclerView.post {
                mBinding.videoRecyclerView.addItemDecoration(ItemDecorationHorizontalSpaceEvenly(4))
            }
            shareViewModel.keyWord.observe(viewLifecycleOwner) {
                if (it.isNotEmpty()) {
                    mBinding.searchNullText.text = "暂无找到关于“$it”的应用"
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUpData() {
        if (type == 0) { // 视频
            // Main video results for the current query.
            shareViewModel.videos.observe(
                viewLifecycleOwner
            ) { videoBeans: List<OnDemandData> ->
                AppLogUtil.d("suihw 成功搜索到视频 ${GsonUtil.toJson(videoBeans)}")
                // Besides showing the list, this posts an empty list to videosTop. That observer
                // then hides searchNull and searchNullTextShow, so recommendations from an earlier
                // query disappear.
                if (videoBeans.isNotEmpty()) {
                    mBinding.videoRecyclerView.visibility = View.VISIBLE
                    setSearchNullVisible(false)
                    //清除相关推荐内容
                    shareViewModel.videosTop.value = ArrayList()


                    val videoList = ArrayList<VideoBean>()
                    for (videoModel in videoBeans) {
                        // Only the first bootinfo entry is checked, and a null bootinfo goes
                        // straight to the three-argument bean. The test is a raw substring match
                        // on bootparam: {"package_name":"com.selnolix.apkhall.edu"} matches, but
                        // the same JSON with a space after the colon does not. A match passes that
                        // package as the fourth argument.
                        if (videoModel.bootinfo != null) {
                            val bootInfo = videoModel.bootinfo[0]
                            if (bootInfo.bootparam.contains("\"package_name\":\"com.selnolix.apkhall.edu\"")) {
                                videoList.add(
                                    VideoBean(
                                        videoModel.cnname,
                                        videoModel.uprightposter,
                                        videoModel.aid,
                                        "com.selnolix.apkhall.edu"
                                    )
                                )
                                continue
                            }
                        }
                        videoList.add(VideoBean(videoModel.cnname, videoModel.uprightposter, videoModel.aid))
                    }

                    // replaceData swaps in the whole list, so these rows replace any recommended
                    // rows shown before.
                    searchVideoAdapter.replaceData(videoList)
                } else {
                    // Unlike the app branch, an empty video result only hides the list and leaves
                    // the empty-state views as they were.
                    mBinding.videoRecyclerView.visibility = View.INVISIBLE
                }
            }

            // Recommendations appear together with the empty-state notice: the list, searchNull
            // and searchNullTextShow all become visible.
            shareViewModel.videosTop.observe(viewLifecycleOwner) { posterAlbums: List<VideoRecommendResponse.Data.PositiveAlbum> ->
                if (posterAlbums.isNotEmpty()) {
                    mBinding.videoRecyclerView.visibility = View.VISIBLE
                    setSearchNullVisible(true)
                    mBinding.searchNullTextShow.visibility = View.VISIBLE

                    val videoList = ArrayList<VideoBean>()
                    for (posterAlbum in posterAlbums) {
                        // Each album contributes its first cpAlbumInfoList entry, with the title
                        // taken from the album and the poster and aid from that entry. Here the
                        // package test reads apkparam of the entry's first bootinfo, not
                        // bootparam.
                        val bestVideo = posterAlbum.cpAlbumInfoList[0]
                        val bootInfo = bestVideo.bootinfo[0]
                        if (bootInfo.apkparam.contains("\"package_name\":\"com.selnolix.apkhall.edu\"")) {
                            videoList.add(
                                VideoBean(
                                    posterAlbum.cnname,
                                    bestVideo.uprightposter,
                                    bestVideo.aid,
                                    "com.selnolix.apkhall.edu"
                                )
                            )
                            continue
                        }
                        videoList.add(VideoBean(posterAlbum.cnname, bestVideo.uprightposter, bestVideo.aid))
                    }
                    searchVideoAdapter.replaceData(videoList)
                } else {
                    // An empty list, including the one the main observer posts, hides both
                    // empty-state views but leaves the list's visibility and the adapter data
                    // unchanged.
                    setSearchNullVisible(false)
                    mBinding.searchNullTextShow.visibility = View.GONE
                }
            }
        } else if (type == 1) { //应用
            // Main app results; a non-empty list clears appsTop in the same way the video branch
            // clears videosTop.
            shareViewModel.apps.observe(viewLifecycleOwner) { appBratInfos: List<AppBriefInfo> ->
                AppLogUtil.d("suihw 成功搜索到应用")
                if (appBratInfos.isNotEmpty()) {
                    mBinding.videoRecyclerView.visibility = View.VISIBLE
                    setSearchNullVisible(false)
                    shareViewModel.appsTop.value = ArrayList()

                    // Copies fields into APPInfo and turns versionCode, appId and fileSize into
                    // strings; handleAppMessage later finds these rows by packageName.
                    val appBeans = ArrayList<APPInfo>()
                    for (bean in appBratInfos) {
                        val appInfo = APPInfo()
                        appInfo.appName = bean.appName
                        appInfo.packageName = bean.packageName
                        appInfo.version = bean.versionName
                        appInfo.versionCode = bean.versionCode.toString()
                        appInfo.downloadUrl = bean.apkFileUrl
                        appInfo.iconUrl = bean.icon
                        appInfo.appID = bean.appId.toString()
                        appInfo.appSize = bean.fileSize.toString()
                        appBeans.add(appInfo)
                    }

                    searchAppAdapter.replaceData(appBeans)
                } else {
                    // With no app results, searchNull is shown and the list is hidden.
                    setSearchNullVisible(true)
                    mBinding.videoRecyclerView.visibility = View.INVISIBLE
                }
            }
            // Recommended apps use the same field mapping as the main list and the same visibility
            // rules as the recommended videos.
            shareViewModel.appsTop.observe(viewLifecycleOwner) { appBratInfos: List<AppTopData> ->
                AppLogUtil.d("suihw 拿到推荐应用")
                if (appBratInfos.isNotEmpty()) {
                    mBinding.videoRecyclerView.visibility = View.VISIBLE
                    setSearchNullVisible(true)
                    mBinding.searchNullTextShow.visibility = View.VISIBLE
                    val appBeans = ArrayList<APPInfo>()
                    for (bean in appBratInfos) {
                        val appInfo = APPInfo()
                        appInfo.appName = bean.appName
                        appInfo.packageName = bean.packageName
                        appInfo.version = bean.versionName
                        appInfo.versionCode = bean.versionCode.toString()
                        appInfo.downloadUrl = bean.apkFileUrl
                        appInfo.iconUrl = bean.icon
                        appInfo.appID = bean.appId.toString()
                        appInfo.appSize = bean.fileSize.toString()
                        appBeans.add(appInfo)
                    }

                    searchAppAdapter.replaceData(appBeans)
                } else {
                    setSearchNullVisible(false)
                    mBinding.searchNullTextShow.visibility = View.GONE
                }
            }
        }
    }

}
