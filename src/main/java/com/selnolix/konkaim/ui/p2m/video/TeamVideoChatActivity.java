/*
 * Runs a multi-person video call for one team, using the team id, room name, room validity flag
 * and start time passed in the intent. It first loads the team member list, then builds a grid of
 * tiles with the local user first and every other member waiting. Next it either creates a fresh
 * room, sending an invite team message and recording a chat log, or joins the existing room.
 * AVChat state and control observers, EventBus events and 60-second per-account timeout jobs move
 * each tile through its states via refreshChatMemberState. Hanging up sends a last-leave team
 * message when no other member is still in the call. RTC teardown in onHangUp runs once, guarded
 * by destroyRTC, and the shared PhoneCallStateManager state goes to IN_ROOM when data is ready and
 * back to IDLE on destroy.
 */
package com.selnolix.konkaim.ui.p2m.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.selnolix.konkaim.bean.TeamChatLog;
import com.selnolix.konkaim.common.MySharedPreferences;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.databinding.ActivityVideoMultiChatBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.module.SimpleAVChatStateObserver;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.p2m.TeamChangeJoinState;
import com.selnolix.konkaim.ui.p2m.TeamChatItem;
import com.selnolix.konkaim.ui.p2m.select.TeamChatSelectActivity;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

//视频群聊实现思路：
//    使用自己的房间，进入开始聊天时，使用之前创建好的房间名
public class TeamVideoChatActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TeamVideoChatActivity";

    /**
     * Intent extra keys read by onIntent through getSerializableExtra; the team id and room name
     * keys are also reused when starting the member select screen.
     */
    public static final String KEY_TEAM_ID = "KEY_TEAM_ID";//群聊的群id

    public static final String KEY_ROOM_NAME = "KEY_ROOM_NAME";//群聊时房间加入须要的房间名

    /**
     * onIntent casts this extra to Boolean and onTeamDataReady unboxes it, so callers must always
     * supply it.
     */
    public static final String KEY_IS_ROOM_VALID = "KEY_IS_ROOM_VALID";//群聊时房间是否有效

    public static final String KEY_CHAT_START_TIME = "KEY_CHAT_START_TIME";//群聊开始的时间


        /**
         * Used both as the invite cap checked by reachUpperLimit and as the grid span count, so a
         * span size of 3 gives two tiles per row and 2 gives three per row.
         */
        private static final int MAX_TEAM_CHAT_COUNT = 6;//群聊最大人数

    private ActivityVideoMultiChatBinding mBinding;

    private TeamVideoChatAdapter mAdapter;

    /**
     * Snapshot of the friend list taken once in onInit; only noMoreFriendInvite reads it.
     */
    private List<String> mFriendAccounts;

    private String mCurrentLoginUser;

    /**
     * Tiles backing the adapter, with the local user placed first by onTeamDataReady. It stays
     * null until the member query returns, and every lookup scans it linearly by account.
     */
    private List<TeamChatItem> data;

    private String mTeamId;//群聊时群ID

    private String mRoomName;//群聊时房间名

    /**
     * When false, onTeamDataReady calls beforeRct to create a new room and replace mRoomName
     * before joining.
     */
    private Boolean mIsRoomValid;//房间是否有效(无效时需重新创建房间)

    /**
     * Seconds since the epoch, either from the intent or set when beforeRct creates a room; it is
     * sent as callTime in the last-leave message and passed to the select screen.
     */
    private Integer mChatStartTime;//群聊开始的时间戳(标记最后一个离开时发通知消息)

    private Timer timer;// 计时器
    private AVChatCameraCapturer mVideoCapturer;
    private boolean frontCamera = true;
    private AVChatStateObserver stateObserver;
    private Observer<AVChatControlEvent> notificationObserver;
    /**
     * See closeCamera for what this flag means here.
     */
    private boolean needRestoreLocalVideo = false;
    /**
     * Set only when pauseVideo itself muted the local video, so resumeVideo unmutes only what it
     * muted.
     */
    private boolean pausedLocalVideo = false;
    /**
     * Set by onSelfJoinRoomFailed so that onPause and onStop tear down RTC once the activity is
     * finishing.
     */
    private boolean needDestroy = false;
    /**
     * Once true, onHangUp returns immediately, making the repeated calls from onPause, onStop,
     * onSelfHangUp and onDestroy harmless.
     */
    private boolean destroyRTC;
    private boolean isMute = false;
    /**
     * Starts true to match the setSpeaker(true) call in startRct.
     */
    private boolean isHandsFree = true;


    /**
     * Runs the 60-second timeout jobs on the main thread; onDestroy removes all its pending
     * callbacks so no timeout fires after the screen is gone.
     */
    private Handler UIHandler;
    /**
     * Elapsed call seconds, incremented by timerTask on the Timer thread and stored as the chat
     * duration on hang-up.
     */
    private int seconds;

    /**
     * Filled from the joinRoom2 success callback and only used for logging.
     */
    private long chatId;

    private Context context;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onInit must run first so EventBus registration, the main-thread handler and the login
        // account exist before the intent values and member data are used.
        onInit();
        onIntent();
        dismissKeyguard();
        // The binding is created before the member fetch so it is ready when the asynchronous
        // callback builds the grid.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_video_multi_chat);
        mBinding.status.getLayoutParams().height = StatusBarHeight.getInstance().getStatusBarHeight(this);
        // Views, the room and RTC are set up only after this asynchronous member query returns;
        // until then data and mAdapter are null.
        fetchTeamChatMemberData(mTeamId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unmutes local video only if pauseVideo muted it, leaving a camera the user closed still
        // closed.
        resumeVideo();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
        MobclickAgent.onPause(this);
        // After a failed join, RTC is torn down as soon as the finishing activity pauses, rather
        // than waiting for onDestroy.
        if (needDestroy && this.isFinishing()) {
            onHangUp();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (needDestroy && this.isFinishing()) {
            onHangUp();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses the sendTeamOtherHaveJoin(mTeamId, true) made on join success, and saves exit
        // state true, the inverse of the false saved there.
        TeamChangeJoinState.sendTeamOtherHaveJoin(mTeamId, false);
        MySharedPreferences.saveConverseExitState(true, context);
        // Stops timerTask so it no longer posts time text to the binding after destroy.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (UIHandler != null) {
            UIHandler.removeCallbacksAndMessages(null);
        }
        // Both observers are unregistered before teardown so no callback reaches this finished
        // activity.
        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }
        if (notificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }
        // Does nothing if onSelfHangUp or onPause already tore down RTC.
        onHangUp();
        // Posts the record-list refresh, then unregisters this subscriber registered in onInit.
        EventBus.getDefault().post(new CustomEvent(CustomEventType.REFRESH_RECORD_LIST));
        EventBus.getDefault().unregister(this);
        // Resets the shared call state that onTeamDataReady set to IN_ROOM.
        setChatState(StateEnum.IDLE);
    }

    private void onInit() {
        // Registered before any data exists, so events can arrive while the member query is still
        // pending.
        EventBus.getDefault().register(this);
        context = this;
        UIHandler = new Handler(Looper.getMainLooper());
        mCurrentLoginUser = UserManager.getInstance().getLoginAccount();
        mFriendAccounts = NIMSDK.getFriendService().getFriendAccounts();
    }

    private void onIntent() {
        // Each extra is cast to its expected type; a value of another type makes the cast throw,
        // and a missing extra yields null.
        mTeamId = (String) getIntent().getSerializableExtra(KEY_TEAM_ID);
        mRoomName = (String) getIntent().getSerializableExtra(KEY_ROOM_NAME);
        mIsRoomValid = (Boolean) getIntent().getSerializableExtra(KEY_IS_ROOM_VALID);
        mChatStartTime = (Integer) getIntent().getSerializableExtra(KEY_CHAT_START_TIME);
        LogUtil.d("onIntent, roomName=" + mRoomName + ", teamId=" + mTeamId + ", chatStartTime=" + mChatStartTime + ", isRoomValid = " + mIsRoomValid);
    }


    /**
     * 获取群成员信息
     */
    private void fetchTeamChatMemberData(String teamId) {
        LogUtil.d("Fetch team chat member data start.");
        // Asynchronous member query; code 200 means success, and any other code ends the screen
        // before any view or RTC is set up.
        NIMSDK.getTeamService().queryMemberList(teamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
            @Override
            public void onResult(int code, List<TeamMember> result, Throwable exception) {
                if (200 != code) {
                    LogUtil.e("Fetch team chat member data fail ,code:" + code);
                    ToastUtil.showShortToast(TeamVideoChatActivity.this, getString(R.string.join_room_fail_tip));
                    finish();
                    return;
                }
                ArrayList<String> accounts = new ArrayList<>();
                // The result includes the current user, who onTeamDataReady skips because it adds
                // its own self tile.
                for (TeamMember member : result) {
                    accounts.add(member.getAccount());
                }
                LogUtil.d("Fetch team chat member data ready .");
                onTeamDataReady(accounts);
            }
        });
    }

    private void onTeamDataReady(ArrayList<String> accounts) {
        // Capacity covers the self tile plus the members. For example, a 4-member team including
        // self gives 4 tiles: self at index 0 and three ON_WAIT tiles.
        data = new ArrayList<>(accounts.size() + 1);
        data.add(0, new TeamChatItem(TeamChatItem.State.ON_SELF_PREPARE, mCurrentLoginUser, mTeamId));
        for (String account : accounts) {
            if (account.equals(mCurrentLoginUser)) {
                continue;
            }
            data.add(new TeamChatItem(TeamChatItem.State.ON_WAIT, account, mTeamId));
            // Each other member gets a 60-second job that marks the tile ON_FAILED if it is still
            // ON_WAIT when the job runs.
            startOverTimeJob(account);
        }
        showViews();
        // IN_ROOM is set before the room is joined; onSelfHangUp relies on this state to decide
        // whether to send the last-leave message.
        setChatState(StateEnum.IN_ROOM);
        if (!mIsRoomValid) {
            beforeRct();
        } else {
            startRct();
        }
    }

    private void showViews() {
        initRecyclerView();
        initEvent();
    }

    private void beforeRct() {
        // The room name is the login account followed by the current milliseconds, so for example
        // account u1 at 1234 ms gives u11234.
        mRoomName = mCurrentLoginUser + System.currentTimeMillis();
        AVChatManager.getInstance().createRoom(mRoomName, "", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                LogUtil.d("Create room success.");
                //设置群视频开始聊天时间
                mChatStartTime = (int) ((System.currentTimeMillis() / 1000.0));
                // The invite is built after mRoomName and mChatStartTime are set so it carries the
                // new room. The log is recorded next, and the room is joined last.
                IMMessage invite = buildTeamChatInviteMessage();
                sendTeamMessage(invite, "Team chat invite message");
                addTeamChatLog(invite);
                startRct();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.e("Create room fail,code:" + i);
                // Creation failures use the same dialog-and-finish path as join failures, with -1
                // standing for an exception.
                onSelfJoinRoomFailed(i, null);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("Create room exception:" + throwable.getLocalizedMessage());
                onSelfJoinRoomFailed(-1, throwable);
            }
        });
    }

    private void sendTeamMessage(IMMessage message, String log) {
        // The send result is only logged; a failed send is neither retried nor shown to the user.
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                LogUtil.d(String.format("Send " + log + " success."));
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e(String.format("Send " + log + " message fail,code: " + code));
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e(String.format("Send " + log + " message exception:" + exception.getLocalizedMessage()));
            }
        });
    }

    private IMMessage buildTeamChatInviteMessage() {
        // The text body is empty; receivers get the meaning from the remote extension map.
        // isThisTeamChat later matches on its roomName plus the team session id, and action 0
        // marks an invite, whereas the last-leave message uses 3.
        IMMessage invite = MessageBuilder.createTextMessage(mTeamId, SessionTypeEnum.Team, "");
        Map<String, Object> extendMap = new HashMap<>();
        //扩展为语音还是视频通话
        extendMap.put("type", "video");
        //用于创建或加入的房间名
        extendMap.put("roomName", mRoomName);
        //群聊消息有一个抬头表明那么操作
        extendMap.put("action", 0);
        // callTime is the invite's own send time in seconds, computed the same way as
        // mChatStartTime a moment earlier.
        extendMap.put("callTime", (int) ((System.currentTimeMillis() / 1000.0)));
        invite.setRemoteExtension(extendMap);
        // Sets the text used for push notifications of this otherwise empty message.
        invite.setPushContent("多人通话请求");
        return invite;
    }

    /**
     * Teardown order: stop the preview, disable video, leave the room, then disable RTC. An
     * exception is logged and the flag is still set, so teardown is not attempted again.
     */
    private void onHangUp() {
        if (destroyRTC) {
            return;
        }
        try {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().leaveRoom2(mRoomName, null);
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            LogUtil.e("destroy rtc & leave room fail:" + e.getLocalizedMessage());
        }
        destroyRTC = true;
        LogUtil.d("destroy rtc & leave room, roomName=" + mRoomName);
    }

    private void startRct() {
        // RTC and video are enabled, the capturer installed and parameters set before joinRoom2 is
        // called at the end of this method.
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().enableVideo();
        LogUtil.d("start rtc done");


        AVChatManager.getInstance().setSpeaker(true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, true);

        mVideoCapturer = AVChatVideoCapturerFactory.createCameraPolicyCapturer(true);
        AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);
        // 监听通话过程中的事件
        if (stateObserver != null) {
            AVChatManager.getInstance().observeAVChatState(stateObserver, false);
        }
        // Join and leave events set tile states. onJoinedChannel with 200 is what marks the local
        // tile ON_CHAT and starts the timer, and a server disconnect ends the screen.
        stateObserver = new SimpleAVChatStateObserver() {
            @Override
            public void onUserJoined(String account) {
                onAVChatUserJoined(account);
            }

            @Override
            public void onUserLeave(String account, int event) {
                onAVChatUserLeave(account);
            }


            @Override
            public void onDisconnectServer(int code) {
                super.onDisconnectServer(code);
                LogUtil.d("disconnect from server,code:" + code);
                ToastUtil.showShortToast(TeamVideoChatActivity.this, "通话结束");
                finish();
            }

            @Override
            public void onJoinedChannel(int code, String audioFile, String videoFile, int i) {
                if (code == 200) {
                    onSelfJoinRoomSuccess();
                } else {
                    onSelfJoinRoomFailed(code, null);
                }
            }

            @Override
            public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
                super.onReportSpeaker(speakers, mixedEnergy);
                // Each entry maps an account to its audio energy. For example, {u2: 0, u3: 57}
                // refreshes u2's tile with false and u3's with true.
                for (String name : speakers.keySet()) {
                    setSpeakerState(name, speakers.get(name));
                }
            }

            @Override
            public void onVideoFpsReported(String account, int fps) {
                super.onVideoFpsReported(account, fps);
                LogUtil.d("dbg >> account = " + account + "; fps = " + fps);
            }

            @Override
            public void onVideoFrameResolutionChanged(String account, final int width, final int height, int rotate) {
                super.onVideoFrameResolutionChanged(account, width, height, rotate);
                LogUtil.d("dbg >> user = " + account + "; width = " + width + "; height = " + height + "; rotate = " + rotate);
            }

        };
        AVChatManager.getInstance().observeAVChatState(stateObserver, true);
        LogUtil.d("observe rtc state done");
        // 监听信令通道，如关闭或打开视频等
        if (notificationObserver != null) {
            AVChatManager.getInstance().observeControlNotification(notificationObserver, false);
        }
        //关闭或者打开视频的信令通道
        notificationObserver = this::onControlEvent;
        AVChatManager.getInstance().observeControlNotification(notificationObserver, true);
        // Turns on the speaker energy reports that drive onReportSpeaker.
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_AUDIO_REPORT_SPEAKER, true);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 4);
        // On success this only stores chatId and announces the join; the self tile changes through
        // onJoinedChannel in the state observer. Failures open the blocking dialog.
        AVChatManager.getInstance().joinRoom2(mRoomName, AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                chatId = avChatData.getChatId();
                //提示好友加入群聊
                TeamChangeJoinState.sendTeamOtherHaveJoin(mTeamId, true);
                MySharedPreferences.saveConverseExitState(false, context);
                LogUtil.d("join room success, roomName=" + mRoomName + ", chatId=" + chatId);
            }

            @Override
            public void onFailed(int code) {
                onSelfJoinRoomFailed(code, null);
                LogUtil.d("join room failed, code=" + code + ", roomName=" + mRoomName);
            }

            @Override
            public void onException(Throwable throwable) {
                onSelfJoinRoomFailed(-1, throwable);
                LogUtil.d("join room failed, e=" + throwable.getMessage() + ", roomName=" + mRoomName);
            }
        });
        LogUtil.d("start join room, roomName=" + mRoomName);
    }

    private void onSelfJoinRoomSuccess() {
        // The call timer starts only once the local user has actually joined the channel.
        startTimer();
        onAVChatUserJoined(mCurrentLoginUser);
        LogUtil.d("Team avChat running...");
    }

    /**
     * Sets needDestroy so RTC is torn down when the finishing activity pauses or stops. Code 404
     * shows the team-chat-finished text and any other code shows the join-failure text. The dialog
     * cannot be cancelled, so confirming it is the only way out, and the room is also marked
     * invalid in the chat log manager.
     */
    private void onSelfJoinRoomFailed(int code, Throwable e) {
        needDestroy = true;
        LogUtil.e("Self join team chat room fail,code:  " + code);
        String msg = (code == 404) ? getString(R.string.team_chat_finish) : getString(R.string.join_room_fail_tip);
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(msg)
                .setPositiveButton(R.string.confirm, (dialog, which) -> dismissDialogAndFinish(dialog, which))
                .create()
                .show();
        TeamChatLogManager.getInstance().setTeamChatRoomInvalid(mTeamId);
    }

    private void dismissDialogAndFinish(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
    }

    /**
     * Accounts without a tile are ignored. Otherwise the tile gets a partial refresh with a
     * Boolean payload that is true when the energy is above zero.
     */
    private void setSpeakerState(String account, Integer performer) {

        int position = getItemIndex(account);
        LogUtil.d("dbg >>  name = " + account + ";value = " + performer + "; position = " + position);
        if (position == -1) {
            LogUtil.e("Find target account position failed !");
            return;
        }
        mAdapter.notifyItemChanged(position, performer > 0);
    }

    private void onAVChatUserJoined(String account) {
        LogUtil.d("on user join, account=" + account);
        refreshChatMemberState(account, TeamChatItem.State.ON_CHAT);
    }

    /**
     * Central state setter: it finds the tile by account, mutates its state and refreshes that one
     * position. An event for an account with no tile, such as one never invited on this screen, is
     * logged and dropped.
     */
    private void refreshChatMemberState(String account, TeamChatItem.State state) {
        int position = getItemIndex(account);
        if (position == -1) {
            LogUtil.e("Find target account position failed !");
            return;
        }
        TeamChatItem item = data.get(position);
        item.state = state;
        mAdapter.notifyItemChanged(position);
    }


    public void onAVChatUserLeave(String account) {
        LogUtil.d("on user leave, account=" + account);
        refreshChatMemberState(account, TeamChatItem.State.ON_HANGUP);
    }

    private void onAVChatUserRefuse(String account) {
        LogUtil.d(String.format(account + " refuse to join this team chat !"));
        refreshChatMemberState(account, TeamChatItem.State.ON_REFUSE);
    }

    private void onAVChatUserTimeout(String account) {
        LogUtil.d(String.format(account + " timeout ,not  join this team chat !"));
        refreshChatMemberState(account, TeamChatItem.State.ON_FAILED);
    }

    private void onAVChatUserCloseVideo(String account) {
        LogUtil.d(String.format("account " + account + "  close video ."));
        refreshChatMemberState(account, TeamChatItem.State.ON_CLOSE_VIDEO);
    }

    private void onAVChatUserReopenVideo(String account) {
        LogUtil.d(String.format("account " + account + "  open video ."));
        refreshChatMemberState(account, TeamChatItem.State.ON_RESUME_VIDEO);
    }

    // 对方打开或关闭视频
    private void onControlEvent(AVChatControlEvent event) {
        String account = event.getAccount();
        if (3 == event.getControlCommand()) {
            //打开了摄像头
            onAVChatUserReopenVideo(account);
        } else if (4 == event.getControlCommand()) {
            //关闭了摄像头
            onAVChatUserCloseVideo(account);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    /**
     * 界面初始化
     */
    private void initRecyclerView() {
        // The adapter receives the same data list that later notify calls refer to, plus the large
        // video cell and the recycler view.
        mAdapter = new TeamVideoChatAdapter(this, data, mBinding.bigVideoChat.teamVideoChatCell, mBinding.recyclerView);
        mBinding.recyclerView.setAdapter(mAdapter);
        // Height depends on tile count. With fewer than 5 tiles it equals the screen width, giving
        // a square two-by-two grid; otherwise it is two thirds of the width. On a 1080-pixel-wide
        // screen, 4 tiles give 1080 and 5 tiles give 720.
        GridLayoutManager layoutManager = new GridLayoutManager(this, MAX_TEAM_CHAT_COUNT, GridLayoutManager.VERTICAL, false) {
            @Override
            public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int width = View.MeasureSpec.getSize(widthSpec);
                int adaptHeight = (data.size() < 5) ? getResources().getDisplayMetrics().widthPixels : getResources().getDisplayMetrics().widthPixels / 3 * 2;
                setMeasuredDimension(width, adaptHeight);
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Uses the same fewer-than-5 threshold as onMeasure: span 3 of 6 gives two
                // columns, and span 2 gives three.
                return (data.size() < 5) ? 3 : 2;
            }
        });
        mBinding.recyclerView.setLayoutManager(layoutManager);
    }

    private void initEvent() {
        mBinding.btnHangUp.setOnClickListener(this);
        // Clicks on the root view reach onClick's default branch and do nothing.
        mBinding.teamChatRoot.setOnClickListener(this);
        mBinding.btnAddContact.setOnClickListener(this);
        mBinding.ivSwitchCamera.setOnClickListener(this);
        mBinding.mute.setOnClickListener(this);
        mBinding.handsFree.setOnClickListener(this);
        mBinding.closeCamera.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHangUp:
                onSelfHangUp();
                break;
            case R.id.btnAddContact:
                onInviteJoinTeamChat();
                break;
            case R.id.ivSwitchCamera:
                switchCamera();
                break;
            case R.id.mute:
                mute();
                break;
            case R.id.hands_free:
                handsFree();
                break;
            case R.id.close_camera:
                closeCamera();
                break;
            default:
                break;
        }
    }

    /**
     * The last-leave message is sent only if no other member is in an in-call state and the shared
     * state is still IN_ROOM; the room is then marked invalid under the message's session id,
     * which is the team id. After that RTC is torn down, the elapsed seconds are saved and the
     * screen closes.
     */
    private void onSelfHangUp() {
        if (isLastLeave() && getChatState() == StateEnum.IN_ROOM) {
            IMMessage leave = buildLastLeaveRoomMessage();
            sendTeamMessage(leave, "Last leave chat room message.");
            TeamChatLogManager.getInstance().setTeamChatRoomInvalid(leave.getSessionId());
        }
        onHangUp();
        TeamChatLogManager.getInstance().setTeamChatDuration(mTeamId, seconds);
        finish();
    }

    /**
     * Built like the invite, but with action 3, a finished flag and callTime set to the chat start
     * time instead of the current time; no push content is set.
     */
    private IMMessage buildLastLeaveRoomMessage() {
        IMMessage leave = MessageBuilder.createTextMessage(mTeamId, SessionTypeEnum.Team, "");
        Map<String, Object> extendMap = new HashMap<>();

        //用于验证群聊是否有效
        extendMap.put("finished", true);

        //用于创建或加入的房间名
        extendMap.put("roomName", mRoomName);

        extendMap.put("callTime", mChatStartTime);

        //最后一个离开时的通知动作
        extendMap.put("action", 3);

        leave.setRemoteExtension(extendMap);
        return leave;
    }

    /**
     * Only ON_CHAT, ON_CLOSE_VIDEO and ON_RESUME_VIDEO count as still in the call. For example,
     * [self ON_CHAT, u2 ON_HANGUP, u3 ON_WAIT] returns true.
     */
    private boolean isLastLeave() {
        for (TeamChatItem item : data) {
            if (item.state == TeamChatItem.State.ON_CHAT || item.state == TeamChatItem.State.ON_CLOSE_VIDEO || item.state == TeamChatItem.State.ON_RESUME_VIDEO) {
                if (!item.account.equals(mCurrentLoginUser)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void onInviteJoinTeamChat() {
        // The tile limit is checked before the friend count, so at six tiles the limit toast wins.
        if (reachUpperLimit()) {
            Toast.makeText(this, R.string.reach_upper_limit, Toast.LENGTH_SHORT).show();
        } else if (noMoreFriendInvite()) {
            Toast.makeText(this, R.string.none_add_contact_tip, Toast.LENGTH_SHORT).show();
        } else {
            startInviteTeamChat();
        }
    }

    /**
     * Counts friends who have no tile yet. For example, friends {u2, u3, u4} with tiles self, u2
     * and u3 gives 3 - 2 = 1, so the result is false.
     */
    private boolean noMoreFriendInvite() {
        int friendSize = mFriendAccounts.size();
        for (TeamChatItem account : data) {
            if (mFriendAccounts.contains(account.account)) {
                friendSize--;
            }
        }
        return friendSize <= 0;
    }

    private boolean reachUpperLimit() {
        // Every tile counts toward the limit, including waiting, refused, failed and departed
        // members.
        return mAdapter.getItemCount() >= MAX_TEAM_CHAT_COUNT;
    }

    private void startInviteTeamChat() {
        // All tile accounts are passed, including members who refused or left, along with the room
        // name and start time.
        List<String> accounts = new ArrayList<>();
        for (TeamChatItem item : data) {
            accounts.add(item.account);
        }
        Intent intent = new Intent(this, TeamChatSelectActivity.class);
        //团ID
        intent.putExtra(KEY_TEAM_ID, mTeamId);
        //用于群聊创建或加入的房间名
        intent.putExtra(KEY_ROOM_NAME, mRoomName);
        //房间开始的时间
        intent.putExtra("KEY_CALL_TIME", mChatStartTime);
        //已成员已在群聊中的群成员
        intent.putExtra("KEY_ACCOUNTS", (Serializable) accounts);
        //用于邀请其它参与多人通话时记录消息类型
        intent.putExtra("KEY_HALF_INVITE_CHAT_TYPE", "video");
        intent.putExtra("KEY_TYPE", 1);
        startActivity(intent);
    }

    /**
     * Runs on the main thread. ROOM_MEMBER_ADD is applied without a room check, while the other
     * two types are applied only when the message matches this team and room; any other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamChatEvent(CustomEvent event) {
        switch (event.getType()) {
            case ROOM_INVITE_REFUSE: {
                IMMessage message = (IMMessage) event.getData();
                if (isThisTeamChat(message)) {
                    onAVChatUserRefuse(message.getFromAccount());
                }
                break;
            }
            case ROOM_MEMBER_ADD: {
                List<String> accounts = (List<String>) event.getData();
                onAVChatUserInvite(accounts);
                break;
            }
            case ROOM_MEMBER_INVITE: {
                IMMessage message = (IMMessage) event.getData();
                if (isThisTeamChat(message)) {
                    List<String> accounts = (List<String>) message.getRemoteExtension().get("accounts");
                    onAVChatUserInvite(accounts);
                }
                break;
            }
        }
    }

    /**
     * Builds a new list on each call, so onAVChatUserInvite rebuilds it once per invited account.
     */
    public List<String> getChatAccounts() {
        List<String> accounts = new ArrayList<>();
        for (TeamChatItem item : data) {
            accounts.add(item.account);
        }
        return accounts;
    }

    /**
     * Schedules a 60000 ms (60 s) check; the job changes the tile only if it is still ON_WAIT when
     * it runs.
     */
    private void startOverTimeJob(String account) {
        Runnable overTimeJob = () -> checkAccountTimeout(account);
        UIHandler.postDelayed(overTimeJob, 60000L);
    }

    private void mute() {
        // Toggles local audio mute and swaps the button icon to match.
        isMute = !isMute;
        AVChatManager.getInstance().muteLocalAudio(isMute);
        int imgRes = isMute ? R.drawable.ic_icon_mute_select : R.drawable.ic_icon_mute_nomal;
        mBinding.mute.setImageResource(imgRes);
    }

    private void handsFree() {
        isHandsFree = !isHandsFree;
        AVChatManager.getInstance().setSpeaker(isHandsFree);
        int imgRes = isHandsFree ? R.drawable.ic_icon_hans_free_select : R.drawable.ic_icon_hans_free_nomal;
        mBinding.handsFree.setImageResource(imgRes);
    }

    private void switchCamera() {
        // The capturer exists only after startRct, so before that the tap does nothing; the icon
        // follows frontCamera, which starts true.
        if (mVideoCapturer != null) {
            mVideoCapturer.switchCamera();
            frontCamera = !frontCamera;
            int res = frontCamera ? R.drawable.ic_icon_switchcamera_nomal : R.drawable.ic_icon_switchcamera_hover;
            mBinding.ivSwitchCamera.setImageResource(res);
        }
    }

    /**
     * timerTask is a single instance, and a TimerTask can be scheduled only once, so this must run
     * at most once per activity. The first run has no delay, so the text shows 00:01 almost at
     * once.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
        mBinding.tvChatTime.setText("00:00");
    }

    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            seconds++;
            // For example, 125 seconds gives min 2 and sec 5, shown as 02:05.
            int min = seconds / 60;
            int sec = seconds % 60;
            final String time = String.format(Locale.CHINA, "%02d:%02d", min, sec);
            // Timer runs on its own thread, so the text update is posted to the UI thread.
            runOnUiThread(() -> setChatTimeText(time));
        }

        private void setChatTimeText(String time) {
            mBinding.tvChatTime.setText(time);
        }
    };

    private void addTeamChatLog(IMMessage invite) {
        // Records an outgoing video call that succeeded and has a valid room. The time comes from
        // the invite message, and the room name is read back from its extension, which equals
        // mRoomName.
        TeamChatLog teamChatLog = new TeamChatLog();
        teamChatLog.setSuccess(true);
        teamChatLog.setRoomValid(true);
        teamChatLog.setAvChatType(AVChatType.VIDEO);
        teamChatLog.setTeamId(invite.getSessionId());
        teamChatLog.setLastChatTime(invite.getTime());
        teamChatLog.setRoomName((String) invite.getRemoteExtension().get("roomName"));
        teamChatLog.setCallOut(true);
        TeamChatLogManager.getInstance().setTeamChatLog(teamChatLog);
    }

    private void onAVChatUserInvite(List<String> accounts) {
        // A timeout job is scheduled for every account, including ones that already have a tile. A
        // tile is added only if missing, and existing tiles are not reset to ON_WAIT; the whole
        // list is refreshed afterwards.
        for (String account : accounts) {
            startOverTimeJob(account);
            if (!getChatAccounts().contains(account))
                data.add(new TeamChatItem(TeamChatItem.State.ON_WAIT, account, mTeamId));
            LogUtil.d(String.format(account + " is invited to join this team chat !"));
        }
        mAdapter.notifyDataSetChanged();
    }

    private boolean isThisTeamChat(IMMessage message) {
        String teamId = message.getSessionId();
        String roomName = (String) message.getRemoteExtension().get("roomName");
        // Both the room name in the extension and the team session id must match; a missing
        // roomName makes equals return false.
        return mRoomName.equals(roomName) && mTeamId.equals(teamId);
    }

    /**
     * @param account 检查是否超时
     */
    private void checkAccountTimeout(String account) {
        // getItemState returns null for an unknown account, so no timeout is applied to it.
        if (getItemState(account) == TeamChatItem.State.ON_WAIT) {
            onAVChatUserTimeout(account);
        }
    }

    private StateEnum getChatState() {
        // The state lives in the PhoneCallStateManager singleton, so it is shared beyond this
        // activity.
        return PhoneCallStateManager.instance().getState();
    }

    private void setChatState(StateEnum state) {
        PhoneCallStateManager.instance().setState(state);
    }

    private void closeCamera() {
        // needRestoreLocalVideo doubles as the "camera closed by the user" flag; pauseVideo
        // and resumeVideo keep their own field.
        needRestoreLocalVideo = !needRestoreLocalVideo;
        // When the camera is closed, the preview stops, the own tile shows closed video and
        // outgoing video is muted; reopening reverses each step. The switch-camera button is
        // hidden while the camera is closed.
        if (needRestoreLocalVideo) {
            AVChatManager.getInstance().stopVideoPreview();
            onAVChatUserCloseVideo(UserManager.getInstance().getLoginAccount());
        } else {
            AVChatManager.getInstance().startVideoPreview();
            onAVChatUserReopenVideo(UserManager.getInstance().getLoginAccount());
        }
        AVChatManager.getInstance().muteLocalVideo(needRestoreLocalVideo);
        mBinding.ivSwitchCamera.setVisibility(needRestoreLocalVideo ? View.GONE : View.VISIBLE);
        mBinding.closeCamera.setImageResource(needRestoreLocalVideo ? R.drawable.ic_icon_camera_select : R.drawable.ic_icon_camera_nomal);
    }
    public void pauseVideo() {
        // Mutes only if video is not already muted, so a camera the user closed is never marked as
        // paused and is not reopened by resumeVideo.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            pausedLocalVideo = true;
        }
    }

    public void resumeVideo() {
        if (pausedLocalVideo) {
            AVChatManager.getInstance().muteLocalVideo(false);
            pausedLocalVideo = false;
        }
    }

    private void dismissKeyguard() {
        // These flags let the call appear over the lock screen, wake the screen and keep it on. On
        // API 21 and above the navigation and status bars are also hidden in sticky immersive
        // mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    /**
     * Linear scan that returns the first matching index, or -1 if absent. For example, with [self,
     * u2, u3], u3 gives 2.
     */
    private int getItemIndex(String account) {
        boolean isContain = false;
        int position = 0;
        for (TeamChatItem item : data) {
            if (item.account.equals(account)) {
                isContain = true;
                break;
            }
            position++;
        }
        if (!isContain) {
            position = -1;
        }
        return position;
    }


    /**
     * Returns null when the account has no tile.
     */
    private TeamChatItem.State getItemState(String account) {
        TeamChatItem.State state = null;
        for (TeamChatItem item : data) {
            if (item.account.equals(account)) {
                state = item.state;
                break;
            }
        }
        return state;
    }

}
