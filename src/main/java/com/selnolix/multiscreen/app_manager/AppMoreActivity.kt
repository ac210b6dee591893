/*
 * Shows a four-column grid of apps for one category or topic, chosen by the "tag" and "id" extras
 * that startActivity puts on the intent. onCreate builds the adapter over appList, fires the first
 * load, and wires pull-to-refresh and load-more. Category apps come from AppApi in pages of 50;
 * topic apps come in one request. Each reply is mapped to APPInfo objects, written into appList
 * and followed by an adapter notify. Subscriptions are kept in disposers and cancelled in
 * onDestroy, and status events from the shared AppManagerViewModel become per-item change
 * payloads.
 */
package com.selnolix.multiscreen.app_manager

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.common.base.BaseActivity
import com.selnolix.common.bean.appManagerBean.APPMessageEvent
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.AppManagerViewModel
import com.selnolix.multiscreen.app_manager.adapter.AppMoreAdapter
import com.selnolix.multiscreen.app_manager.databinding.ActivityAppMoreBinding
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.multiscreen.app_manager.util.initActionMap
import com.selnolix.repository.entity.ClassifyAppResponse
import com.selnolix.repository.entity.TopicAppResponse
import com.selnolix.router.bean.APPInfo
import kotlin.math.roundToInt
import unnamed.AppApi
import com.pelvara.util.LogUtils as Logger4

class AppMoreActivity : BaseActivity() {
    private lateinit var binding: ActivityAppMoreBinding
    private lateinit var appMoreAdapter: AppMoreAdapter

    /**
     * Set from the "tag" extra on each loadAppList call. It must be set before isAppClassComponent
     * is read; the first load in onCreate sets it before any refresh or load-more listener can
     * fire.
     */
    lateinit var tag: String
    /**
     * The same list instance is handed to the adapter and changed in place, so every change must
     * be followed by a notify call on appMoreAdapter.
     */
    private val appList: ArrayList<APPInfo> = ArrayList<APPInfo>()
    /**
     * Unsubscribe actions, one per request; one is added on every load and none is removed until
     * onDestroy runs them all.
     */
    private val disposers: ArrayList<() -> Unit> = ArrayList()

    private lateinit var viewModelProvider: ViewModelProvider
    private lateinit var sharedViewModel: AppManagerViewModel

    /**
     * Page size sent with category requests, and the divisor getPageCount uses to infer how many
     * pages are already loaded.
     */
    private val pageSize = 50

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_more)
        binding.lifecycleOwner = this

        viewModelProvider = GlobalViewModelStore.INSTANT.getAppViewModelProvider(this)

        initToolbar()
        // Fills actionMap before the adapter is built, since the adapter's click callback looks up
        // actions there.
        initActionMap()

        initRecyclerView()

        sharedViewModel =
            GlobalViewModelStore.INSTANT.getAppViewModelProvider()[AppManagerViewModel::class.java]
        val observer = ViewModelStore()
        // Passes a fresh ViewModelStore instance to getContentIfNotHandled, and only a non-null
        // result reaches updateAppStatus.
        sharedViewModel.appMessageEvent.observe(this) {
            it.getContentIfNotHandled(observer)?.let { event ->
                updateAppStatus(event)
            }
        }

        binding.appMoreRefreshLayout.setOnRefreshListener {
            loadAppList(callback = {
                binding.appMoreRefreshLayout.finishRefresh()
            })
        }

        binding.appMoreRefreshLayout.setOnLoadMoreListener {
            // Only category lists page: the next page number is inferred from the current list
            // size, and the results are appended. Topic lists have no paging, so load-more reloads
            // the whole topic list in place.
            if (isAppClassComponent()) {
                loadCategoryApps(
                    categoryId = intent.getIntExtra("id", -1),
                    page = getPageCount() + 1,
                    pageSize = pageSize
                ) {
                    appList.addAll(it)
                    appMoreAdapter.notifyDataSetChanged()
                    binding.appMoreRefreshLayout.finishLoadMore()
                }
            } else {
                loadAppList(callback = {
                    binding.appMoreRefreshLayout.finishLoadMore()
                })
            }
        }
    }

    override fun onDestroy() {
        disposers.forEach { it() }
        disposers.clear()
        super.onDestroy()
    }

    private fun loadAppList(callback: (() -> Unit)) {
        // Re-reads the tag on every load, so a refresh follows the intent's current extras; a
        // missing extra becomes an empty string, which selects the topic path.
        tag = intent.getStringExtra("tag") ?: ""
        if (isAppClassComponent()) {
            loadCategoryApps(
                categoryId = intent.getIntExtra("id", -1),
                page = 1,
                pageSize = pageSize
            ) {
                appList.clear()
                appList.addAll(it)
                appMoreAdapter.notifyDataSetChanged()
                callback.invoke()
            }
        } else {
            loadTopicApps(intent.getIntExtra("id", -1)) {
                appList.clear()
                appList.addAll(it)
                appMoreAdapter.notifyDataSetChanged()
                callback.invoke()
            }
        }
    }

    /**
     * 获取当前页码
     */
    private fun getPageCount(): Int {
        // Example with pageSize 50: 100 items give 100/50 = 2, so load-more asks for page 3; an
        // empty list gives 1.
        if ((appList.size % pageSize) != 0) {
            return appList.size / pageSize + 1
        }
        if (appList.size == 0) {
            return 1
        }
        return appList.size / pageSize
    }

    fun initAdapter() {
        // The click callback gets the item position and an action type; a type with no actionMap
        // entry is silently ignored.
        appMoreAdapter = AppMoreAdapter(appList) { pos, actionType ->
            actionMap[actionType]?.invoke(appList[pos])
        }
    }

    private fun isAppClassComponent() = (this.tag == "app_class_component")

    private fun loadCategoryApps(categoryId: Int, page: Int, pageSize: Int, callback: ((ArrayList<APPInfo>) -> Unit)) {
        // On error the throwable is logged and the refresh layout is finished. The callback is
        // not invoked.
        AppApi.instance.getCategoryApp(categoryId, page, pageSize)
            .subscribe(
                { classifyAppResponse ->
                    val apps: MutableList<ClassifyAppResponse.AppBriefInfo> =
                        classifyAppResponse.data.appBriefInfoList.toMutableList()
                    Logger4.d("lihua:: apps.length=${apps.size}")

                    callback.invoke(apps.mapTo(ArrayList<APPInfo>()) { toBriefAppInfo(it) })

                },
                // 取得分类应用失败
                { throwable ->
                    Logger4.d(
                        " getCategoryApp: error = $throwable"
                    )
                    binding.appMoreRefreshLayout.finishRefresh()
                    binding.appMoreRefreshLayout.finishLoadMore()
                }
            ).also { disposers.add(it::unsubscribe) }
    }

    /**
     * Copies the reply fields one by one, turning numeric size, version code, id and download
     * count into strings. toTopicAppInfo does the same for topic replies.
     */
    private fun toBriefAppInfo(appBriefInfo: ClassifyAppResponse.AppBriefInfo): APPInfo {
        val app = APPInfo()
        app.appSize = appBriefInfo.fileSize.toString()
        app.iconUrl = appBriefInfo.icon
        app.downloadUrl = appBriefInfo.apkFileUrl
        app.versionCode = appBriefInfo.versionCode.toString()
        app.version = appBriefInfo.versionName
        app.packageName = appBriefInfo.packageName
        app.appName = appBriefInfo.appName
        app.appID = appBriefInfo.appId.toString()
        app.updateTime = appBriefInfo.updateTime
        app.downloadCount = appBriefInfo.downloadNum.toString()
        return app
    }


    private fun loadTopicApps(id: Int, callback: ((ArrayList<APPInfo>) -> Unit)) {
        // On error the throwable is logged and the refresh layout is finished. The callback is
        // not invoked.
        AppApi.instance.getTopicApp(id)
            .subscribe(
                { topicAppResponse ->
                    val apps: MutableList<TopicAppResponse.TopicApp> = topicAppResponse.data.topicAppList.toMutableList()
                    Logger4.d("lihua:: apps.length=${apps.size}")

                    callback.invoke(apps.mapTo(ArrayList<APPInfo>()) { toTopicAppInfo(it) })

                },
                // 取得专题应用失败
                { throwable ->
                    Logger4.d(
                        " getTopicApp: error = $throwable"
                    )
                    binding.appMoreRefreshLayout.finishRefresh()
                    binding.appMoreRefreshLayout.finishLoadMore()
                }
            ).also { disposers.add(it::unsubscribe) }
    }

    private fun toTopicAppInfo(topicApp: TopicAppResponse.TopicApp): APPInfo {
        val app = APPInfo()
        app.appSize = topicApp.fileSize.toString()
        app.iconUrl = topicApp.icon
        app.downloadUrl = topicApp.apkFileUrl
        app.versionCode = topicApp.versionCode.toString()
        app.version = topicApp.versionName
        app.packageName = topicApp.packageName
        app.appName = topicApp.appName
        app.appID = topicApp.appId.toString()
        app.updateTime = topicApp.updateTime
        app.downloadCount = topicApp.downloadNum.toString()
        return app
    }

    fun initRecyclerView() {
        initAdapter()
        val recyclerView: RecyclerView = binding.appMoreRecyclerView
        // Four columns here must match the column count passed to AppMoreDecoration below, or the
        // offset maths puts items in the wrong columns.
        val layoutManager = GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = appMoreAdapter
        // Starts the first load before the decoration is attached; the empty callback means
        // nothing extra runs when this first load finishes.
        loadAppList {}
        recyclerView.addItemDecoration(AppMoreDecoration(4, 20))
    }

    /**
     * Spreads the leftover horizontal space in each row so that the gaps at both edges and between
     * items are all equal, and adds a top margin given in dp.
     */
    class AppMoreDecoration(
        private val columnCount: Int,
        val topPadding: Int
    ) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // A width of 0 means the view has not been measured yet, and the spacing below needs
            // its real width, so the view is measured and laid out here first.
            if (view.width == 0) {
                measureAndLayout(view, parent)
            }
            // Converts the dp padding to pixels, e.g. 20 at density 2 gives 0.5 + 40 = 40.5, which
            // rounds to 41.
            outRect.top =
                (0.5f + topPadding * parent.context.resources.displayMetrics.density).roundToInt()
            // Example: parent 1000 px, 4 columns, item 200 px gives itemSpace 250 - 200 = 50 and
            // paddingLeft 50*4/5 = 40. Columns 0 to 3 then get left offsets 40, 30, 20, 10 and
            // right offsets 10, 20, 30, 40, so every gap is 40.
            val itemSpace = parent.width / count - view.width
            val paddingLeft = (itemSpace * count / (count + 1f))
            outRect.left =
                (paddingLeft - parent.getChildAdapterPosition(view) % count * (itemSpace - paddingLeft))
                    .roundToInt()
            outRect.right = itemSpace - outRect.left
        }

        private fun measureAndLayout(child: View, parent: ViewGroup) {
            // Views without layout params get WRAP_CONTENT in both directions, so the measure
            // specs below have a size to work from.
            if (child.layoutParams == null) {
                child.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            // Width is bounded exactly by the parent, minus its horizontal padding. Height is
            // unspecified, so the view can take its natural height.
            val childWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val childHeightSpec =
                View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            child.measure(
                ViewGroup.getChildMeasureSpec(
                    childWidthSpec,
                    parent.paddingLeft + parent.paddingRight,
                    child.layoutParams.width
                ),
                ViewGroup.getChildMeasureSpec(
                    childHeightSpec,
                    parent.paddingTop + parent.paddingBottom,
                    child.layoutParams.height
                )
            )
            // Lays the view out at the origin only to give it a non-zero width; the RecyclerView
            // positions it properly later.
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
        }

        val count: Int
            get() {
                return columnCount
            }
    }

    /**
     * The return inside forEachIndexed leaves updateAppStatus itself, so CMD 100 and 102 update
     * only the first item whose package matches. Every other command updates each matching item,
     * with the message parsed as the payload. A message that is not an integer makes toInt throw.
     */
    fun updateAppStatus(event: APPMessageEvent) {
        appList.forEachIndexed { index, app ->
            if (app.packageName == event.packageName) {
                if (event.CMD == 100) {
                    appMoreAdapter.notifyItemChanged(index, 100)
                    return
                }
                // CMD 102 is sent to the adapter as payload 101, not as 102.
                if (event.CMD == 102) {
                    appMoreAdapter.notifyItemChanged(index, 101)
                    return
                }
                val status: String = event.message
                appMoreAdapter.notifyItemChanged(index, status.toInt())
            }
        }
    }

    companion object {
        fun startActivity(context: Context, tag: String, id: Int) {
            val intent = Intent(context, AppMoreActivity::class.java)
            // NEW_TASK lets a non-Activity context, such as an application context, start this
            // activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // These extras are what loadAppList and the load-more listener read; an id that is
            // missing when read becomes -1.
            intent.putExtra("tag", tag)
            intent.putExtra("id", id)
            Logger4.d("lihua:: tag=$tag id=$id")
            context.startActivity(intent)
        }
    }
}
