/*
 * Runs the audio screen of a multi-party team call. As caller it creates or joins an RTC room; as
 * accepter it joins from an invite message. TeamChatPresenter then drives the room and reports
 * back through the TeamChatContract.View callbacks. Participant rows live in mDataList, seeded by
 * onTeamDataReady and changed by join, leave, refuse, invite and 60-second timeout events. Each
 * change is pushed to the adapter. The main button's handler is swapped as the call moves between
 * waiting, joined, failed and offline states.
 */
package com.selnolix.konkaim.ui.p2m.audio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.common.MySharedPreferences;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.databinding.ActivityAudioMultiChatBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.p2m.TeamChangeJoinState;
import com.selnolix.konkaim.ui.p2m.TeamChatItem;
import com.selnolix.konkaim.ui.p2m.select.TeamChatSelectActivity;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.TimeUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamAudioChatActivity extends BaseActivity implements TeamChatContract.View {
    private ActivityAudioMultiChatBinding mBinding;
    private TeamAudioChatAdapter mAdapter;
    private TeamChatPresenter mPresenter;
    private Handler UIHandler;
    /**
     * Set through setCallTime, which dealAccept calls with the value from the invite message; it
     * is forwarded to the contact picker when inviting.
     */
    private int callTime;
    private String teamId;
    private String roomName;
    /**
     * Span count of the grid; span sizes of 3 or 2 divide it into two or three columns.
     */
    private static final int MAX_CHAT_COUNT = 6;
    public static final String KEY_ROOM_NAME = "KEY_ROOM_NAME";
    public static final String KEY_TEAM_ID = "KEY_TEAM_ID";
    public static final String KEY_IS_ROOM_VALID = "KEY_IS_ROOM_VALID";
    public static final String KEY_ROLE = "KEY_ROLE";
    public static final String KEY_MESSAGE = "KEY_MESSAGE";
    private Role role;
    private boolean enableSpeaker = true;
    private boolean isMute = false;
    /**
     * Set only when joining fails, so that onPause/onStop close RTC once the activity is
     * finishing.
     */
    private boolean needDestroy = false;
    /**
     * Stops countTimeJob from rescheduling itself; set on hang-up, on leaving and when the network
     * is lost.
     */
    private boolean isFinish = false;
    private String loginAccount;
    private ArrayList<TeamChatItem> mDataList = new ArrayList<>();
    public static final String KEY_CHAT_START_TIME = "KEY_CHAT_START_TIME";
    private Context context;
    private List<String> friendAccount;
    /**
     * Elapsed call time in milliseconds; it is advanced by countTimeJob and saved in seconds when
     * leaving.
     */
    private long duration = 0; //计时

    /**
     * Ticks once a second on the main thread: it adds 1000 ms, redraws the timer and reposts
     * itself until isFinish is set. After three ticks duration is 3000, shown in the HMS format.
     */
    private Runnable countTimeJob = new Runnable() {
        @Override
        public void run() {
            duration += 1000;
            mBinding.tvChatTime.setText(TimeUtil.getFormatHMS(duration));
            if (!isFinish) {
                UIHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dismissKeyguard();
        // Paired with the unregister in onDestroy; handlerRoomEvent gets events on the main
        // thread.
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loginAccount = UserManager.getInstance().getLoginAccount();
        context = TeamAudioChatActivity.this;
        friendAccount = NIMSDK.getFriendService().getFriendAccounts();
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_multi_chat);
        mBinding.status.getLayoutParams().height = StatusBarHeight.getInstance().getStatusBarHeight(this);
        mPresenter = new TeamChatPresenter(this);
        UIHandler = new Handler();
        role = (Role) getIntent().getSerializableExtra(KEY_ROLE);
        initView();
        initEvent();
        // The intent must carry a role; a null extra makes this switch throw.
        switch (role) {
            case CALLER:
                dealCall();
                break;
            case ACCEPTER:
                dealAccept();
                break;
            default:
                break;
        }
        // Must run after dealCall/dealAccept, because those set roomName and teamId.
        mPresenter.setRoomName(roomName);
        mPresenter.setTeamId(teamId);
        mPresenter.fetchTeamData(teamId);
    }

    private void exitOnRoomInvalid(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void confirmFreeResource() {
        // A non-zero current chat id means a room is still held, so the room is left and RTC
        // disabled before the screen goes away.
        if (AVChatManager.getInstance().getCurrentChatId() != 0) {
            LogUtil.e("【Team audio chat】 Need to release resource for the exist current chat id : " + AVChatManager.getInstance().getCurrentChatId());
            mPresenter.leaveRoom(roomName);
            AVChatManager.getInstance().disableRtc();
        }
    }

    private void dealAccept() {
        PhoneCallStateManager.instance().setState(StateEnum.DIALING_IN);
        IMMessage message = (IMMessage) getIntent().getSerializableExtra(KEY_MESSAGE);
        teamId = message.getSessionId();
        roomName = (String) message.getRemoteExtension().get("roomName");
        Object time = message.getRemoteExtension().get("callTime");
        // The extension value is accepted as a Double or an Integer, and a Double such as 3.0 is
        // cut to 3. Any other type or a missing value throws here.
        int callTime = (time instanceof Double ? ((Double) time).intValue() : ((Integer) time).intValue());
        setCallTime(callTime);
        mPresenter.joinRoom(roomName, AVChatType.AUDIO, false);
    }

    private void dealCall() {
        PhoneCallStateManager.instance().setState(StateEnum.DIALING_OUT);
        teamId = (String) getIntent().getSerializableExtra(KEY_TEAM_ID);
        // With the valid-room flag the caller joins the given room. Otherwise it creates one named
        // from the login account plus the current time in ms, so account "abc" at time 1000 gives
        // "abc1000".
        if (getIntent().getBooleanExtra(KEY_IS_ROOM_VALID, false)) {
            //房间已经创建
            roomName = (String) getIntent().getSerializableExtra(KEY_ROOM_NAME);
            mPresenter.joinRoom(roomName, AVChatType.AUDIO, false);
        } else {
            //房间还没被创建
            roomName = UserManager.getInstance().getLoginAccount() + System.currentTimeMillis();
            mPresenter.createRoom(roomName, teamId);
        }
    }

    private void dismissKeyguard() {
        // Lets the call screen turn the display on and show over the lock screen, and keeps it on
        // during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );
    }

    private void initEvent() {
        mBinding.ivHandsOff.setOnClickListener(v -> toggleSpeaker(v));
        mBinding.mute.setOnClickListener(v -> toggleMute(v));
        mBinding.imgAddContact.setOnClickListener(v -> inviteContact(v));
        mBinding.btnFunction.setOnClickListener(v -> hangUp(v));
    }

    /**
     * 通话闭麦
     */
    private void toggleMute(View v) {
        isMute = !isMute;
        AVChatManager.getInstance().muteLocalAudio(isMute);
        mBinding.mute.setImageResource(isMute ? R.drawable.ic_icon_mute_select : R.drawable.ic_icon_mute_nomal);
    }

    private void exitActivity(View view) {
        finish();
    }

    private void hangUp(View view) {
        // This handler is active until the room is joined and only finishes; onDestroy then
        // releases any held room through confirmFreeResource.
        isFinish = true;
        finish();
    }

    private void initView() {
        // Starts with no data; onTeamDataReady supplies the list later.
        mAdapter = new TeamAudioChatAdapter(null, this);
        mBinding.callRcy.setAdapter(mAdapter);
        GridLayoutManager manager = new GridLayoutManager(this, MAX_CHAT_COUNT, RecyclerView.VERTICAL, false) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int widthMode = View.MeasureSpec.getSize(widthSpec);
                // With fewer than 5 rows the grid is as tall as the screen width; with 5 or more
                // it is two thirds of it. For a width of 1080 and 6 rows, the height is 720.
                int height = mDataList.size() < 5 ? getResources().getDisplayMetrics().widthPixels : 2 * (getResources().getDisplayMetrics().widthPixels / 3);
                setMeasuredDimension(widthMode, height);
            }

            @Override
            public boolean canScrollVertically() {
                // Scrolling is off, so every row has to fit in the measured height.
                return false;
            }
        };
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With span count 6, a span of 3 gives two cells per row and a span of 2 gives
                // three, and every item gets the same size.
                return mDataList.size() < 5 ? (MAX_CHAT_COUNT / 2) : (MAX_CHAT_COUNT / 3);
            }
        });
        mBinding.callRcy.setLayoutManager(manager);
    }

    @Override
    public void requestPermissionFailed() {
        new AlertDialog.Builder(this).setMessage(R.string.permission_not_shown_tip)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> exitOnPermissionFailed(dialog, which))
                .create()
                .show();
    }

    private void exitOnPermissionFailed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void roomInValid() {
        // Marks the team's room invalid in the chat log, then shows a non-cancelable dialog whose
        // only button closes the screen.
        TeamChatLogManager.getInstance().setTeamChatRoomInvalid(teamId);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.team_chat_finish)
                .setPositiveButton(R.string.confirm, (dialog, which) -> exitOnRoomInvalid(dialog, which))
                .create()
                .show();
    }

    @Override
    public void joinRoomFailed(int code) {
        // Flags RTC for closing on pause/stop and turns the main button into a plain exit before
        // the code-specific dialog. Codes not listed show no dialog.
        needDestroy = true;
        mBinding.tvFunction.setText(R.string.end);
        mBinding.btnFunction.setOnClickListener(v -> exitActivity(v));
        switch (code) {
            case 404:
                //找不到房间
                roomInValid();
                break;
            case 9:
                //进入房间失败
                LogUtil.e("【Team audio chat】" + "current chat id : " + AVChatManager.getInstance().getCurrentChatId());
                new AlertDialog.Builder(this).setMessage(R.string.join_room_fail_tip)
                        .setCancelable(false)
                        .setPositiveButton(R.string.confirm, (dialog, which) -> exitOnJoinFailed(dialog, which))
                        .create()
                        .show();
                break;
            case 8:
                //没有权限
                requestPermissionFailed();
                break;
            default:
                break;
        }
    }

    private void exitOnJoinFailed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    @Override
    public void joinRoomSuccess() {
        // Once in the room, the main button leaves through the presenter instead of just
        // finishing.
        mBinding.btnFunction.setOnClickListener(v -> endChatAndLeave(v));
    }

    @Override
    public void onCallEstablish() {
        Log.d("devtrace >> ", "onCallEstablish");
        // Tells the team this user has joined, saves a not-exited flag, starts the timer and sets
        // a 60-second timeout for every listed account.
        TeamChangeJoinState.sendTeamOtherHaveJoin(teamId, true);
        MySharedPreferences.saveConverseExitState(false, context);
        UIHandler.post(countTimeJob);
        overTimeJob(mAdapter.getAccounts());
    }

    @Override
    public void onCallNetWorkQuality(int networkQualityLevel) {
        // Levels 0 and 1 hide the notice, and 2 and -1 show the weak-network text. Any other level
        // leaves the view visible with its previous text.
        mBinding.tvInfo.setVisibility(View.VISIBLE);
        switch (networkQualityLevel) {
            case 0:
            case 1:
                mBinding.tvInfo.setVisibility(View.GONE);
                break;
            case 2:
                mBinding.tvInfo.setText(R.string.weak_network);
                break;
            case -1:
                mBinding.tvInfo.setText(R.string.weak_network);
                break;
            default:
        }
    }

    @Override
    public void networkNone() {
        // Stops the timer and makes the button finish the screen without leaving through the
        // presenter.
        isFinish = true;
        mBinding.tvInfo.setVisibility(View.VISIBLE);
        mBinding.tvInfo.setText(R.string.none_net);
        mBinding.tvFunction.setText(R.string.end);
        mBinding.btnFunction.setOnClickListener(v -> exitOnNoNetwork(v));
    }

    @Override
    public void onTeamDataReady(ArrayList<String> accounts) {
        // The local user goes first as already in the call, and each team account follows as
        // waiting; repeats are not filtered here.
        mDataList.add(new TeamChatItem(TeamChatItem.State.ON_CHAT, loginAccount, teamId));
        for (String a : accounts) {
            mDataList.add(new TeamChatItem(TeamChatItem.State.ON_WAIT, a, teamId));
        }
        mAdapter.setmDataList(mDataList);
    }

    @Override
    public void onUserInvite(List<String> users) {
        ArrayList<String> list = mAdapter.getAccounts();
        for (String account : users) {
            // Skips accounts already shown and the local user; list.add keeps a repeat within
            // users from being added twice.
            if (!list.contains(account) && !account.equals(loginAccount)) {
                mDataList.add(new TeamChatItem(TeamChatItem.State.ON_WAIT, account, teamId));
                list.add(account);
            }
        }
        mAdapter.setmDataList(mDataList);
        // The timeout covers every passed account, skipped ones included, but only ON_WAIT rows
        // change.
        overTimeJob(users);
    }

    private void overTimeJob(List<String> users) {
        Runnable overTime = () -> markTimedOutFailed(users);
        // Pending timeouts are cancelled in onDestroy by removeCallbacksAndMessages.
        UIHandler.postDelayed(overTime, 60 * 1000);
    }

    /**
     * If a and b are invited together and a joins within 60 s, only b's row, still ON_WAIT,
     * becomes ON_FAILED.
     */
    private void markTimedOutFailed(List users) {
        for (TeamChatItem item : mDataList) {
            boolean isExist = users.contains(item.account);
            boolean isOnWait = item.state == TeamChatItem.State.ON_WAIT;
            if (isExist && isOnWait) {
                item.state = TeamChatItem.State.ON_FAILED;
            }
        }
        mAdapter.setmDataList(mDataList);
    }

    @Override
    public void onUserJoin(String account) {
        // Only the first row with the account changes. An unknown account changes nothing, but the
        // adapter is still refreshed.
        for (TeamChatItem item : mDataList) {
            if (account.equals(item.account)) {
                item.state = TeamChatItem.State.ON_CHAT;
                break;
            }
        }
        mAdapter.setmDataList(mDataList);
    }

    @Override
    public void onUserLeave(String account) {
        for (TeamChatItem item : mDataList) {
            if (account.equals(item.account)) {
                item.state = TeamChatItem.State.ON_HANGUP;
                break;
            }
        }
        mAdapter.setmDataList(mDataList);
    }

    @Override
    public void onUserRefuse(String account) {
        for (TeamChatItem item : mDataList) {
            if (account.equals(item.account)) {
                // A refusal counts only while the row is waiting, so a member who is already in
                // the call or has ended is not shown as refused.
                if (item.state == TeamChatItem.State.ON_WAIT) {
                    item.state = TeamChatItem.State.ON_REFUSE;
                }
                break;
            }
        }
        mAdapter.setmDataList(mDataList);
    }

    @Override
    public void leaveRoomSuccess() {
        finish();
    }

    @Override
    public void leaveRoomFailed(int code) {
        finish();
    }

    @Override
    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    @Override
    public int getCallTime() {
        return callTime;
    }

    @Override
    public void showTip(String tip) {

    }

    public boolean isThisChat(IMMessage message) {
        String roomName = (String) message.getRemoteExtension().get("roomName");
        String sessionId = message.getSessionId();
        // Requires a roomName in the message extension; both the room name and the team session
        // must match.
        return (roomName.equals(getRoomName())) && (sessionId.equals(getTeamId()));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the call can be left only through the on-screen button;
        // other keys return false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return false;
    }

    private void endChatAndLeave(View view) {
        isFinish = true;
        // Saves the duration in whole seconds, so 65500 ms is stored as 65. Finishing happens
        // later in leaveRoomSuccess or leaveRoomFailed.
        TeamChatLogManager.getInstance().setTeamChatDuration(teamId, (int) (duration / 1000));
        mPresenter.leaveRoom(roomName);
    }

    private void exitOnNoNetwork(View view) {
        finish();
    }

    @Override
    public boolean isLastLeave() {
        for (TeamChatItem item : mDataList) {
            // Returns true when no other member is ON_CHAT, that is, the local user is the last
            // one in the call.
            if (item.state == TeamChatItem.State.ON_CHAT &&!item.account.equals(loginAccount)){
                return false;
            }
        }
        return true;
    }

    /**
     * 通话扬声
     */
    private void toggleSpeaker(View v) {
        enableSpeaker = !enableSpeaker;
        AVChatManager.getInstance().setSpeaker(enableSpeaker);
        mBinding.ivHandsOff.setImageResource(enableSpeaker ? R.drawable.ic_icon_hans_free_select : R.drawable.ic_icon_hans_free_nomal);
    }

    public String getTeamId() {
        return teamId;
    }

    public String getRoomName() {
        return roomName;
    }

    @Override
    public void setSpeakerState(String account, Integer value) {
        int i = getItemIndex(account);
        LogUtil.d("devtrace >>  name = " + account + ";value = " + value + "; position = " + i);
        if (i == -1) {
            LogUtil.e("Find target account position failed !");
            return;
        }
        // The payload is whether the level is positive, passed for a partial rebind of that row.
        mAdapter.notifyItemChanged(i, value > 0);
    }

    /**
     * Returns the index of the first row with the account, or -1 when none matches.
     */
    private int getItemIndex(String account) {
        int i = 0;
        boolean isExist = false;
        for (TeamChatItem item : mDataList) {
            if (item.account.equals(account)) {
                isExist = true;
                break;
            }
            i++;
        }
        return isExist ? i : -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerRoomEvent(CustomEvent event) {
        Object data = event.getData();
        IMMessage message;
        switch (event.getType()) {
            // ROOM_MEMBER_ADD carries the account list itself, while the two message-based events
            // are first checked against this room. Other event types are ignored.
            case ROOM_MEMBER_ADD:
                List<String> users = (List<String>) data;
                onUserInvite(users);
                break;
            case ROOM_MEMBER_INVITE:
                message = (IMMessage) data;
                if (isThisChat(message)) {
                    Map<String, Object> ext = message.getRemoteExtension();
                    List<String> users1 = (List<String>) ext.get("accounts");
                    onUserInvite(users1);
                }
                break;
            case ROOM_INVITE_REFUSE:
                message = (IMMessage) data;
                if (!isThisChat(message)) return;
                String account = message.getFromAccount();
                onUserRefuse(account);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes RTC only after a failed join, and only when the activity is finishing rather than
        // just being paused.
        if (needDestroy && isFinishing()) {
            mPresenter.closeRtc();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (needDestroy && isFinishing()) {
            mPresenter.closeRtc();
        }
    }

    private void inviteContact(View View) {
        // Uses 6 as the member limit, the same value as MAX_CHAT_COUNT.
        if (mAdapter.getAccounts().size() >= 6) {
            Toast.makeText(this, R.string.reach_upper_limit, Toast.LENGTH_SHORT).show();
            return;
        }
        // Counts friends not yet in the call by subtracting each listed account that is a friend.
        // With 5 friends, 3 already listed, 2 remain and the picker opens; a result of 0 shows a
        // toast instead.
        int size = friendAccount.size();
        for (String item : mAdapter.getAccounts()) {
            if (friendAccount.contains(item)) {
                size--;
            }
        }
        if (size == 0) {
            Toast.makeText(this, R.string.none_add_contact_tip, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, TeamChatSelectActivity.class);
        intent.putExtra("KEY_TEAM_ID", teamId);
        intent.putExtra("KEY_CALL_TIME", callTime);
        intent.putExtra("KEY_ROOM_NAME", roomName);
        intent.putExtra("KEY_HALF_INVITE_CHAT_TYPE", "audio");
        intent.putExtra("KEY_ACCOUNTS", mAdapter.getAccounts());
        intent.putExtra("KEY_TYPE", 1);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and every pending timeout first, so none fire after the screen is
        // gone.
        UIHandler.removeCallbacksAndMessages(null);
        TeamChangeJoinState.sendTeamOtherHaveJoin(teamId, false);
        MySharedPreferences.saveConverseExitState(true, context);
        // Leaves any room still held, for example after hangUp or a no-network exit, before the
        // call state is reset to idle and the record list is asked to refresh.
        confirmFreeResource();
        PhoneCallStateManager.instance().setState(StateEnum.IDLE);
        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
