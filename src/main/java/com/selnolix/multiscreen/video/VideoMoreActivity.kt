/*
 * Shows the albums of one column in a 3-column grid and loads more pages as the user scrolls.
 * onCreate reads column_id, binds the adapter to mAlbumList in initView and requests the first
 * page. getData fetches a page in the background, parses it into MoreContent and, on the UI
 * thread, appends the albums, stores the total, advances pageIndex and refreshes the list. The
 * scroll listener calls getData again when scrolling down stops with the last item fully visible.
 * mLoading and mTotal guard against overlapping requests and requests past the end.
 */
package com.selnolix.multiscreen.video

import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.selnolix.common.adapter.GrideSpaceItemDecoration
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.MoreContent
import com.selnolix.router.RouterServices
import java.net.URL
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import unnamed.ApiEndpoints
import unnamed.ContextUtil
import unnamed.LogUtil
import unnamed.TextViewUtil

class VideoMoreActivity : BaseActivity() {
    /**
     * The next page to request; it advances only after a successful response, so a failed page is
     * requested again.
     */
    private var pageIndex = 1
    private val pageSize = 15

    private var mColumnId = ""
    private var mTotal = -1
    /**
     * Set before the background request starts and cleared on the UI thread; it drops the repeated
     * scroll triggers that arrive while a page is in flight.
     */
    private var mLoading = false
    // 公用一个数据源
    private val mAlbumList = mutableListOf<Album>()

    fun getData() {
        when {
            // For example, with mTotal 30 and 30 albums loaded, this only logs and no request is
            // made.
            mTotal > 0 && mAlbumList.size >= mTotal -> LogUtil.d("mTotal = $mTotal albumList.size = ${mAlbumList.size} ,已经没有更多内容了")
            mLoading -> LogUtil.d("pageIndex = $pageIndex is loading")
            else -> {
                mLoading = true
                doAsync {
                    // Any exception from the URL, the network read or the JSON parse yields null
                    // and is handled below as a failure.
                    val moreContent = try {
                        val urlStr = ApiEndpoints.getMoreContent(mColumnId, pageIndex, pageSize)
                        val url = URL(urlStr)
                        // A blocking read, which is why it runs inside doAsync rather than on the
                        // UI thread.
                        val text = url.readText()
                        LogUtil.d("获取更多内容: $text")
                        JSON.parseObject(text, MoreContent::class.java)
                    } catch (e: Exception) {
                        LogUtil.d("获取更多内容失败: $e")
                        null
                    }
                    uiThread {
                        mLoading = false
                        // Only status 0 counts as success; a parsed response with any other status
                        // takes the failure branch.
                        if (moreContent != null && moreContent.status == 0) {
                            mAlbumList.addAll(moreContent.albumlist)
                            mTotal = moreContent.rcount
                            pageIndex++
                            (findViewById<RecyclerView>(R.id.recycler_view).adapter as RecyclerViewAdapter<*>).notifyDataSetChanged()
                        } else {
                            Toast.makeText(this@VideoMoreActivity, "获取数据失败，请重试", Toast.LENGTH_SHORT).show()
                            // The screen closes only when there is nothing to show; if earlier
                            // pages are loaded, the toast alone lets the user scroll to retry.
                            if (mAlbumList.isEmpty()) {
                                finish()
                            }
                        }
                    }
                }
            }
        }
    }

    fun initView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager

        recyclerView.addItemDecoration(GrideSpaceItemDecoration(3, ContextUtil.dip(this, 8), false))

        recyclerView.adapter = object : RecyclerViewAdapter<Album>(R.layout.item_video_recyclerview, mAlbumList) {
            override fun onClick(v: View?) {
                val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
                val position = recyclerView.getChildAdapterPosition(v!!)
                // A plain substring test on the bootparam JSON text; on a match, the detail screen
                // is opened with that package name and false, otherwise with the aid alone.
                if (mAlbumList[position].bootparam.contains("\"package_name\":\"com.selnolix.apkhall.edu\"")) {
                    RouterServices.sVideoRouter.startVideoDetail(this@VideoMoreActivity, mAlbumList[position].aid.toString(), "com.selnolix.apkhall.edu", false)
                } else {
                    RouterServices.sVideoRouter.startVideoDetail(this@VideoMoreActivity, mAlbumList[position].aid.toString())
                }
            }


            override fun bindData(holder: RecyclerViewHolder?, item: Album?, position: Int) {
                // A null holder skips binding; item is assumed non-null through item!!.
                holder ?: return
                holder.setImageByUrl(this@VideoMoreActivity, R.id.iv_poster,item!!.listposter,R.drawable.default_video_display)
                holder.setText(R.id.tv_title, item.albumname)
                // Holders are recycled and albumtype 2, 4 or 6 may hide or restyle tv_score, so
                // each bind first makes it visible again.
                holder.setVisible(R.id.tv_score, View.VISIBLE)

                // Type 2 or 4 hides the score. Type 6 shows period as a 12sp white badge on
                // translucent black and hides it when period is empty. Any other type shows score
                // in orange at 14sp.
                when (item.albumtype) {
                    2, 4 ->
                        holder.getView<TextView>(R.id.tv_score)?.visibility = View.GONE

                    6 -> holder.getView<TextView>(R.id.tv_score)?.apply {
                        textSize = 12f
                        TextViewUtil.setTextColor(this, Color.parseColor("#ffffff"))
                        TextViewUtil.setBackgroundColor(this, Color.parseColor("#33000000"))
                        text = item.period
                        if (TextUtils.isEmpty(item.period)) visibility = View.GONE
                    }
                    else -> holder.getView<TextView>(R.id.tv_score)?.apply {
                        textSize = 14f
                        TextViewUtil.setTextColor(this, Color.parseColor("#FFA44F"))
                        // Clears a background a recycled view may still carry from the type 6
                        // badge style.
                        background = null
                    }.run {
                        // Runs only in the else branch, after the styling above.
                        holder.setText(R.id.tv_score, item.score)
                    }
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                val holder = super.onCreateViewHolder(parent, viewType)
                // Clips the poster to a rounded rectangle with 6dp corners, set once per created
                // holder; getOutline uses the view's current size.
                holder.getView<ImageView>(R.id.iv_poster).apply {
                    outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(0, 0, view.width, view.height, ContextUtil.dip(this@VideoMoreActivity, 6).toFloat())
                        }
                    }
                    clipToOutline = true
                }
                return holder
            }
        }

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrollingDown = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                val layoutManger = recyclerView.layoutManager as LinearLayoutManager?
                when (newState) {
                // 停止
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        val lastVisibleItem = layoutManger!!.findLastCompletelyVisibleItemPosition()
                        val totalItemCount = layoutManger.itemCount
                        // For example, with 15 items the request fires when item 14 is fully
                        // visible and the last scroll moved downward.
                        if (lastVisibleItem == totalItemCount - 1 && scrollingDown) {
                            getData()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 手指向上滑,dy>0
                scrollingDown = dy > 0
            }
        })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_more)
        // Throws if the launching intent has no column_id extra.
        mColumnId = intent.getStringExtra("column_id")!!

        initToolbarWithTitle("更多内容")
        initView()
        // Comes after initView so the adapter exists when a response calls notifyDataSetChanged.
        getData()
    }
}
