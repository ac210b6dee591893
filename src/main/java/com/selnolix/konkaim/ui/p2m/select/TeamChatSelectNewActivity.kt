/*
 * Lets the user pick at least two contacts from the full contact list and start a group audio or
 * video call with them. init fills the list and side index from Application.ContactsAll and wires
 * search, keyboard and scroll listeners. Both start buttons ask for the call type, build the
 * account list with the logged-in user first, then run fetchTeamList, checkHasTeam, then
 * createTeam if needed, then startTeamChat, which asks for permissions and opens the call screen.
 * upAnimation and downAnimation share animationState, so the search bar slides away or back at
 * most once per direction.
 */
package com.selnolix.konkaim.ui.p2m.select

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.konkaim.Application
import com.selnolix.konkaim.R
import com.selnolix.konkaim.bean.TeamChatLog
import com.selnolix.konkaim.constant.Role
import com.selnolix.konkaim.databinding.ActivitySelectContactsNewBinding
import com.selnolix.konkaim.manager.LogUtil
import com.selnolix.konkaim.manager.TeamChatLogManager
import com.selnolix.konkaim.manager.UserManager
import com.selnolix.konkaim.module.NimCallBack
import com.selnolix.konkaim.ui.BaseActivity
import com.selnolix.konkaim.ui.chooseTeamChatType
import com.selnolix.konkaim.ui.contacts.activity.AddContactNewActivity
import com.selnolix.konkaim.ui.home.bean.Contact
import com.selnolix.konkaim.ui.home.bean.Pinned
import com.selnolix.konkaim.ui.home.fragmeng.TopSmoothScroller
import com.selnolix.konkaim.ui.home.view.WaveSideBarView
import com.selnolix.konkaim.ui.p2m.audio.TeamAudioChatActivity
import com.selnolix.konkaim.ui.p2m.video.TeamVideoChatActivity
import com.selnolix.konkaim.ui.p2m.viewModel.TeamChatSelectViewModel
import com.selnolix.konkaim.util.DisplayUtils
import com.selnolix.konkaim.util.NimUtil
import com.selnolix.konkaim.util.PermissionCheckUtils
import com.selnolix.konkaim.util.SoftKeyBoardListener
import com.selnolix.konkaim.util.StatusBarHeight
import com.selnolix.konkaim.util.ToastUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.NIMSDK
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.avchat.constant.AVChatType
import com.netease.nimlib.sdk.team.TeamService
import com.netease.nimlib.sdk.team.model.CreateTeamResult
import com.netease.nimlib.sdk.team.model.Team
import com.netease.nimlib.sdk.team.model.TeamMember
import io.reactivex.functions.Consumer
import unnamed.AppLogUtil
import java.util.concurrent.atomic.AtomicInteger

class TeamChatSelectNewActivity : BaseActivity() {
    lateinit var mBinding: ActivitySelectContactsNewBinding
    val viewModel by viewModels<TeamChatSelectViewModel>()
    lateinit var avChatType: AVChatType
    /**
     * Snapshot of Application.ContactsAll taken once in init; the search observer filters it and
     * restores the list from it, so later changes to the global list are not seen here.
     */
    private val data = arrayListOf<Any>()
    /**
     * Side-bar letters in list order, one per Pinned header; the "!" header is shown as "☆".
     */
    private val sideList = arrayListOf<String>()
    lateinit var adapter: TeamChatSelectNewAdapter
    /**
     * These three positions and recycleHeight stay 0 until the delayed measurement in init runs,
     * about 300 ms after setup.
     */
    private var recycleViewY = 0f
    private var searchY = 0f
    private var startTeamBtnY = 0f
    /**
     * Header slide state: 2 means the search bar is shown and at rest (the start value), -1 means
     * sliding back in, 0 means sliding out, and 1 means hidden.
     */
    private val animationState = AtomicInteger(2)
    private var recycleHeight = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_contacts_new)
        // The toolbar is made taller by the status bar height and padded by the same amount, so
        // its content sits below the status bar.
        mBinding.teamChatSelectToolbar.layoutParams.height += StatusBarHeight.getInstance().getStatusBarHeight(this)
        mBinding.teamChatSelectToolbar.setPadding(
                0,
                StatusBarHeight.getInstance().getStatusBarHeight(this),
                0,
                0
        )

        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this

        init()
    }

    /**
     * Looks for an existing team whose member count equals the number of accounts and that holds
     * every account as an in-team member. For example, with the accounts [me, a, b], a 3-member
     * team that contains me, a and b is reused, and a 4-member team is skipped. It creates a new
     * team only when no team matches.
     */
    private fun checkHasTeam(list: List<Team>, list1: List<String>) {
        var teamId: String? = null
        for (team in list) {
            if (team.memberCount == list1.size) {
                var hasTeam = true
                for (account in list1) {
                    // A blocking member lookup, run once per account per team whose size matches,
                    // inside the SDK result callback.
                    val member = NIMClient.getService(TeamService::class.java)
                            .queryTeamMemberBlock(team.id, account)
                    if (member == null || !member.isInTeam) {
                        hasTeam = false
                        break
                    }
                }

                if (hasTeam) {
                    teamId = team.id
                    break
                }
            }
        }

        if (teamId == null) {
            createTeam(list1)
            LogUtil.d("Team not exist ,we need to create a team .")
        } else {
            startTeamChat(teamId)
        }
    }

    /**
     * Entry point after the call type is chosen. The team list from the SDK goes to checkHasTeam.
     */
    fun fetchTeamList(accounts: List<String>) {
        NIMSDK.getTeamService().queryTeamList().setCallback(object : RequestCallbackWrapper<List<Team>>() {
            override fun onResult(code: Int, teamList: List<Team>?, e: Throwable?) {
                // Any code other than 200, or a null list, ends the flow here with a message, so
                // the call is never started.
                if (200 == code && teamList != null) {
                    checkHasTeam(teamList, accounts)
                } else {
                    LogUtil.e("Query team list fail,code: $code")
                    ToastUtil.showShortToast(this@TeamChatSelectNewActivity, "获取群列表失败，请稍后重试")
                }
            }
        })
    }

    private fun startTeamChat(teamId: String) {
        // The identity check works because AVChatType values are enum constants. If avChatType is
        // neither AUDIO nor VIDEO, no call is started.
        if (avChatType === AVChatType.VIDEO) {
            PermissionCheckUtils.reqAudioCameraAndAction(Consumer { teamVideoCall(teamId) }, this)
        } else if (avChatType === AVChatType.AUDIO) {
            PermissionCheckUtils.reqAudioAndAction(Consumer { teamAudioCall(teamId) }, this)
        }
    }

    /**
     * Reads the stored log for the team, so the audio screen can get a room name and a validity
     * flag. With no log, the room name is null and the flag is false.
     */
    private fun teamAudioCall(teamId: String) {
        val log: TeamChatLog? = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(teamId)
        val isRoomValid = log != null && log.isRoomValid
        val roomName = log?.roomName

        // 跳转到语音界面
        val intent = Intent(this, TeamAudioChatActivity::class.java)
        // Only the audio screen gets the caller role; the video intent below carries only team and
        // room data.
        intent.putExtra("KEY_ROLE", Role.CALLER)
        intent.putExtra("KEY_TEAM_ID", teamId)
        intent.putExtra("KEY_ROOM_NAME", roomName)
        intent.putExtra("KEY_IS_ROOM_VALID", isRoomValid)
        startActivity(intent)
        // Closing this screen means the back button from the call returns past the selection
        // screen.
        finish()
    }

    private fun teamVideoCall(teamId: String) {
        val log: TeamChatLog? = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(teamId)
        val isRoomValid = log != null && log.isRoomValid
        val roomName = log?.roomName

        // 跳转到视频界面
        val intent = Intent(this, TeamVideoChatActivity::class.java)
        intent.putExtra("KEY_TEAM_ID", teamId)
        intent.putExtra("KEY_ROOM_NAME", roomName)
        intent.putExtra("KEY_IS_ROOM_VALID", isRoomValid)
        startActivity(intent)
        finish()
    }

    /**
     * Failure and exception are only logged, so the user gets no message if team creation fails.
     * On success, the new team id goes straight to startTeamChat.
     */
    fun createTeam(list: List<String>) {
        NimUtil.createTeam(list, object : NimCallBack<CreateTeamResult> {
            override fun onSuccess(res: CreateTeamResult?) {
                // The result is asserted non-null; a null result would throw here.
                val teamId = res!!.team.id
                startTeamChat(teamId)
            }

            override fun onFailed(code: Int) {
                LogUtil.e("Create team fail,code: $code")
            }

            override fun onException(exception: Throwable) {
                LogUtil.e("Create team exception: %s ", exception.localizedMessage)
            }

        })
    }

    fun init() {
        // Entries are mixed: Pinned items act as letter headers and Contact items are selectable
        // rows.
        data.addAll(Application.ContactsAll)

        val list = arrayListOf<Any>()
        if (data.isEmpty()) {
            viewModel.isHaveContact.value = false
        } else {
            viewModel.isHaveContact.value = true
            list.addAll(data)
        }
        // Gathers one side-bar letter per Pinned header in list order, so the side bar matches the
        // header sequence.
        if (!list.isEmpty()) {
            for (o in list) {
                if (o is Pinned) {
                    if (o.pys == "!") {
                        sideList.add("☆")
                    } else sideList.add(o.pys)
                }
            }
        }

        /**
         * 添加联系人
         */
        mBinding.addContact.setOnClickListener {
            startActivity(Intent(this, AddContactNewActivity::class.java))
            // The selection screen closes when the user goes to add a contact.
            finish()
        }
        /*
          开始组队聊天
         */
        mBinding.startTeamChat.setOnClickListener {
            // At least two contacts must be selected, so with the logged-in user the account list
            // has at least three entries.
            if (adapter.selectList.isEmpty() || adapter.selectList.size < 2) {
                ToastUtil.showShortToast(this, "请选择至少两个联系人")
                return@setOnClickListener
            }
            // The callback maps 0 to audio and 1 to video; avChatType must be set before
            // fetchTeamList leads to startTeamChat.
            chooseTeamChatType(this, { teamChatType: Int ->
                when (teamChatType) {
                    0 -> avChatType = AVChatType.AUDIO
                    1 -> avChatType = AVChatType.VIDEO
                }

                // 先创建群，再开始聊天
                val accounts = mutableListOf<String>()
                // The logged-in account goes first, so the count compared with a team's
                // memberCount includes the current user.
                accounts.add(UserManager.getInstance().loginAccount)
                for (contact in adapter.selectList) {
                    accounts.add(contact.account)
                }

                fetchTeamList(accounts)
            })
        }

        /**
         * 设置键盘监听
         */
        SoftKeyBoardListener.setListener(
                this,
                object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                    override fun keyBoardHide(height: Int) {
                        // The button moves back to its measured resting position at the bottom of
                        // the screen.
                        mBinding.startTeamChat.animate().y(startTeamBtnY)
                                .setDuration(200)
                                .withLayer()
                                .setInterpolator(LinearInterpolator())
                                .start()
                    }

                    override fun keyBoardShow(height: Int) {
                        // Lifts the button by the keyboard height. For example, a 1920 px display
                        // with 60 dp equal to 180 px gives a resting y of 1740, and an 800 px
                        // keyboard moves it to 940.
                        mBinding.startTeamChat.animate().y(startTeamBtnY - height)
                                .setDuration(200)
                                .withLayer()
                                .setInterpolator(LinearInterpolator())
                                .start()
                    }

                }
        )

        /**
         * 监听搜索输入框的焦点变化
         */
        mBinding.searchString.onFocusChangeListener =
                View.OnFocusChangeListener { _, hasFocus -> mBinding.searchString.isCursorVisible = hasFocus }
        /**
         * 点击“完成”或者“取消”
         */
        mBinding.done.setOnClickListener {
            // The done button has two roles. While a search is shown, its label is the one set by
            // the observer below, and pressing it clears the query and moves focus to the list.
            // Otherwise it starts the call, just like the start button.
            if (viewModel.doneString.value == "取消") {
                mBinding.searchString.setText("")
                mBinding.selectRecycleView.requestFocus()
            } else {
                if (adapter.selectList.isEmpty() || adapter.selectList.size < 2) {
                    ToastUtil.showShortToast(this, "请选择至少两个联系人")
                    return@setOnClickListener
                }
                /**
                 * 开始组队聊天
                 */
                chooseTeamChatType(this, { teamChatType: Int ->
                    when (teamChatType) {
                        0 -> avChatType = AVChatType.AUDIO
                        1 -> avChatType = AVChatType.VIDEO
                    }

                    // 先创建群，再开始聊天
                    val accounts = mutableListOf<String>()
                    accounts.add(UserManager.getInstance().loginAccount)
                    for (contact in adapter.selectList) {
                        accounts.add(contact.account)
                    }

                    fetchTeamList(accounts)
                })
            }
        }
        //延迟获取位置和高度
        mBinding.recycleViewFather.postDelayed({
            val manager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            recycleViewY = mBinding.recycleViewFather.y
            // Space left for the list below the toolbar and search bar. For example, a 1920 px
            // display with a 200 px toolbar and a 120 px search bar gives 1600.
            recycleHeight = manager.defaultDisplay.height - mBinding.teamChatSelectToolbar.height - mBinding.search.height
            searchY = mBinding.search.y
            startTeamBtnY = (manager.defaultDisplay.height - DisplayUtils.dp2px(this, 60f)).toFloat()
        }, 300)

        //适配器
        adapter = TeamChatSelectNewAdapter(
                this,
                list,
                { size: Int ->
                    if (viewModel.doneString.value != "取消") {
                        if (size > 0) mBinding.doneString.setTextColor(Color.parseColor("#333333")) else mBinding.doneString.setTextColor(
                                Color.parseColor("#cccccc")
                        )
                    }
                }
        )
        mBinding.selectRecycleView.layoutManager = LinearLayoutManager(this)
        mBinding.selectRecycleView.adapter = adapter
        mBinding.selectRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is the scroll distance of one event. Only jumps of more than 60 px trigger a
                // header slide, so slow scrolling leaves the header where it is.
                if (dy < 0) {
                    if (dy < -60) {
                        AppLogUtil.d("dev >> down")
                        downAnimation()
                    }
                } else if (dy > 0) {
                    if (dy > 60) {
                        upAnimation()
                        AppLogUtil.d("dev >> up")
                    }
                }
            }

        })
        mBinding.slideRecycle.setLetters(sideList)
        mBinding.slideRecycle.setOnTouchLetterChangeListener { letter ->
            val pos: Int
            // "☆" is only a display form; the adapter indexes that header under "!". A result of
            // -1 means the letter has no header, and then nothing scrolls.
            if (letter == "☆") {
                pos = adapter.getLetterPosition("!")
            } else {
                pos = adapter.getLetterPosition(letter)
            }
            Log.d("dev ", "pos = $pos")
            if (pos != -1) {
                val scroller = TopSmoothScroller(this)
                scroller.targetPosition = pos
                (mBinding.selectRecycleView.layoutManager as LinearLayoutManager).startSmoothScroll(
                        scroller
                )
            }
        }
        mBinding.delete.setOnClickListener {
            mBinding.searchString.setText("")
        }
        // Drives search mode. An empty query restores the full snapshot, the side bar and the done
        // label. A non-empty query shows only Contact rows whose name or mobile number contains
        // the text.
        viewModel.searchString.observe(this, Observer { searchString: String ->
            if (TextUtils.isEmpty(searchString)) {
                AppLogUtil.d("dev >> searchString 为空")
                viewModel.isShowSide.value = true
                viewModel.isShowDeletePhone.value = false
                val list1 = arrayListOf<Any>()
                viewModel.doneString.value = "完成"
                list1.addAll(data)
                // Set before setNewData in both branches, so the adapter knows whether it is
                // showing the full list or search results.
                adapter.isSelectList = false
                adapter.setNewData(list1)
                viewModel.isShowSearchNone.value = false
            } else {
                viewModel.isShowSide.value = false
                viewModel.isShowDeletePhone.value = true
                viewModel.doneString.value = "取消" //根据搜索内容变化而变化
                mBinding.doneString.setTextColor(Color.parseColor("#333333"))
                val list1 = arrayListOf<Any>()
                // Pinned headers are dropped, so search results have no letter sections.
                for (o in data) {
                    if (o is Contact) {
                        val name = o.name
                        // Matching is a case-sensitive substring test on the contact name or the
                        // mobile number found for the account.
                        if (name.contains(searchString) || UserManager.getInstance()
                                        .getUserMobileByAccid(o.account).contains(searchString)
                        ) {
                            list1.add(o)
                        }
                    }
                }
                if (!list1.isEmpty()) {
                    // Removes duplicates through a HashSet, so the result order follows the set's
                    // iteration rather than the contact list.
                    val set = HashSet<Any>()
                    adapter.isSelectList = true
                    set.addAll(list1)
                    adapter.setNewData(set.toMutableList())
                    viewModel.isShowSearchNone.value = false
                } else {
                    // When nothing matches, the adapter keeps its previous rows and the
                    // empty-result tip is shown with the query.
                    mBinding.searchTip.setText("哎呀～没有找到“$searchString”相关的信息")
                    viewModel.isShowSearchNone.value = true
                }
            }

        })

        mBinding.icBackBtn.setOnClickListener {
            finish()
        }
        // Focus starts on the list, so the search field's cursor stays hidden until the field is
        // tapped.
        mBinding.selectRecycleView.requestFocus()
    }

    /**
     * 上滑
     */
    fun upAnimation() {
        /***
         * 说明正在准备或者已经上滑结束
         */
        if (animationState.get() == 0 || animationState.get() == 1) {
            return
        }
        /***正在下滑的时候***/
        if (animationState.get() == -1) {
            // When interrupting a slide-in, any view animation on the list and search bar is
            // cleared first.
            mBinding.selectRecycleView.clearAnimation()
            mBinding.search.clearAnimation()
        }
        // The list container and search bar both move up by one search-bar height, so the list
        // takes the freed space.
        mBinding.recycleViewFather.animate()
                .y(recycleViewY - mBinding.search.height)
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .withLayer()
                .start()

        mBinding.search.animate()
                .y(searchY - mBinding.search.height)
                .alpha(0f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        animationState.getAndSet(0)
                        // The list is made taller by the search-bar height at the start, so no gap
                        // shows while the container moves up. For example, 1600 + 120 gives 1720.
                        val params = RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                recycleHeight + mBinding.search.height
                        )
                        mBinding.selectRecycleView.layoutParams = params
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Marks the bar as hidden, so only downAnimation can act next.
                        animationState.getAndSet(1)
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .withLayer()
                .start()
    }

    /**
     * 下滑
     */
    fun downAnimation() {
        // Returns while sliding in or already shown; 2 is also the start value, so a downward
        // scroll before any upward one does nothing.
        if (animationState.get() == -1 || animationState.get() == 2) {
            return
        }

        if (animationState.get() == 0) {
            mBinding.selectRecycleView.clearAnimation()
            mBinding.search.clearAnimation()
        }
        // Moves back to the positions measured in init, undoing the shift made by upAnimation.
        mBinding.recycleViewFather.animate()
                .y(recycleViewY)
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .withLayer()
                .start()

        mBinding.search.animate()
                .y(searchY)
                .alpha(1f)
                .setListener(object : Animator.AnimatorListener {

                    override fun onAnimationStart(animation: Animator) {
                        animationState.getAndSet(-1)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The list height goes back to recycleHeight only at the end, so the
                        // taller list fills the space until the search bar is back in place.
                        animationState.getAndSet(2)
                        val params =
                                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, recycleHeight)
                        mBinding.selectRecycleView.layoutParams = params
                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {

                    }
                })
                .setDuration(200)
                .setInterpolator(LinearInterpolator())
                .withLayer()
                .start()
    }
}
