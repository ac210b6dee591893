/*
 * Shows a three-column grid of albums for one first-level category, filtered by at most one
 * selected tag per tag row. onCreate reads the ids from the intent and builds the grid. It then
 * starts a background request for the tag rows and, without waiting for it, loads the first page
 * using only the third-level id. initTabs turns each tag row into a label plus a horizontal tag
 * list, and tapping either one updates tagIdArray and calls reload. loadData fetches pages of 15
 * albums off the main thread and appends them, and loadGeneration lets it drop responses made for
 * an earlier filter.
 */
package com.selnolix.multiscreen.video

import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.selnolix.common.adapter.GrideSpaceItemDecoration
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.databinding.ActivityVideoCategoryBinding
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.CateGoryVideoResponse
import com.selnolix.multiscreen.video.entity.CategoryResponse
import com.selnolix.multiscreen.video.entity.Tag
import com.selnolix.router.RouterServices

import java.net.URL

import kotlin.io.readBytes

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread

import unnamed.ApiEndpoints
import unnamed.ContextUtil
import unnamed.AppLogUtil
import unnamed.TextViewUtil
import unnamed.ViewUtil

class VideoCategoryActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoCategoryBinding

    private var firstId: String? = "" // 第一级分类id
    private var thirdId: String? = "" // 第三级分类id
    private var title: String? = "" // 标题
    /**
     * Only its size is read here, to size tagIdArray.
     */
    private var tagList: List<Tag> = ArrayList()
    /**
     * One slot per tag row, holding that row's selected tag id, or null when the row's label is
     * selected. For example, with two rows and a tag picked only in the second, it is [null,
     * tagid]. It is created only when the category response has a taglist, so code outside the tag
     * rows must check isInitialized first.
     */
    private lateinit var tagIdArray: Array<String?>
    private var tabRecyclerViews: MutableList<RecyclerView> = ArrayList()
    private var total = -1
    /**
     * Next page to request: it starts at 1, goes up by one after each successful response and is
     * set back to 1 by reload.
     */
    private var page = 1
    /**
     * Bumped by reload; each loadData call captures the value at its start and ignores its
     * response if the value has changed since.
     */
    private var loadGeneration = 0
    /**
     * Backing list shared with adapter2, so clearing or appending here changes what the grid shows
     * after the next notify.
     */
    private var albumList: MutableList<Album> = ArrayList()
    private val adapter2 by lazy {
        object : RecyclerViewAdapter<Album>(R.layout.item_video_recyclerview, albumList) {
            override fun bindData(holder: RecyclerViewHolder?, bean: Album?, position: Int) {
                holder?.setImageByUrl(
                    this@VideoCategoryActivity,
                    R.id.iv_poster,
                    bean!!.listposter,
                    R.drawable.default_video_display
                )
                holder?.setText(R.id.tv_title, bean!!.albumname)
                // Visibility is reset first because holders are recycled and an earlier bind may
                // have hidden the score view.
                holder?.setVisible(R.id.tv_score, View.VISIBLE)
                // Types 2 and 4 show no score. Type 6 shows the period on a dark translucent
                // badge, hidden when the period is empty. Every other type shows the score in
                // orange.
                if ((bean?.albumtype == 2 || bean?.albumtype == 4)) {
                    holder?.getView<TextView>(R.id.tv_score)?.visibility = View.GONE
                } else if (bean?.albumtype == 6) {
                    val scoreView = holder?.getView<TextView>(R.id.tv_score)
                    scoreView?.let {
                        it.textSize = 12f
                        TextViewUtil.setTextColor(it, Color.parseColor("#ffffff"))
                        TextViewUtil.setBackgroundColor(it, Color.parseColor("#33000000"))
                        it.text = bean.period
                    }
                    if (TextUtils.isEmpty(bean.period)) {
                        scoreView?.visibility = View.GONE
                    }
                } else {
                    // Setting the size and colour and clearing the background undoes the type-6
                    // badge styling that a recycled holder may still carry.
                    holder?.getView<TextView>(R.id.tv_score)?.let {
                        it.textSize = 14f
                        TextViewUtil.setTextColor(it, Color.parseColor("#FFA44F"))
                        it.background = null
                    }
                    holder?.setText(R.id.tv_score, bean!!.score)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                val holder = super.onCreateViewHolder(parent, viewType)
                // 圆角
                holder.getView<ImageView>(R.id.iv_poster).let {
                    // Clips the poster to a rounded rectangle with a 6 dp radius. It is set once
                    // per holder, and the size is read inside getOutline rather than captured
                    // here.
                    it.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            val radius = ContextUtil.dip(this@VideoCategoryActivity, 6)
                            outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
                        }
                    }
                    it.clipToOutline = true
                }
                return holder
            }

            /**
             * Maps the clicked child back to an index in albumList, so it relies on adapter
             * positions matching albumList order.
             */
            override fun onClick(view: View?) {
                val position = binding.recyclerView.getChildAdapterPosition(view!!)
                // A plain substring test on the raw bootparam text. Only that exact key-value text
                // selects the four-argument call; any other spacing falls through to the
                // two-argument call.
                if (albumList[position].bootparam.contains("\"package_name\":\"com.selnolix.apkhall.edu\"")) {
                    RouterServices.sVideoRouter.startVideoDetail(
                        this@VideoCategoryActivity,
                        albumList[position].aid.toString(),
                        "com.selnolix.apkhall.edu",
                        false
                    )
                } else {
                    RouterServices.sVideoRouter.startVideoDetail(
                        this@VideoCategoryActivity,
                        albumList[position].aid.toString()
                    )
                }
            }
        }
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreate assigns binding.
     */
    fun getBinding(): ActivityVideoCategoryBinding {
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_category)
        binding.lifecycleOwner = this
        firstId = intent.getStringExtra("first_id")
        thirdId = intent.getStringExtra("third_id")
        title = intent.getStringExtra("title")
        initToolbarWithTitle(title ?: "分类")
        // Covers both a missing and an empty first_id; nothing is built or requested in that case.
        if (TextUtils.isEmpty(firstId)) {
            Toast.makeText(this, "分类不存在", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        initView()
        // Runs in parallel with the first loadData call below. A failure here closes the screen
        // even if the album page loaded.
        doAsync {
            val response: CategoryResponse? = try {
                var result = URL(ApiEndpoints.getCategoryInfo(firstId!!)).readBytes()
                    .toString(Charsets.UTF_8)
                AppLogUtil.d("分类: $result")
                JSON.parseObject(result, CategoryResponse::class.java)
            } catch (e: Exception) {
                null
            }
            uiThread {
                // A failed request or a non-zero status closes the screen; a missing taglist leaves
                // the screen without tag rows.
                if (response != null && response.status == 0L) {
                    if (response.taglist != null) {
                        tagList = response.taglist
                        // Every slot starts null, so no row has a tag selected until initTabs
                        // preselects the third-level one.
                        tagIdArray = arrayOfNulls(tagList.size)
                        initTabs(response)
                    }
                } else {
                    Toast.makeText(this@VideoCategoryActivity, "数据加载失败，请重试", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
        // Sends only the third-level id because the tag rows may not exist yet; later loads send
        // tagIdArray.
        loadData(arrayOf(thirdId))
    }


    /**
     * Builds one row per top-level tag, made of a label and a horizontal list of its child tags,
     * and appends the rows to llTabs in response order. It must run after tagIdArray is sized,
     * since each row writes into it by index.
     */
    private fun initTabs(response: CategoryResponse) {
        response.taglist.forEachIndexed { index, category ->
            // Tab
            val llTab = LinearLayout(this)
            llTab.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            ViewUtil.setLeftPadding(llTab, ContextUtil.dip(this, 16))
            llTab.orientation = LinearLayout.HORIZONTAL
            val tvTab = TextView(this)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                ContextUtil.dip(this, 30)
            )
            layoutParams.bottomMargin = ContextUtil.dip(this, 5)
            TextViewUtil.setTextColor(tvTab, Color.parseColor("#4a4a4a"))
            tvTab.textSize = 14f
            tvTab.text = category.tagword
            tvTab.gravity = Gravity.CENTER
            tvTab.setPadding(
                ContextUtil.dip(this, 12),
                ContextUtil.dip(this, 5),
                ContextUtil.dip(this, 12),
                ContextUtil.dip(this, 5)
            )
            tvTab.layoutParams = layoutParams
            // The label starts highlighted, meaning no tag is selected; binding a selected child
            // tag later dims it.
            highlightTag(tvTab)
            // 预选第三级分类对应的标签
            var position = -1
            // If a child tag's id matches thirdId, the row starts with that tag selected and its
            // list is scrolled to it. With duplicate matches, the last one wins.
            category.taglist.forEachIndexed { tagIndex, tag ->
                if (tag.tagid.toString() == thirdId) {
                    tagIdArray[index] = thirdId
                    position = tagIndex
                }
            }

            val recyclerView = RecyclerView(this)
            recyclerView.layoutManager =
                LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            val adapter =
                object : RecyclerViewAdapter<Tag>(
                    R.layout.item_tag_recyclerview_category,
                    category.taglist
                ) {
                    override fun bindData(holder: RecyclerViewHolder?, bean: Tag?, position: Int) {
                        holder?.setText(R.id.tv_tag, bean?.tagword)
                        // Ids are compared as strings. The selected child is highlighted and the
                        // row label dimmed, while every other child is reset because views are
                        // recycled.
                        if ("${bean?.tagid}" == tagIdArray[index]) {
                            highlightTag(holder?.getView(R.id.tv_tag))
                            resetTag(tvTab)
                        } else {
                            resetTag(holder?.getView(R.id.tv_tag))
                        }
                    }

                    override fun onClick(view: View?) {
                        val position = recyclerView.getChildAdapterPosition(view!!)
                        // Replaces this row's previous choice. The whole row is then rebound so
                        // only the new tag stays highlighted, and the grid reloads from page 1.
                        tagIdArray[index] = getList()[position].tagid.toString()
                        notifyDataSetChanged()
                        resetTag(tvTab)
                        reload()
                    }
                }
            recyclerView.adapter = adapter
            if (position >= 0) {
                recyclerView.scrollToPosition(position)
            }
            // 点击Tab取消该行的标签选择
            tvTab.onClick {
                highlightTag(tvTab)
                // Null means this row adds no tag to the query.
                tagIdArray[index] = null
                recyclerView.adapter?.notifyDataSetChanged()
                reload()
            }
            tabRecyclerViews.add(recyclerView)
            llTab.addView(tvTab)
            llTab.addView(recyclerView)
            binding.llTabs.addView(llTab)
        }
    }

    private fun resetTag(view: TextView?) {
        view?.setTextColor(Color.parseColor("#4a4a4a"))
        view?.let { TextViewUtil.setBackgroundResource(it, 0) }
    }

    /**
     * The counterpart of resetTag; the label and the tags of a row use the same pair to show
     * selection.
     */
    private fun highlightTag(view: TextView?) {
        view?.setTextColor(Color.parseColor("#007aff"))
        view?.setBackgroundResource(R.drawable.bg_tag_selected_video_category_drawable)
    }

    /**
     * The generation is bumped before loading so that an in-flight response for the old filter is
     * dropped instead of being appended to the cleared list.
     */
    private fun reload() {
        this@VideoCategoryActivity.albumList.clear()
        page = 1
        loadGeneration++
        loadData(tagIdArray)
    }

    /**
     * The scroll listener casts to LinearLayoutManager, which works because GridLayoutManager
     * extends it.
     */
    private fun initView() {
        binding.recyclerView.layoutManager =
            GridLayoutManager(this@VideoCategoryActivity, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.addItemDecoration(GrideSpaceItemDecoration(3, ContextUtil.dip(this, 8), false))
        binding.recyclerView.adapter = adapter2
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Remembers whether the latest scroll step moved down, so reaching the end while
                // scrolling up loads nothing.
                scrolledDown = dy > 0
            }

            private var scrolledDown = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page only once scrolling settles with the last item fully
                    // visible after a downward scroll.
                    if (layoutManager!!.findLastCompletelyVisibleItemPosition()
                        == layoutManager.itemCount - 1 && scrolledDown
                    ) {
                        // Uses the row selections once they exist; otherwise it repeats the
                        // initial third-level-only query.
                        loadData(if (this@VideoCategoryActivity::tagIdArray.isInitialized) tagIdArray else arrayOf(thirdId))
                    }
                }
            }
        })
    }

    /**
     * Requests the current page of 15 albums for firstId and the given tag ids on a background
     * thread, then appends the results or reports failure on the UI thread.
     */
    private fun loadData(tagIds: Array<String?>) {
        // The loading view and hidden grid are used only when nothing is shown yet, so later pages
        // load below the visible albums.
        if (albumList.isEmpty()) {
            showLoading()
            binding.recyclerView.visibility = View.GONE
        }
        binding.emptyLayout.root.visibility = View.GONE
        val generation = loadGeneration
        doAsync {
            val response: CateGoryVideoResponse? = try {
                var result = URL(
                    ApiEndpoints.getCategoryVideo(
                        firstId,
                        tagIds,
                        page,
                        15
                    )
                ).readBytes()
                    .toString(Charsets.UTF_8)
                AppLogUtil.d("标签检索: $result")
                JSON.parseObject(result, CateGoryVideoResponse::class.java)
            } catch (e: Exception) {
                null
            }
            uiThread {
                // For example, a scroll load starts at generation 0, and a tag tap then makes it
                // 1; when the old response arrives, 0 != 1, so it is dropped.
                if (generation != loadGeneration) return@uiThread
                if (response != null && response.status == 0L) {
                    albumList.addAll(response.albumlist)
                    total = response.rcount
                    // The page only advances on success, so the next scroll requests a failed page
                    // again.
                    page++
                    (binding.recyclerView.adapter as RecyclerViewAdapter<*>).notifyDataSetChanged()
                } else {
                    Toast.makeText(this@VideoCategoryActivity, "获取数据失败，请重试", Toast.LENGTH_SHORT)
                        .show()
                    // A failure after some pages keeps the screen and its albums; only a failure
                    // with nothing shown closes it.
                    if (albumList.isEmpty()) {
                        finish()
                    }
                }
                // These still run after finish is called, so the empty layout shows while the
                // screen closes.
                hideLoading()
                if (albumList.isEmpty()) {
                    showEmpty()
                } else {
                    showList()
                }
            }
        }
    }

    private fun showLoading() {
        binding.loadingView.setStatus(6)
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
        binding.loadingView.setStatus(0)
    }

    /**
     * Together with showList, it leaves exactly one of the grid and the empty layout visible.
     */
    private fun showEmpty() {
        // 无内容
        binding.recyclerView.visibility = View.GONE
        binding.emptyLayout.root.visibility = View.VISIBLE
    }

    private fun showList() {
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyLayout.root.visibility = View.GONE
    }
}
