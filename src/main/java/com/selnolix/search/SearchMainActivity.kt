/*
 * Runs the search screen: a text box with live suggestions, search history, category hot lists and
 * a two-tab result pager, each shown or hidden as the keyword changes. Every typed or programmatic
 * change to the text box is copied into the view model's keyWord, and the keyWord observer decides
 * which layers are visible. Every search entry point (suggestion, hint, history, hot item, Enter,
 * search icon) goes through startSearch, which sets the text, hides the keyboard, records history
 * and analytics, and shows the result layer. The one-shot suppressTips flag is set just before
 * startSearch so that its own setText does not reopen the suggestion layer.
 */
package com.selnolix.search

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.common.base.BaseActivity
import com.selnolix.search.adapter.HotListAdapter
import com.selnolix.search.adapter.MyViewPagerAdapter
import com.selnolix.search.adapter.SearchTipAdapter
import com.selnolix.search.bean.Data
import com.selnolix.search.databinding.SearchMainActivityBinding
import com.selnolix.search.fragment.BaseFragment
import com.selnolix.search.fragment.SearchFragment
import com.selnolix.search.view.FlowLayout
import com.selnolix.search.viewModel.SearchMainViewModel
import com.quavinor.kk_animation.Techniques
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Analytics
import unnamed.AnimationUtil
import com.selnolix.konkaim.ui.BaseDialog
import unnamed.ContentFilter
import unnamed.JsonHolder
import com.pelvara.util.LogUtils as Logger4
import unnamed.SearchApi
import unnamed.SoftKeyBoardUtil
import unnamed.StatusBarUtil
import unnamed.ViewVisibilityUtil

/**
 * Holds the view state that the observers and click handlers share: the keyword flags, the tip
 * adapter and the hot-list adapters, which are rebuilt from the view model.
 */
class SearchMainActivity : BaseActivity() {
    private lateinit var binding: SearchMainActivityBinding
    private lateinit var baseDialog: BaseDialog
    private lateinit var tipAdapter: SearchTipAdapter
    /**
     * One-shot flag: set before a programmatic search, then read and reset by the keyWord observer
     * on the next non-empty keyword, so that single update skips showing and loading suggestions.
     */
    var suppressTips = false
    val viewModel by viewModels<SearchMainViewModel>()
    /**
     * Indexed by Data.type, so only types 0 to 6 have a label here.
     */
    val categories =
        arrayListOf("综合", "电影", "电视剧", "综艺", "动漫", "少儿", "应用")
    val hotSearchTitles = ArrayList<String>()
    val hotSearchLists = ArrayList<List<String>>()
    val hotListViews = ArrayList<View>()
    val hotListAdapters = ArrayList<HotListAdapter>()
    /**
     * Read from the "from" intent extra; setSearchAftVisible uses it to choose the first result
     * tab.
     */
    private var from = ""
    /**
     * True while the box still shows the hint supplied by the view model. The first non-empty
     * keyword replaces the hint with a prompt and clears this flag, so the hint can no longer be
     * searched as a term.
     */
    var isDefaultHint = true
    private var pageTitles = arrayListOf<String>("视频","应用")
    /**
     * Page order matches pageTitles: SearchFragment(0) is the video page and SearchFragment(1) the
     * app page.
     */
    private var fragments = arrayListOf<BaseFragment>(SearchFragment(0),SearchFragment(1))
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.search_main_activity)
        // Grows the toolbar by the status bar height and pads its top by the same amount, so its
        // contents sit below the status bar at their original height.
        binding.searchToolbar.layoutParams.height = binding.searchToolbar.layoutParams.height + StatusBarUtil.getInstance().getStatusBarHeight(
                this
            )
        binding.searchToolbar.setPadding(
            0,
            StatusBarUtil.getInstance().getStatusBarHeight(this), 0, 0
        )
        // While the soft keyboard is shown, the hot scroll view's touch listener returns true and
        // consumes every touch, so the hot lists can't be scrolled or tapped. Returning false when
        // it hides passes touches through again.
        SoftKeyBoardUtil
            .setListener(this, object : SoftKeyBoardUtil.OnSoftKeyBoardListener {
                override fun keyBoardShow(height: Int) {
                    Logger4.d("devtag SoftKeyBoardListener keyBoardShow")
                    binding.hotScrollView.setOnTouchListener(View.OnTouchListener { v, event -> true })
                }

                override fun keyBoardHide(height: Int) {
                    Logger4.d("devtag SoftKeyBoardListener keyBoardHide")
                    binding.hotScrollView.setOnTouchListener(View.OnTouchListener { v, event -> false })
                }

            })
        binding.viewModel=viewModel
        binding.lifecycleOwner=this
        // Each load is only requested here; the hotLists, historyItem and keyWord observers
        // registered below apply the results.
        viewModel.loadHotList()
        viewModel.loadQueryDefault()
        viewModel.loadHistory()
        from=intent.getStringExtra("from") ?: ""
        Logger4.d("devtag  open searchMainActivity $from ")
        binding.searchAftViewpager.adapter=MyViewPagerAdapter(supportFragmentManager,fragments,pageTitles)
        binding.tabLayout.setupWithViewPager(binding.searchAftViewpager)
        binding.searchAftViewpager.currentItem=0
        // A suggestion click searches the tapped text with the "联想结果" source label, then hides the
        // suggestion layer.
        tipAdapter = SearchTipAdapter(ArrayList<String>()) { position ->
            Logger4.d("devtag tip click ${tipAdapter.baseList[position]}")
            suppressTips=true
            startSearch(tipAdapter.baseList[position],"联想结果")
            setTipsVisible(false)
        }
        binding.tipRecyclerView.adapter = tipAdapter
        binding.tipRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.backView.setOnClickListener {
            this.finish()
        }
        // With an empty keyword it searches the hint only while isDefaultHint is still true,
        // otherwise it shows the empty toast. Relies on keyWord holding a non-null value, since !!
        // throws on null.
        binding.searchIcon.setOnClickListener {
            val hint = binding.searchContactString.hint
            hint?.let {
                if (viewModel.keyWord.value!!.isEmpty()){
                    if (isDefaultHint){
                        suppressTips=true
                        startSearch(it.toString(),"热搜词")
                    }else{
                        showEmptyToast()
                    }
                }else{
                    suppressTips=true
                    setTipsVisible(false)
                    startSearch(viewModel.keyWord.value!!,"直接搜索")
                }
            }
        }
        // Rotates the more icon for 800 ms, with the direction depending on whether the flow
        // layout folded up or opened.
        binding.historyFlowLayout.setFoldCallBack(object : FlowLayout.FoldCallBack {
            override fun callBack(isFoldUp: Boolean) {
                AnimationUtil.with(
                    if (isFoldUp) Techniques.RotationReHeadstandAnimator else Techniques.RotationHeadstandAnimator
                )
                    .duration(800)
                    .playOn(binding.historyMoreIcon)
            }
        })
        // Searches the history entry at the tapped index, so the flow layout's positions must
        // match the order of historyItem.
        binding.historyFlowLayout.setFlowOnClick(object : FlowLayout.ItemClickListener {
            override fun callBack(position: Int) {
                suppressTips=true
                setTipsVisible(false)
                val get = viewModel.historyItem.value!![position]
                startSearch(get,"历史记录")
            }
        })
        // A long press asks to delete only that entry, while the delete button passes -1 to clear
        // all entries.
        binding.historyFlowLayout.setFlowLongOnClick(object : FlowLayout.ItemLongClickListener {
            override fun callBack(position: Int) {
                showDeleteDialog(position)
            }
        })
        // Besides toggling the fold, it starts a searchApp request with a fixed term whose result
        // is only logged.
        binding.historyMoreLayout.setOnClickListener {
            binding.historyFlowLayout.openOrClose()
            lifecycleScope.launch {
                val searchApp = SearchApi.searchApp("龙无目")
                Log.d("devtag","searchApp == " + JsonHolder.instance.toJson(searchApp))
            }
        }
        val inputFilters = arrayOf<InputFilter>(ContentFilter())
        binding.searchContactString.filters=inputFilters
        // ContentFilter runs before this watcher, so keyWord receives the filtered text. setText
        // calls from startSearch and the clear button also pass through here.
        binding.searchContactString.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.keyWord.value = s.toString()
            }

        })
        // Handles only Enter on ACTION_UP. The three checks run in order: a typed keyword is
        // searched; otherwise the default hint is searched if it is non-empty; otherwise the empty
        // toast is shown. ACTION_DOWN and other keys return false.
        binding.searchContactString.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                // 如果是enter键，关闭软键盘并发起搜索
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        val keyword = viewModel.keyWord.value!!
                        if (keyword.isNotEmpty()) {
                            setTipsVisible(false)
                            suppressTips=true
                            startSearch(keyword,"直接搜索")
                            return true
                        }
                    }
                }
                // Reached only with an empty keyword. Example: keyword "", isDefaultHint true,
                // hint "abc" searches "abc" with the "热搜词" label.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP && isDefaultHint) {
                        val value = binding.searchContactString.hint
                        if (!value.isNullOrEmpty()) {
                            setTipsVisible(false)
                            suppressTips=true
                            startSearch(value.toString(),"热搜词")
                            return true
                        }
                    }
                }
                // Here the keyword is empty and no usable default hint exists, so Enter is
                // consumed and shows the toast.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        if (viewModel.keyWord.value!!.isEmpty()) {
                            showEmptyToast()
                            return true
                        }
                    }
                }
                return false
            }

        })
        binding.historyDeleteButton.setOnClickListener {
            showDeleteDialog(-1)
        }
        // An empty list clears the items but leaves the section's visibility as it is. It is
        // hidden only by the delete-all path in showDeleteDialog().
        viewModel.historyItem.observe(this) {
            if (it.isNotEmpty()) {
                binding.historyFlowLayout.setData(it)
                if (binding.searchHistory.visibility==View.GONE) {
                    ViewVisibilityUtil.appear(binding.searchHistory)
                }
            } else {
                binding.historyFlowLayout.clearData()
            }
        }
        // Drives layer visibility from the keyword. A non-empty keyword shows the clear button
        // and, unless suppressTips is set, opens the suggestions and loads them for the new word.
        // An empty keyword hides suggestions, results and the clear button.
        viewModel.keyWord.observe(this) {
            Logger4.d("devtag searchByKeyWordResponseBean  ---- $it")
                if (it.isNotEmpty()){
                    if (isDefaultHint) {
                        binding.searchContactString.setHint("请输入想要搜索的内容")
                        isDefaultHint = false
                    }
                    setClearButtonVisible(true)
                    if (!suppressTips){
                        setTipsVisible(true)
                        tipAdapter.setKeyWord(it)
                        viewModel.loadSearchTips()
                    }else{
                        // Consumes the flag so that the next typed change shows suggestions again.
                        suppressTips=false
                    }
                 }else{
                     // Clearing the text hides the result layer too, so the screen returns to
                     // history and hot lists.
                     setTipsVisible(false)
                    setSearchAftVisible(false)
                    setClearButtonVisible(false)
                }
        }
        // Setting "" goes through the watcher and the keyWord observer, which hides the layers.
        binding.clearButton.setOnClickListener {
            binding.searchContactString.setText("")
        }
        viewModel.searchTips.observe(this) {
            Logger4.d("devtag searchByKeyWordResponseBean  -++- $it")
            // The cast throws if searchTips holds a list that is not an ArrayList.
            tipAdapter.replaceData(it as ArrayList<String>) // 联想搜索数据
        }

        // A null or empty list returns early and leaves the previous hot lists on screen.
        // Otherwise every list and the container are cleared and rebuilt, so repeated emissions do
        // not duplicate views.
        viewModel.hotLists.observe(this) {
            // 热搜
            if (it==null || it.isEmpty()){
                return@observe
            }
            hotSearchTitles.clear()
            hotSearchLists.clear()
            hotListViews.clear()
            hotListAdapters.clear()
            binding.hotLinearLayout.removeAllViews() // 先清除后添加
            for (index in it.indices) {
                val category: Data = it[index]
                // Types outside 0 to 6 are skipped, which keeps the categories lookup below in
                // range.
                if (category.type in 0..6) {
                    // Copies the list so that inserting the category label at index 0 does not
                    // change the bean's list. The cast throws if hotSearchList is not an
                    // ArrayList.
                    val hotSearchList = ArrayList<String>(category.hotSearchList as ArrayList<String>)
                    hotSearchList.add(0, categories[category.type])
                    val inflate = LayoutInflater.from(this)
                        .inflate(R.layout.hot_list_item, binding.hotLinearLayout, false)
                    hotListViews.add(inflate)
                    // hotListAdapters.size is read before this adapter is added, so the index
                    // passed in equals its later position in hotListAdapters. Example: the third
                    // accepted category gets index 2, and the click uses hotListAdapters[2].
                    val hotListAdapter = HotListAdapter(this, hotListAdapters.size, hotSearchList) { position, index ->
                        Logger4.d("devtag searchPopular position = $index")
                        // Row 0 is the category label inserted above, so tapping it does nothing.
                        // Real items start at position 1.
                        if (position == 0) { // 第0项为分类标题
                            return@HotListAdapter
                        } else{
                            suppressTips=true
                            val value = hotListAdapters[index].baseList[position]
                            startSearch(value,"热门推荐")
                        }
                    }
                    hotListAdapters.add(hotListAdapter)
                    val recyclerView: RecyclerView = inflate.findViewById(R.id.hot_list_recycler_view)
                    recyclerView.adapter = hotListAdapter
                    recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    Logger4.d("devtag value = " + JsonHolder.instance.toJson(hotListAdapter.baseList)
                    )
                    binding.hotLinearLayout.addView(inflate)
                }
            }
            val hotListLefts = ArrayList<Int>()// 各热门列表的左边起始位置
            for (hotListView in hotListViews) {
                hotListLefts.add(hotListView.left)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.hotScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                })
            }
        }
    }

    /**
     * Acts only when the visibility actually changes, so repeated calls don't replay the appear or
     * dismiss.
     */
    fun setSearchAftVisible(visible: Boolean) {
        val searchResultLayoutView = binding.searchAft
        if (visible) {
            if (searchResultLayoutView.visibility==View.GONE) {
                ViewVisibilityUtil.appear(searchResultLayoutView)
                // The tab is picked only when the layer goes from GONE to shown: "dynamic" selects
                // video, "appManager" selects apps, and any other value keeps the current tab.
                when(from){
                    "dynamic" -> binding.searchAftViewpager.currentItem = 0
                    "appManager" -> binding.searchAftViewpager.currentItem = 1
                }
            }
        } else {
            if (searchResultLayoutView.visibility == View.VISIBLE) {
                ViewVisibilityUtil.dismiss(searchResultLayoutView,viewModel)
            }
        }
    }

    /**
     * Back closes one layer at a time: the suggestion layer first, then the result layer, and only
     * then the default handling, which can finish the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.searchTip.visibility == View.VISIBLE) {
                setTipsVisible(false)
                return true
            }
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.searchAft.visibility == View.VISIBLE) {
                setSearchAftVisible(false)
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Showing from GONE refreshes the adapter's keyword and requests tips before the layer
     * appears, so stale suggestions from an earlier word are replaced.
     */
    fun setTipsVisible(visible: Boolean) {
        val preLayout = binding.searchTip
        if (visible) {
            if (preLayout.visibility == View.GONE) {
                tipAdapter.setKeyWord(viewModel.keyWord.value!!)
                viewModel.loadSearchTips()
                ViewVisibilityUtil.appear(preLayout)
            }
        } else{
            if (preLayout.visibility == View.VISIBLE) {
                ViewVisibilityUtil.dismiss(preLayout,tipAdapter)
            }
        }
    }
    /**
     *  历史记录删除
     * @param position 为 -1 时全部清空，否则移除对应position
     */
    fun showDeleteDialog(position: Int) {
        // The field is reassigned on every call, and both click lambdas dismiss whichever dialog
        // the field holds when they run.
        baseDialog = BaseDialog.Builder(this)
            .style(com.selnolix.common.R.style.Dialog)
            .cancelTouchout(true).view(R.layout.delete_history_dialog)
            .addViewOnclick(R.id.tvCancel, View.OnClickListener {
                baseDialog.dismiss()
            })
            .addViewOnclick(R.id.tvDelete,View.OnClickListener {
                baseDialog.dismiss()
                // -1 clears all history: the section is dismissed at once, and the flow data and
                // stored history are cleared 800 ms later on the main thread. This delete-all path
                // is the only one that hides the history section.
                if (position == -1) {
                    ViewVisibilityUtil.dismiss(binding.searchHistory)
                    lifecycleScope.launch(Dispatchers.Default) {
                        delay(800)
                        withContext(Dispatchers.Main) {
                            binding.historyFlowLayout.clearData()
                            viewModel.clearHistory()
                        }
                    }
                } else {
                    // Removes one entry by its index in historyItem, which the flow layout's
                    // positions mirror.
                    viewModel.deleteHistory(position)
                }
            })
            .setContent(R.id.tvContent2,if (position==-1) "确定要删除该账号的全部搜索历史么？" else "是否删除该条历史记录？")
            .build()
        baseDialog.show()
    }
    /**
     * The source label is passed only to analytics and shadows the from field. Callers set
     * suppressTips first, because setText below updates keyWord through the watcher, and without
     * the flag the suggestion layer would reopen over the results.
     */
    fun startSearch(keyword: String,from:String) {
        binding.searchContactString.setText(keyword)
        // Clearing focus and hiding the keyboard also releases the hot scroll view's touch block
        // through the keyboard listener.
        binding.searchContactString.clearFocus()
        val imm =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.searchContactString.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        viewModel.starSearch()
        Analytics.searchClick(this, keyword,from,"视频/应用")
        // Adds the keyword to history in the view model. The next log shows historyItem as it
        // stands at that moment.
        viewModel.addSearch(keyword)
        Logger4.d("devtag history = ${JsonHolder.instance.toJson(viewModel.historyItem.value)}")
       setSearchAftVisible(true)
    }
    /**
     * Like the other layer setters, it toggles only when the current visibility differs.
     */
    fun setClearButtonVisible(boolean: Boolean) {
        val clearButton = binding.clearButton
        if (boolean){
            if (clearButton.visibility==View.GONE){
                ViewVisibilityUtil.appear(clearButton)
            }
        }else{
            if (clearButton.visibility==View.VISIBLE){
                ViewVisibilityUtil.dismiss(clearButton)
            }
        }
    }
    /**
     * Shown when a search is attempted with an empty keyword and no default hint to search.
     */
    fun showEmptyToast() {
        Toast.makeText(this, "请输入想要搜索的内容", Toast.LENGTH_SHORT).show()

    }
}
