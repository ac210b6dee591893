/*
 * Runs a message board screen where the user picks one of their TVs, reads the stored messages for
 * it and sends text to it. onCreate binds the layout, copies login data into UserConfig, registers
 * a connectivity receiver and asks the view model for the TV list and templates, then sets up the
 * lists, the input field and the observers. The TV list observer picks the current TV, either the
 * saved id or the first entry. The current-TV observer clears the chat and loads that TV's
 * messages through the message observer. Sends and resends go through viewModel.sendMessage with
 * sendCallBack, which turns result codes into toasts. onStop saves the chosen TV id, and onDestroy
 * unregisters the receiver and reports the time spent on the screen in seconds.
 */
package com.selnolix.family_message

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.family_message.adapter.FamilyMessageAdapter
import com.selnolix.family_message.adapter.FamilyTvListAdapter
import com.selnolix.family_message.databinding.FamilyMessageMainActivityBinding
import com.selnolix.family_message.view.SurpriseMessageDialog
import com.selnolix.family_message.viewModel.FamilyMessageViewModelCallBack
import com.selnolix.repository.entity.QueryDeviceListResponse
import com.selnolix.router.RouterServices
import com.quavinor.kk_animation.Techniques

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AnimationUtil
import unnamed.Analytics
import com.selnolix.konkaim.ui.BaseDialog
import unnamed.ImageToast
import unnamed.JsonHelper
import unnamed.KeyBoardUtil
import com.pelvara.util.LogUtils as Logger4
import unnamed.FamilyMessage
import unnamed.PreferenceStore
import unnamed.TimeFormatter as TimeUtil
import unnamed.UserConfig

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Most state lives in the view model's LiveData, and the observers set up in initListener react to
 * it, so posting a value is how one part of the screen drives another.
 */
class FamilyMessageMainActivity : FamilyMessageBaseActivity() {

    private lateinit var binding: FamilyMessageMainActivityBinding
    /**
     * While false, showDebugToast returns without showing anything.
     */
    private var debugEnabled = false//调试开关
    private lateinit var tvListAdapter: FamilyTvListAdapter//电视列表
    private lateinit var messageAdapter: FamilyMessageAdapter//聊天列表
    private lateinit var linearLayoutManager: LinearLayoutManager//滚动配置
    private lateinit var clipboardManager: ClipboardManager//剪切板
    private lateinit var imageToast: ImageToast//图文弹窗
    private lateinit var baseDialog: BaseDialog//删除弹窗
    /**
     * Kept so that a new show or hide animation can stop the one still running before it starts.
     */
    private var animator: AnimationUtil.Task? = null//电视列表动画
    /**
     * Counts how many message-list deliveries have been handled. While it is 0, the message
     * observer treats a delivery as the first load and checks it for rows left in the sending
     * state.
     */
    private var dataBaseRefreshTime = AtomicInteger(0)//数据库第一次数据加载
    /**
     * Set in onCreate and read in onDestroy. For example, 95,400 ms on screen is reported as "95"
     * seconds.
     */
    private val startTime = AtomicLong() //使用时长
    /**
     * Starts true, so refresh clicks go through until a connectivity broadcast reports otherwise.
     */
    private var networkAvailable: Boolean = true//网络是否可用
    private val networkFilter: IntentFilter = IntentFilter()
    private val networkReceiver: NetworkChangeReceiver = NetworkChangeReceiver()
    private val viewModel: FamilyMessageViewModel by viewModels()
    /**
     * Taken from the app-wide provider, so this instance is shared beyond this activity. It is
     * created lazily, on first use in initListener.
     */
    private val familyViewModelDelegate: FamilyMessageViewModelCallBack by lazy {
        GlobalViewModelStore.INSTANT.appViewModelProvider.get(FamilyMessageViewModelCallBack::class.java)
    }//全局回调

    //网络监听器
    inner class NetworkChangeReceiver : BroadcastReceiver() {
        /**
         * Runs on each connectivity broadcast. When there is no active network, the flag becomes
         * false.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
            networkAvailable = activeNetwork?.isAvailable ?: false
        }
    }

    //检查发送消息是否有效
    fun isValidText(text: String): Boolean {
        return text.isNotEmpty() && text.trim().isNotEmpty()
    }

    //剪切板复制
    fun copyToClipboard(text: String) {
        val clip = ClipData.newPlainText("Label", text)
        clipboardManager.setPrimaryClip(clip)
        showToast("已复制到剪切板")
    }

    //删除弹窗
    fun showDeleteDialog() {
        // The isInitialized check is needed because baseDialog stays unset until the first call.
        // The isShowing check stops a second dialog from stacking on top of an open one.
        if (::baseDialog.isInitialized && baseDialog.isShowing) {
            return
        }
        // The click lambdas refer to baseDialog, which is assigned here from build(). They only
        // run after a click, by which time the assignment has happened.
        baseDialog = BaseDialog.Builder(this)
            .style(com.selnolix.common.R.style.Dialog)
            .cancelTouchout(true)
            .cancelTouchout(false)
            .view(R.layout.delete_tv_dialog)
            .addViewOnclick(R.id.tvCancel) { baseDialog.dismiss() }
            .addViewOnclick(R.id.tvDelete) {
                baseDialog.dismiss()
                // The dialog is dismissed before removeDevice is called, so it never stays open
                // over the device list while it changes.
                viewModel.removeDevice()
            }
            .build()
        baseDialog.show()
    }

    //单位转换
    fun dp2px(dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 6dp gives
        // 16.5 + 0.5, which becomes 17.
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    //底部输入框
    @SuppressLint("SetTextI18n")
    fun setupMessageInput() {
        // When the field gains focus and holds only whitespace, the field is emptied so the user
        // starts from a blank input.
        binding.messageSendText.setOnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (hasFocus && binding.messageSendText.text.trim().isEmpty()) {
                binding.messageSendText.setText("")
            }
        }
        val editText = binding.messageSendText
        // Long text wraps onto up to four lines instead of scrolling sideways.
        editText.setHorizontallyScrolling(false)
        editText.setMaxLines(4)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Below 140 characters the counter is hidden. From 140 up, it is shown as length/150,
            // so 145 characters gives "145/150". The counter text is not updated while it is
            // hidden.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.length < 140) {
                        viewModel.showWordsNumber.postValue(false)
                    } else {
                        viewModel.showWordsNumber.postValue(true)
                        binding.countText.text = s.length.toString() + "/150"
                    }
                }
            }
        })
        // Only the Enter key on ACTION_UP does anything, so the key-down event passes through.
        // Every branch returns false, so the key event is never consumed here.
        editText.setOnKeyListener { _, keyCode, event ->
            //监听回车按钮
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (event.action == KeyEvent.ACTION_UP) {
                    // sendMessageFree allows one send at a time. While a send is busy, the typed
                    // text is kept and only a toast appears.
                    if (viewModel.sendMessageFree.get()) {
                        val message: String = editText.text.toString()
                        val isValid: Boolean = isValidText(message)
                        // The time is captured once, so the display string and the stored
                        // timestamp describe the same moment.
                        val time: Long = System.currentTimeMillis()
                        if (isValid) {
                            //发送消息
                            viewModel.sendMessage(
                                1,
                                TimeUtil.getShowTime(time),
                                time,
                                editText.text.toString(),
                                sendCallBack
                            )
                        } else {
                            showToast("请输入消息内容")
                        }
                        // The field is cleared after both valid and invalid input.
                        editText.setText("")
                        return@setOnKeyListener false
                    } else {
                        Toast.makeText(this, "尚有消息未发出，请稍等", Toast.LENGTH_SHORT).show()
                        return@setOnKeyListener false
                    }
                }
            }
            false
        }
    }

    //获取用户信息
    fun initUserConfig() {
        // The `!!` throws if the login router has no user id. Name and avatar URL fall back to an
        // empty string instead. This must run before initRecyclerViews, because the message
        // adapter takes the avatar URL.
        UserConfig.setUserId(RouterServices.sLoginRouter.userId!!)
        UserConfig.setUserName(RouterServices.sLoginRouter.userName ?: "")
        UserConfig.setUserHeadUrl(RouterServices.sLoginRouter.headUrl ?: "")
        Logger4.d(
            "devtag userConfig : id = " + UserConfig.getUserId() +
                    " ; name = " + UserConfig.getUserName() +
                    " ; headUrl = " + UserConfig.getUserHeadUrl()
        )
    }

    fun initRecyclerViews() {
        // Tapping a TV selects it and then calls toggleTvList, which collapses the list when more
        // than one TV exists.
        tvListAdapter = FamilyTvListAdapter(
            ArrayList()
        ) { tv: QueryDeviceListResponse.Data ->
            setCurrentLinkTv(
                tv
            )
            toggleTvList()
        }
        binding.tvListRecyclerView.adapter = tvListAdapter
        binding.tvListRecyclerView.layoutManager = LinearLayoutManager(this)
        // Action 0 opens the copy/delete popup. Any other action only resends, and only when the
        // message has sendState 3, the failure code. The failed row is removed and its content is
        // sent again with a fresh time.
        messageAdapter = FamilyMessageAdapter(
            ArrayList(),
            UserConfig.getUserHeadUrl()
        ) { view: View, message: FamilyMessage, action: Int ->
            if (action == 0) {
                showMessagePopup(view, message)
            } else {
                if (message.sendState == 3) {
                    if (viewModel.sendMessageFree.get()) {
                        val content = message.content
                        viewModel.removeMessage(message)
                        val currentTime = System.currentTimeMillis()
                        viewModel.sendMessage(
                            1,
                            TimeUtil.getShowTime(currentTime),
                            currentTime,
                            content,
                            sendCallBack
                        )
                    } else {
                        Toast.makeText(this, "尚有消息未发出，请稍等", Toast.LENGTH_SHORT).show()
                        return@FamilyMessageAdapter
                    }
                }
            }
        }
        // stackFromEnd anchors a short list at the bottom. Removing the item animator stops every
        // list update from animating.
        messageAdapter.setHasStableIds(true)
        binding.messageRecyclerView.adapter = messageAdapter
        linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        linearLayoutManager.stackFromEnd = true
        binding.messageRecyclerView.layoutManager = linearLayoutManager
        binding.messageRecyclerView.itemAnimator = null
    }

    /**
     * Returns the field so callers can chain on it. The keyboard listener uses this to follow the
     * keyboard's open state.
     */
    fun focusMessageInput(focus: Boolean): EditText {
        val editText: EditText = binding.messageSendText
        if (focus) {
            editText.requestFocus()
        } else {
            editText.clearFocus()
        }
        return editText
    }

    fun initListener() {
        // The padding change is posted so that countText has been laid out and its height is real.
        // While the counter shows, the bottom padding grows by that height so text does not run
        // under it.
        viewModel.showWordsNumber.observe(this) { showNumber ->
            binding.messageSendText.post {
                binding.messageSendText.setPadding(
                    dp2px(12f), dp2px(6f),
                    dp2px(12f),
                    if (showNumber) dp2px(6f) + binding.countText.height else dp2px(6f)
                )
            }
        }
        binding.surpriseName.setPadding(0, 0, 0, 0)
        // Focus follows the soft keyboard, so the caret appears when the keyboard opens and goes
        // away when it closes.
        KeyBoardUtil.setListener(this@FamilyMessageMainActivity, object : KeyBoardUtil.Listener {
            //键盘打开监听
            override fun keyBoardShow(h: Int) {
                showDebugToast("软键盘打开 height = $h")
                focusMessageInput(true)
            }

            //键盘关闭监听
            override fun keyBoardHide(h: Int) {
                showDebugToast("软键盘关闭 height = $h")
                focusMessageInput(false)
            }
        })

        setThrottledClickListener(binding.refreshList) {
            // When offline, only a toast is shown and no request is made.
            if (!networkAvailable) {
                showToast("当前无网络，请稍后再试")
                return@setThrottledClickListener
            }
            viewModel.getTvList(showToastCallBack)
        }

        // If a view holds focus, the keyboard is hidden before finish(), so it does not stay up
        // over the previous screen.
        binding.toolbarLayout.setOnClickListener {
            val focusedView = currentFocus
            if (focusedView != null) {
                Logger4.d("devtag 关闭输入法")
                val imm: InputMethodManager =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // 隐藏输入法
                imm.hideSoftInputFromWindow(focusedView.windowToken, 2)
            }
            finish()
        }

        setThrottledClickListener(binding.tvMoreLayout) {
            val mView = binding.tvMoreLayout
            showDeleteDevicePopup(mView)
            showDebugToast("删除按钮")
        }

        binding.surpriseLayout.setOnClickListener {
            val intent = Intent(this@FamilyMessageMainActivity, SurpriseShowActivity::class.java)
            startActivity(intent)
        }

        // An empty list shows the boot page and stops there. With one TV, the more button is
        // hidden and the panel collapsed. Otherwise the saved device id is looked for.
        viewModel.tvList.observe(this) { tvList: List<QueryDeviceListResponse.Data> ->
            if (tvList.isEmpty()) {
                viewModel.showBootPage.postValue(true)
                return@observe
            } else {
                viewModel.showBootPage.postValue(false)
            }
            tvListAdapter.submitList(tvList)
            if (tvList.size == 1) {
                viewModel.showMore.postValue(false)
                viewModel.showTvList.postValue(false)
            } else {
                viewModel.showMore.postValue(true)
            }
            // id becomes -1 once the saved TV is found, which skips the fallback. For example, if
            // saved id 42 is in the list, that entry is posted. If it is missing, tvList[0] is
            // posted.
            var id = PreferenceStore.getTvDeviceId(this)
            for (data in tvList) {
                if (data.id == id) {
                    viewModel.currentLinkTv.postValue(data)
                    id = -1
                }
            }
            if (id != -1) {
                viewModel.currentLinkTv.postValue(tvList[0])
            }
        }

        binding.deleteLayout.setOnClickListener {
            toggleTvList()
        }

        binding.dividerView.setOnClickListener {
            toggleTvList()
        }

        viewModel.observerTemplate(this, Observer { })

        // getContentIfNotHandled hands each surprise message out once. The fragment tag check
        // shows at most one dialog at a time.
        familyViewModelDelegate.currentSurpriseMessage.observe(this) {
            it.getContentIfNotHandled()?.let { surpriseMessage ->
                Logger4.d("devtag currentSurpriseMessage ${JsonHelper.instant.toJson(surpriseMessage)}")
                if (supportFragmentManager.findFragmentByTag("surpriseMessage") == null) {
                    SurpriseMessageDialog(surpriseMessage, 3000).show(
                        supportFragmentManager,
                        "surpriseMessage"
                    )
                }
            }
        }

        val store = ViewModelStore()
        // Results delivered through the shared view model go to sendCallBack, so they get the same
        // toasts as direct sends.
        familyViewModelDelegate.callBack.observe(this, Observer { message ->
            message.getContentIfNotHandled(store)?.let {
                Logger4.d("devtag callBack ${JsonHelper.instant.toJson(it)}")
                sendCallBack(it.id, it.state)
            }
        })

        // Passed to getMessages on every TV selection. An empty result clears the chat and counts
        // as a handled delivery.
        val dataBaseClickCallBack = Observer<List<FamilyMessage>> { messages ->
            Logger4.d("devtag dataBaseRefreshTime : $dataBaseRefreshTime")
            if (messages.isNullOrEmpty()) {
                messageAdapter.submitList(ArrayList<FamilyMessage>())
                dataBaseRefreshTime.getAndAdd(1)
                Logger4.e("devtag " + JsonHelper.instant.toJson(messages))
            } else {
                // Work happens off the main thread, and the state-2 rows are rewritten in place to
                // state 3, the failure code.
                lifecycleScope.launch(Dispatchers.IO) {
                    val list = ArrayList<FamilyMessage>()
                    // Only the first delivery is checked. Any state-2 rows are stored back through
                    // addAllMessage, and the code returns without submitting or counting. The
                    // counter therefore stays at 0, and the next delivery is checked again.
                    if (dataBaseRefreshTime.get() == 0) {
                        for (message in messages) {
                            if (message.sendState == 2) {
                                message.sendState = 3
                                list.add(message)
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        viewModel.addAllMessage(list)
                        Logger4.d("devtag 第一次加载数据库存在发送中数据，已清除： ${JsonHelper.instant.toJson(list)}")
                        return@launch
                    }
                    withContext(Dispatchers.Main) {
                        dataBaseRefreshTime.getAndAdd(1)
                        // The chat scrolls to the bottom only when the new list is not shorter
                        // than the one shown. Going from 10 to 11 rows scrolls, while going from
                        // 10 to 9 after a delete keeps the position.
                        val controlToBottom = messageAdapter.currentList.size <= messages.size
                        // Scrolling inside the commit callback means the last position exists once
                        // the diff has been applied.
                        messageAdapter.submitList(messages) {
                            if (controlToBottom) {
                                binding.messageRecyclerView.scrollToPosition(
                                    messageAdapter.currentList.size - 1
                                )//收到消息时，滚动到底部
                            }
                        }
                        TimeUtil.getShowTime(messages[messages.size - 1].create_time)
                        Logger4.e("devtag " + JsonHelper.instant.toJson(messages))
                    }
                }
            }
        }

        viewModel.showTvList.observe(this) { showList ->
            animator?.stop(true)
            animator = AnimationUtil
                .with(if (showList) Techniques.AppearAnimator else Techniques.DisMissAnimator)
                .duration(300)
                .onStart(object : AnimationUtil.Listener {
                    // The panel becomes visible before the appear animation starts, and is only
                    // set to GONE after the dismiss animation ends. This way it is never hidden
                    // mid-animation.
                    override fun call(animator: Animator) {
                        if (showList) {
                            binding.selectLayout.visibility = View.VISIBLE
                        }
                    }
                })
                .onEnd(object : AnimationUtil.Listener {
                    override fun call(animator: Animator) {
                        if (!showList) {
                            binding.selectLayout.visibility = View.GONE
                        }
                    }
                })
                .playOn(binding.selectLayout)
        }
        viewModel.currentLinkTv.observe(this) { data: QueryDeviceListResponse.Data? ->
            Logger4.d("devtag currentLinkTv = " + JsonHelper.instant.toJson(data))
            // With no TV selected, the default title is shown and no messages are loaded.
            if (data == null) {
                viewModel.currentLinkTvName.postValue("家庭留言板")
                return@observe
            }
            tvListAdapter.selectTv(data)
            // The old TV's messages are cleared before loading, so they never appear under the new
            // TV's name.
            messageAdapter.submitList(ArrayList())
            viewModel.currentLinkTvName.postValue(data.tvName)
            viewModel.getMessages(this, dataBaseClickCallBack)
        }
    }

    //电视离线提示回调
    private val showToastCallBack: () -> Unit = { showToast(getString(R.string.tv_offline_tip)) }

    //防止短时间内重复点击
    fun setThrottledClickListener(
        view: View,
        interval: Long = 500, // 500ms 内只处理一次点击
        onClick: (View) -> Unit
    ) {
        // Each call captures its own lastClickTime, so every view has its own timer, and the first
        // click always passes. With a 500 ms interval, clicks at t, t+300 and t+600 run, drop and
        // run. A click exactly 500 ms later is dropped, because the test is strictly greater.
        var lastClickTime = 0L

        view.setOnClickListener { v ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime > interval) {
                lastClickTime = currentTime
                onClick(v)
            } else {
                Logger4.e("devtag 短时间不可连续点击")
            }
        }
    }

    //电视列表展开和收起
    fun toggleTvList() {
        // Both LiveData values are unwrapped with `!!`, so they must already hold values. With a
        // single TV, showMore is false and nothing toggles.
        if (!viewModel.showMore.value!!) {
            return
        }
        val showTvList = viewModel.showTvList.value!!
        // The 800 ms arrow rotation runs here. Flipping showTvList starts the panel animation in
        // the observer.
        AnimationUtil.with(
            if (!showTvList) Techniques.RotationHeadstandAnimator else Techniques.RotationReHeadstandAnimator
        )
            .duration(800)
            .playOn(binding.imageView2)
        viewModel.showTvList.postValue(!showTvList)
    }

    //设置当前连接电视
    fun setCurrentLinkTv(data: QueryDeviceListResponse.Data) {
        // The posted value reaches the currentLinkTv observer, which reloads the messages.
        viewModel.currentLinkTv.postValue(data)
    }

    //展示消息弹窗
    fun showMessagePopup(mView: View, c: FamilyMessage) {
        val popView = LayoutInflater.from(this)
            .inflate(R.layout.family_message_pop_windows, null)
        val popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The view is measured unconstrained so its width is known before it is placed.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = popView.measuredWidth
        val height = popView.measuredHeight

        val location = IntArray(2)
        mView.getLocationOnScreen(location)
        // This centres the popup under the view. A view at x=100 with width 400 and a popup of
        // width 200 gives x = 100 + 100 = 200.
        val xOffset = (mView.width - width) / 2//向右偏移，使popWin居中
        val yOffset = 0//向下偏移，使popWin贴近View
        popupWindow.showAtLocation(mView, Gravity.NO_GRAVITY,
            location[0] + xOffset, location[1] + mView.height + yOffset)
        popupWindow.update()
        // Copy and Delete both dismiss the popup before acting on the message.
        popView.findViewById<TextView>(R.id.copy).setOnClickListener {
            popupWindow.dismiss()
            copyToClipboard(c.content)
        }
        popView.findViewById<TextView>(R.id.delete).setOnClickListener {
            popupWindow.dismiss()
            viewModel.removeMessage(c)
        }
    }

    //删除设备弹窗
    fun showDeleteDevicePopup(mView: View) {
        val popView = LayoutInflater.from(this)
            .inflate(R.layout.family__delete_device_pop_windows, null)
        val popupWindow = PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = popView.measuredWidth
        val height = popView.measuredHeight

        val location = IntArray(2)
        mView.getLocationOnScreen(location)
        // At density 2, with a popup width of 200 and a view width of 40, the offset is -200 + 60
        // + 2 = -138. The popup then opens leftward, with its right edge 22 px past the view's
        // right edge.
        val xOffset = -width + (mView.width * 3) / 2 + dp2px(1f) // 水平偏移
        val yOffset = dp2px(7f) // 向下偏移
        popupWindow.showAtLocation(
            mView,
            Gravity.NO_GRAVITY,
            location[0] + xOffset,
            location[1] + mView.height + yOffset
        )
        popupWindow.update()
        val delete = popView.findViewById<View>(R.id.delete_device)
        // Throttled so that quick double taps cannot stack confirmation dialogs.
        setThrottledClickListener(delete) {
            popupWindow.dismiss()
            showDeleteDialog()
        }
    }

    //消息回调
    private val sendCallBack: (String, Int) -> Unit =
        { id: String, code: Int ->
            runOnUiThread(Runnable {
                when (code) {
                    4 -> {
                        imageToast.show()
                    }

                    6 -> { //电视离线
                        showToast(getString(R.string.tv_offline_tip))
                    }

                    1 -> {//消息发送成功
                        showDebugToast("发送成功：messageId : $id")
                    }

                    3 -> {//消息发送失败
                        showToast("消息发送失败，请重试")
                    }
                }
            })
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come first, because every later step reads binding.
        binding = DataBindingUtil.setContentView(this, R.layout.family_message_main_activity)
        startTime.getAndSet(System.currentTimeMillis())
        Logger4.d(
            "devtag FamilyMessageMainActivity " +
                    "开始使用时间 " + startTime.get()
        )
        //获取用户信息
        initUserConfig()

        //网络监听
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(networkReceiver, networkFilter)

        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.setLifecycleOwner(this)
        binding.setData(viewModel)

        clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        imageToast = ImageToast(this)
        imageToast.setDuration(Toast.LENGTH_SHORT)
        viewModel.uid.value = UserConfig.getUserId()//用户id设置
        // Requests start before initListener registers the observers. LiveData still hands a value
        // set earlier to an observer when it becomes active, so no result is lost.
        viewModel.getTvList(showToastCallBack)//获取电视列表
        viewModel.getTemplates()//获取模板

        initRecyclerViews()//聊天列表,电视列表配置
        setupMessageInput()//输入框配置
        initListener()//监听配置

        //第一次打开时记录标志
        if (PreferenceStore.getFamilyMessageOpened(this) == 0) {
            PreferenceStore.saveFamilyMessageOpened(1, this)
        }
    }

    override fun onDestroy() {
        // The receiver is unregistered before the usage report, and the duration is whole seconds
        // since onCreate.
        unregisterReceiver(networkReceiver)
        Analytics.functionActive(
            FamilyMessageApplication.mContext, "实用工具", "家庭留言板",
            ((System.currentTimeMillis() - startTime.get()) / 1000).toString()
        )
        Logger4.d(
            "devtag FamilyMessageMainActivity " +
                    "结束时间 " + System.currentTimeMillis()
        )
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        // The saved id lets the next TV list load reselect this TV.
        viewModel.currentLinkTv.value?.let { PreferenceStore.saveTvDeviceId(it.id, this) }
    }

    /**
     * Goes through showToast only when debugEnabled is true.
     */
    fun showDebugToast(msg: String) {
        if (!debugEnabled) {
            return
        }
        showToast(msg)
    }

}
