/*
 * Shows a two-pane browser for one classification: a list of category titles and a paged list of
 * apps for the selected category, both fed by AppApi. Loading starts on the first visible
 * onResume, which calls lazyInit to fetch the categories, seed the per-category maps and load page
 * 1 of the first category. Title clicks, pull-to-refresh and load-more all go through
 * loadCategoryApps, whose responses fill valueMap and pageNumberMap and rebuild packageNames.
 * packageNames keeps the value adapter's rows in order, so app message events from the shared view
 * model can be turned into item-change payloads by row position.
 */
package com.selnolix.multiscreen.app_manager.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnolix.common.bean.appManagerBean.APPMessageEvent
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.AppManagerViewModel
import com.selnolix.multiscreen.app_manager.R
import com.selnolix.multiscreen.app_manager.adapter.AppSpeciesTitleAdapter
import com.selnolix.multiscreen.app_manager.adapter.AppSpeciesValueAdapter
import com.selnolix.multiscreen.app_manager.databinding.AppSpeciesFragmentBinding
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.router.bean.APPInfo
import com.mirono.konkasdk.model.util.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppApi
import unnamed.StateValue as Event
import unnamed.AppLogUtil

class AppSpeciesFragment(val classifyId: Int, loadOnCreate: Boolean) : Fragment() {
    private lateinit var mBinding: AppSpeciesFragmentBinding

    private lateinit var mContext: Context

    private lateinit var titleAdapter: AppSpeciesTitleAdapter

    private lateinit var valueAdapter: AppSpeciesValueAdapter

    private lateinit var sharedViewModel: AppManagerViewModel

    val TAG = AppSpeciesFragment::class.java.simpleName

    /**
     * Apps already fetched, keyed by category id; an empty list marks a category not yet loaded,
     * and a title click uses that to decide whether to fetch.
     */
    private val valueMap = hashMapOf<Int, ArrayList<APPInfo>>()

    /**
     * Last page received for each category id; load-more asks for this value plus one.
     */
    private val pageNumberMap = hashMapOf<Int, Int>()

    /**
     * Maps a displayed title to its category id; the title text is the key, so two categories with
     * the same name keep only the later id.
     */
    private val titleMap = hashMapOf<String, Int>()

    private var isDataLoaded: Boolean = false

    /**
     * Starts as an empty job so the isActive check in loadCategoryApps works before any real load
     * has run.
     */
    private var loadJob: Job = lifecycleScope.launch { }

    /**
     * Incremented by each loadCategoryApps call; a response is applied only if the id it captured
     * still equals this counter.
     */
    private var loadRequestId = 0

    /**
     * Title of the category whose apps are shown; refresh and load-more look up their category id
     * through titleMap with it.
     */
    private var currentTitle = ""

    /**
     * Package names in the same order as the valueAdapter rows, so an index here is an adapter
     * position for notifyItemChanged.
     */
    private val packageNames = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mContext = requireContext()
        mBinding = DataBindingUtil.inflate(inflater, R.layout.app_species_fragment, container, false)

        initViews()

        return mBinding.root
    }

    fun initViews() {
        sharedViewModel = GlobalViewModelStore.INSTANT.appViewModelProvider.get(AppManagerViewModel::class.java)
        // Each event is consumed only once for this store
        val eventStore = ViewModelStore()
        sharedViewModel.appMessageEvent.observe(viewLifecycleOwner, Observer<Event<APPMessageEvent>> { event ->
            event.getContentIfNotHandled(eventStore)?.let { onAppMessageEvent(it) }
        })
        titleAdapter = AppSpeciesTitleAdapter(arrayListOf()) { index ->
            val categoryId = titleMap[titleAdapter.baseList[index]]
            val categoryApp = valueMap[categoryId]

            // An empty cached list means nothing has been loaded yet, so page 1 is fetched and its
            // response replaces the rows.
            if (categoryApp!!.isEmpty()) {
                loadCategoryApps(categoryId!!, 1)

                currentTitle = titleAdapter.baseList[index]

            } else {
                mBinding.myEmptyLayout.visibility = View.GONE

                // Clicking the category already shown, when it has cached data, does nothing, so
                // the list and its scroll position are kept.
                if (titleAdapter.baseList[index] == currentTitle) {
                    return@AppSpeciesTitleAdapter
                }

                currentTitle = titleAdapter.baseList[index]
                // Rebuilt before replaceData so that event lookups by index match the new rows.
                packageNames.clear()
                categoryApp.forEach {
                    packageNames.add(it.packageName)
                }
                valueAdapter.replaceData(categoryApp)
            }
        }.also { setupRefreshListeners() }
        mBinding.appSpeciesTitle.adapter = titleAdapter
        mBinding.appSpeciesTitle.layoutManager = LinearLayoutManager(mContext)

        valueAdapter = AppSpeciesValueAdapter(arrayListOf()) { pos, type ->
            actionMap[type]?.invoke(valueAdapter.baseList[pos])
        }
        mBinding.appSpeciesValue.adapter = valueAdapter
        mBinding.appSpeciesValue.layoutManager = LinearLayoutManager(mContext)
    }

    /**
     * Both listeners read currentTitle when the gesture happens, so they act on whichever category
     * is selected at that moment.
     */
    fun setupRefreshListeners() {
        mBinding.smartRefreshLayout.setOnRefreshListener {
            val categoryId = titleMap[currentTitle]
            categoryId?.let {
                loadCategoryApps(it, 1)
            }
        }

        mBinding.smartRefreshLayout.setOnLoadMoreListener {
            val categoryId = titleMap[currentTitle]
            categoryId?.let {
                // The page counter is seeded to 1 in lazyInit and advanced only when a page
                // arrives.
                loadCategoryApps(it, pageNumberMap[it]!! + 1)
            }
        }
    }

    fun loadCategoryApps(categoryId: Int, pageNumber: Int) {
        if (loadJob.isActive) {
            loadJob.cancel()
        }
        // Only the newest request updates data. An older job still active is cancelled, and if its
        // response arrives anyway, the id check below ignores it apart from ending its indicator.
        val requestId = ++loadRequestId

        loadJob = lifecycleScope.launch(Dispatchers.Main) {
            val observable = AppApi.h.getCategoryApp(categoryId, pageNumber, 20)

            observable.subscribe({
                // A response to an earlier request only ends its own refresh or load-more.
                if (requestId != loadRequestId) {
                    finishLoading(pageNumber)
                    return@subscribe
                }
                // Recorded only for applied responses, so a failed or stale load-more leaves the
                // counter unchanged and the same page is requested next time.
                pageNumberMap[categoryId] = pageNumber
                AppLogUtil.d("jdoe ClassifyAppResponse = ${GsonUtil.toJson(it)}")

                val arr = ArrayList<APPInfo>()
                // Cleared here and refilled below from the whole cached list of the category, not
                // just the new page.
                packageNames.clear()
                it.data.appBriefInfoList.forEach { appBriefInfo ->
                    val appInfo = APPInfo()
                    appInfo.apply {
                        appSize = appBriefInfo.fileSize.toString()
                        iconUrl = appBriefInfo.icon
                        downloadUrl = appBriefInfo.apkFileUrl
                        versionCode = appBriefInfo.versionCode.toString()
                        version = appBriefInfo.versionName
                        packageName = appBriefInfo.packageName
                        appName = appBriefInfo.appName
                        appID = appBriefInfo.appId.toString()
                        updateTime = appBriefInfo.updateTime
                        downloadCount = appBriefInfo.downloadNum.toString()
                        description = appBriefInfo.shortComment
                    }
                    arr.add(appInfo)
                }
                AppLogUtil.d("jdoe pagerNumber = $pageNumber ; arr = ${GsonUtil.toJson(arr)}")
                // Page 1 replaces the cached list and decides whether the empty view shows; later
                // pages are appended to it.
                if (pageNumber == 1) {
                    if(arr.isEmpty()){
                        mBinding.myEmptyLayout.visibility = View.VISIBLE
                    }else{
                        mBinding.myEmptyLayout.visibility = View.GONE
                    }
                    valueMap[categoryId] = arr
                    mBinding.smartRefreshLayout.finishRefresh()
                } else {
                    mBinding.myEmptyLayout.visibility = View.GONE
                    valueMap[categoryId]?.addAll(arr)
                    mBinding.smartRefreshLayout.finishLoadMore()
                }

                valueMap[categoryId]?.forEach { appInfo ->
                    packageNames.add(appInfo.packageName)
                }

                valueAdapter.replaceData(valueMap[categoryId]!!)

                val size = valueMap[categoryId]?.size
                // Example: with a total of 45 and 20 apps per page, pages 1 to 3 bring 20 + 20 + 5
                // = 45, so after page 3 load-more is turned off. If the cached size never equals
                // the reported total, load-more stays enabled.
                if (size == it.data.total) {
                    mBinding.smartRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }, {
                finishLoading(pageNumber)
                AppLogUtil.d("jdoe getCategoryApp: error = $it")
            })
        }

        loadJob.start()
    }

    /**
     * Ends the indicator that matches the kind of request: page 1 comes from a refresh or a title
     * click, and later pages come from load-more.
     */
    private fun finishLoading(pageNumber: Int) {
        if (pageNumber == 1) {
            mBinding.smartRefreshLayout.finishRefresh()
        } else {
            mBinding.smartRefreshLayout.finishLoadMore()
        }
    }

    /**
     * Sends a payload to each row whose package matches the event: CMD 100 sends 100, CMD 102
     * sends 101, and any other CMD sends event.message parsed with toInt, which throws
     * NumberFormatException if the message is not numeric.
     */
    fun onAppMessageEvent(event: APPMessageEvent) {
        AppLogUtil.d("jdoe 安装 = ${GsonUtil.toJson(event)}")
        AppLogUtil.d("jdoe 安装 = ${GsonUtil.toJson(packageNames)}")

        if (event.CMD == 100) {
            packageNames.forEachIndexed { index, value ->
                if (value == event.packageName) {
                    valueAdapter.notifyItemChanged(index, 100)
                }
            }
            return
        } else if (event.CMD == 102) {
            packageNames.forEachIndexed { index, value ->
                if (value == event.packageName) {
                    valueAdapter.notifyItemChanged(index, 101)
                }
            }
            return
        }

        if (packageNames.isEmpty()) {
            return
        }

        packageNames.forEachIndexed { index, value ->
            if (value == event.packageName) {
                valueAdapter.notifyItemChanged(index, event.message.toInt())
            }
        }
    }

    /**
     * Every returned category gets an empty app list and a page counter of 1 before the titles are
     * shown, so later click and load-more lookups find entries. The first title is then selected
     * and its page 1 is loaded.
     */
    fun lazyInit() {
        AppApi.h.getClassifyList(classifyId).subscribe({
            val titleArray = arrayListOf<String>()
            it.data.forEach { classifyItem ->
                titleMap[classifyItem.name] = classifyItem.id
                valueMap[classifyItem.id] = arrayListOf()
                pageNumberMap[classifyItem.id] = 1
                titleArray.add(classifyItem.name)
            }

            titleAdapter.replaceData(titleArray)
            titleAdapter.choseTitle(titleArray[0])

            // 默认加载第一个分类的数据
            titleMap[titleArray[0]]?.let {
                loadCategoryApps(it, 1)
            }

            // Set after the load is launched; the response handler does not read currentTitle, so
            // this order does not affect which category is filled.
            currentTitle = titleArray[0]
        }, {
            AppLogUtil.d("jdoe getClassifyList: error = $it")
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that, when the view is rebuilt, the next onResume fetches the categories again
        // for the new adapters.
        isDataLoaded = false
    }

    override fun onResume() {
        super.onResume()

        // Loads only once per view, and only while the fragment is not hidden; a hidden fragment
        // loads on a later resume instead.
        if (!isDataLoaded && !isHidden) {
            lazyInit()
            AppLogUtil.d(TAG,"$TAG 加载了数据")
            isDataLoaded = true
        }
    }
}
