/*
 * Runs a screen for editing a desktop's tab list: the user's chosen tabs sit in one four-column
 * grid (myTabs) and the remaining tabs in a second grid (allTabs). Intent extras give the ids
 * passed to the presenter, which answers through setupDestTab and setupAllTab; two load flags make
 * the pool exclude chosen tabs whatever order those callbacks arrive in. Tapping a tab's icon
 * moves it between the two lists and dragging reorders myTabs; either edit switches the toggle to
 * manual sorting. The complete menu item saves order and sort mode and may return the edited data,
 * while back and home restore the entry sort mode and cancel.
 */
package com.selnolix.MultiScreen.dynamic

import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.base.BaseActivity
import com.selnolix.common.view.ItemDecorationHorizontalSpaceEvenly
import com.selnolix.common.view.ToggleButton
import unnamed.AppLogUtil
import unnamed.TabEditPresenter
import unnamed.TabEditView
import unnamed.backgroundColor
import unnamed.clickWithTrigger
import unnamed.dip
import java.util.Collections

/**
 * 栏目管理页面
 * */
class TabEditActivity : BaseActivity(), TabEditView {

    /**
     * Created on first access, which is the isManual call in onCreate.
     */
    private val presenter by lazy {
        TabEditPresenter(this)
    }

    /**
     * Backing list of the rv_my_tab adapter, mutated in place so the adapter sees every change;
     * its order is what saveTabOrder stores and what the result carries.
     */
    private val myTabs = mutableListOf<TabHead>()

    /**
     * Backing list of the rv_all_tab adapter; once both loads finish it holds only tabs not in
     * myTabs.
     */
    private val allTabs = mutableListOf<TabHead>()

    /**
     * Filled from intent extras in onCreate, falling back to "" when an extra is missing, and
     * passed to presenter calls.
     */
    private var host = ""
    private var desktopId = ""
    private var desktopKey = ""

    //是否切换为内容排序
    private var isManualSort = false

    //初始进入时是自动还是内容排序，退出时恢复之前的状态
    private var wasManualOnEntry = false

    /**
     * Set by setupDestTab; cleared together with isAllLoaded when switching to automatic so the
     * reloaded lists are de-duplicated again.
     */
    private var isDestLoaded = false

    /**
     * Set by setupAllTab; whichever callback runs second sees the other flag true and removes
     * myTabs from allTabs.
     */
    private var isAllLoaded = false

    /**
     * Called after each add, remove or drag; it only changes the flag and the toggle, and the mode
     * is persisted when complete is pressed.
     */
    private fun enableManualSort() {
        isManualSort = true
        tb_sort_manual.setToggleOn()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_edit)
        host = intent.getStringExtra(HOST) ?: ""
        desktopId = intent.getStringExtra(DESKTOP_ID) ?: ""
        desktopKey = intent.getStringExtra(DESKTOP_KEY) ?: ""
        initToolbarWithTitle("全部频道")
        // Read before the toggle listener exists, so later toggling cannot change the value
        // restored on back or home.
        wasManualOnEntry =
            presenter.isManual(desktopId)   //退出时用于恢复排序方式，因为toggle 会改变 isManualSort
        tb_sort_manual.setToggle(presenter.isManual(desktopId))
        // Turning the toggle off saves automatic mode at once and reloads both lists; turning it
        // on only sets isManualSort, which is saved on complete.
        tb_sort_manual.setOnToggleChanged(listener = { checked, view ->
            isManualSort = checked
            if (!isManualSort) {
                presenter.saveIsManual(desktopId,isManualSort)  //切换为「自动」排序时保存
                // Without this reset the old flags would let the first reload callback
                // de-duplicate against stale data from the other list.
                isDestLoaded = false
                isAllLoaded = false
                presenter.getDestTabWithoutEdit(this, host, desktopId, desktopKey)
                presenter.getAllTab(this, desktopId)
            }
        }, v = tb_sort_manual)

        presenter.setTabEditView(this)
        presenter.getDestTab(this, host, desktopId, desktopKey)
        presenter.getAllTab(this, desktopId)

        // Layout managers and adapters are attached in a posted block; until then the adapter?.
        // calls in the setup callbacks do nothing, and the adapter reads the already filled list
        // when attached.
        rv_my_tab.post {
            rv_my_tab.layoutManager = GridLayoutManager(
                this,
                4,
                GridLayoutManager.VERTICAL,
                false
            )
            rv_my_tab.addItemDecoration(ItemDecorationHorizontalSpaceEvenly(4))
            rv_my_tab.adapter = object :
                RecyclerViewAdapter<TabHead>(R.layout.item_tab_edit_recycler_view, myTabs) {
                override fun bindData(holder: RecyclerViewHolder?, tab: TabHead?, i: Int) {
                    holder?.setText(R.id.tv_tab_title, tab?.name)
                    // A lockedStatus of 1 hides the edit icon, so a locked tab cannot be removed,
                    // and shows the title in translucent grey.
                    if (tab?.lockedStatus == 1L) {
                        holder?.setVisible(R.id.iv_tab_edit, View.GONE)
                            ?.setTextColor(R.id.tv_tab_title, "#794a4a4a")
                    } else {
                        holder?.setVisible(R.id.iv_tab_edit, View.VISIBLE)
                            ?.setImageResource(
                                R.id.iv_tab_edit,
                                R.drawable.icon_del_tab_edit
                            )
                            ?.setTextColor(R.id.tv_tab_title, "#ff4a4a4a")
                    }
                    (holder?.getView(R.id.iv_tab_edit) as ImageView?)?.let {
                        it.clickWithTrigger {
                            // The index is taken before removal so notifyItemRemoved gets the old
                            // position; removing the third tab reports index 2, and it reappears
                            // as the last item of the pool.
                            val index = myTabs.indexOf(tab)
                            myTabs.remove(tab)
                            tab?.let { allTabs.add(it) }
                            notifyItemRemoved(index)
                            rv_all_tab.adapter?.notifyItemInserted(allTabs.size - 1)
                            enableManualSort()
                        }
                    }
                }

                // Each cell is clipped to a rectangle with 6dp rounded corners via its outline.
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerViewHolder {
                    val view = super.onCreateViewHolder(parent, viewType)
                    view.itemView.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(
                                0,
                                0,
                                view.width,
                                view.height,
                                dip(this@TabEditActivity, 6)
                            )
                        }
                    }
                    view.itemView.clipToOutline = true
                    return view
                }
            }
        }

        // Drag is allowed in all four directions; the swipe flags are 0.
        val itemTouchHelper = ItemTouchHelper(object :
            ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP
                        or ItemTouchHelper.DOWN
                        or ItemTouchHelper.START
                        or ItemTouchHelper.END, 0
            ) {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Returning 0 movement flags keeps a locked tab from being picked up, and the
                // toast tells the user why.
                if (myTabs[viewHolder.adapterPosition].lockedStatus == 1L) {
                    Toast.makeText(this@TabEditActivity, "不可以移动", Toast.LENGTH_SHORT).show()
                    return 0
                }
                return super.getMovementFlags(recyclerView, viewHolder)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                // Dropping onto a locked tab leaves the list and adapter untouched, so the locked
                // tab keeps its slot; returning true still lets onMoved run.
                if (myTabs[toPosition].lockedStatus == 1L) return true
                // Adjacent swaps shift every item in between by one; moving from 1 to 4 swaps
                // (1,2), (2,3), (3,4), so the dragged item ends at 4 and the old items 2 to 4 move
                // to 1 to 3.
                if (fromPosition < toPosition) {
                    for (i in fromPosition until toPosition) {
                        Collections.swap(myTabs, i, i + 1)
                    }
                } else {
                    for (i in fromPosition downTo toPosition + 1) {
                        Collections.swap(myTabs, i, i - 1)
                    }
                }
                // The adapter is told of the same move just applied to myTabs, keeping positions
                // in the grid and the list aligned.
                rv_my_tab.adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                TODO("Not yet implemented")
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                // Resets the tint set in onSelectedChanged once the drag or selection ends.
                viewHolder.itemView?.backgroundColor = Color.parseColor("#ffffff")
            }

            override fun onMoved(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                fromPos: Int,
                target: RecyclerView.ViewHolder,
                toPos: Int,
                x: Int,
                y: Int
            ) {
                // Runs after onMove returns true, so any completed drag step switches to manual
                // sorting.
                enableManualSort()
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y)
            }

            override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(holder, actionState)
                // A nonzero state means an item has been picked up; the tint marks it while
                // dragging.
                if (actionState != 0) {
                    holder?.itemView?.backgroundColor = Color.parseColor("#e3e8ee")
                }
            }
        })
        itemTouchHelper.attachToRecyclerView(rv_my_tab)


        // The pool grid uses the same four-column layout and rounded cells as the chosen grid.
        rv_all_tab.post {
            rv_all_tab.layoutManager = GridLayoutManager(
                this,
                4,
                GridLayoutManager.VERTICAL,
                false
            )
            rv_all_tab.addItemDecoration(ItemDecorationHorizontalSpaceEvenly(4))
            rv_all_tab.adapter = object :
                RecyclerViewAdapter<TabHead>(R.layout.item_tab_edit_recycler_view, allTabs) {
                override fun bindData(holder: RecyclerViewHolder?, tab: TabHead?, i: Int) {
                    holder?.setText(R.id.tv_tab_title, tab?.name)
                    if (tab?.lockedStatus == 1L) {
                        holder?.setVisible(R.id.iv_tab_edit, View.GONE)
                            ?.setTextColor(R.id.tv_tab_title, "#794a4a4a")
                    } else {
                        holder?.setVisible(R.id.iv_tab_edit, View.VISIBLE)
                            ?.setImageResource(
                                R.id.iv_tab_edit,
                                R.drawable.icon_add_tab_edit
                            )
                            ?.setTextColor(R.id.tv_tab_title, "#ff4a4a4a")
                    }
                    (holder?.getView(R.id.iv_tab_edit) as ImageView?)?.let {
                        it.clickWithTrigger {
                            // Mirror of the removal above: the tab leaves the pool and is appended
                            // to the end of myTabs.
                            val index = allTabs.indexOf(tab)
                            allTabs.remove(tab)
                            tab?.let { myTabs.add(it) }
                            notifyItemRemoved(index)
                            rv_my_tab.adapter?.notifyItemInserted(myTabs.size - 1)
                            enableManualSort()
                        }
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerViewHolder {
                    val view = super.onCreateViewHolder(parent, viewType)
                    view.itemView.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(
                                0,
                                0,
                                view.width,
                                view.height,
                                dip(this@TabEditActivity, 6)
                            )
                        }
                    }
                    view.itemView.clipToOutline = true
                    return view
                }
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Order is saved first in every case; sort mode and a result are handled only when the
        // presenter holds destTabOriginData.
        if (item.itemId == R.id.complete_tab_edit) {
            //移动之后栏目顺序发生变化
            presenter.run {
                saveTabOrder(desktopId,myTabs)
                if (destTabOriginData != null) {
                    //保存排序方式
                    saveIsManual(desktopId,isManualSort)
                    // With no change the activity still saves order and mode but returns
                    // RESULT_CANCELED, so the caller receives no data.
                    val isChanged = presenter.checkChanged(myTabs)
                    AppLogUtil.d("tabedit: isChanged = $isChanged")
                    if(isChanged){
                        destTabOriginData.desktopTabList = myTabs   //如果了排序，就按照排序后的赋值其中一项
                        val data = Intent()
                        // The caller reads the edited object under TAB_DATA, with desktopTabList
                        // replaced by the current myTabs.
                        data.putExtra(TAB_DATA, destTabOriginData)
                        setResult(RESULT_OK, data)
                    }else{
                        setResult(RESULT_CANCELED)
                    }
                } else {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }
            return true
        }
        if (item.itemId == android.R.id.home) {
            // Saving the entry mode undoes any toggle change made on this screen, since automatic
            // mode is saved the moment it is chosen.
            presenter.saveIsManual(desktopId,wasManualOnEntry)  // 返回退出时直接保存进入时的状态
            setResult(RESULT_CANCELED)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Handled before the default key handling, so the activity finishes here with
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves like home: it restores the entry sort mode and returns RESULT_CANCELED.
            presenter.saveIsManual(desktopId,wasManualOnEntry)
            setResult(RESULT_CANCELED)
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setupAllTab(list: List<TabHead>?) {
        // A null list leaves the pool empty; removal relies on TabHead equality, so with pool
        // A,B,C,D and chosen B,D the pool becomes A,C.
        allTabs.clear()
        list?.let { allTabs.addAll(it) }
        isAllLoaded = true
        if (isDestLoaded) {
            allTabs.removeAll(myTabs)
        }
        rv_all_tab.adapter?.notifyDataSetChanged()
    }

    /**
     * Replaces the chosen tabs and refreshes their grid at once; the pool is filtered here only if
     * its load has already finished.
     */
    override fun setupDestTab(list: List<TabHead>?) {
        myTabs.clear()
        list?.let { myTabs.addAll(it) }
        rv_my_tab.adapter?.notifyDataSetChanged()
        isDestLoaded = true
        if (isAllLoaded) {
            allTabs.removeAll(myTabs)
            rv_all_tab.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_tab_edit_dynamic, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Intent extra keys for the three inputs, and the result extra key for the edited tab data.
     */
    companion object {
        const val HOST = "host"
        const val DESKTOP_ID = "desktopId"
        const val DESKTOP_KEY = "desktopKey"
        const val TAB_DATA = "tab_data"
    }

    // the views that the Kotlin synthetics of activity_tab_edit named
    private val tb_sort_manual: ToggleButton get() = findViewById(R.id.tb_sort_manual)
    /**
     * Each access looks the view up again with findViewById rather than caching it.
     */
    private val rv_my_tab: RecyclerView get() = findViewById(R.id.rv_my_tab)
    private val rv_all_tab: RecyclerView get() = findViewById(R.id.rv_all_tab)

}
