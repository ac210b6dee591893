/*
 * Lets the user pick friends either to start a new multi-person audio or video call or to add
 * people to a call already running, chosen by the KEY_TYPE extra. onCreate reads the intent,
 * builds the candidate friend list and hands it to TeamChatSelectAdapter, which keeps one
 * selection flag per row and calls back onItemSelected so the count and the Complete button stay
 * current. For a new call, the login account plus the picks are matched against existing teams
 * with exactly those members. A match is reused, otherwise a team is created, and after permission
 * checks the audio or video call screen opens. For a mid-call add, member limits are checked, the
 * accounts are added to the team and an invite message is sent to it before the screen closes.
 */
package com.selnolix.konkaim.ui.p2m.select;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.bean.CustomEvent;
import com.selnolix.konkaim.bean.TeamChatLog;
import com.selnolix.konkaim.common.OnItemClickListener;
import com.selnolix.konkaim.constant.CustomEventType;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.databinding.ActivitySelectContactsBinding;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.TeamChatLogManager;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.module.NimCallBack;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.p2m.audio.TeamAudioChatActivity;
import com.selnolix.konkaim.ui.p2m.video.TeamVideoChatActivity;
import com.selnolix.konkaim.util.NetUtil;
import com.selnolix.konkaim.util.NimUtil;
import com.selnolix.konkaim.util.PermissionCheckUtils;
import com.selnolix.konkaim.util.RecycleViewDivider;
import com.selnolix.konkaim.util.StatusBarHeight;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeamChatSelectActivity extends BaseActivity implements OnItemClickListener {

    public static final String KEY_CHAT_TYPE = "KEY_CHAT_TYPE";
    public static final String KEY_ACCOUNTS = "KEY_ACCOUNTS";
    public static final String KEY_TEAM_ID = "KEY_TEAM_ID";
    public static final String KEY_ROOM_NAME = "KEY_ROOM_NAME";
    public static final String KEY_HALF_INVITE_CHAT_TYPE = "KEY_HALF_INVITE_CHAT_TYPE";
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_CALL_TIME = "KEY_CALL_TIME";


    /**
     * MAX_INVITE_COUNT caps the picks for a new call; the caller is added on top, so a new team
     * holds at most six accounts. MAX_TEAM_CHAT_COUNT caps current members plus new picks when
     * adding during a call.
     */
    public static final int MAX_INVITE_COUNT = 5;
    public static final int MAX_TEAM_CHAT_COUNT = 6;

    /**
     * 新发起群聊
     */
    public static final int TYPE_NEW_CHAT = 0;
    /**
     * 会议中的加人
     */
    public static final int TYPE_HALFWAY_CHAT = 1;

    private ActivitySelectContactsBinding mBinding;
    private TeamChatSelectAdapter mAdapter;
    /**
     * Recounted from the adapter's flags in onItemSelected and read by the completion paths.
     */
    private int selectedCount;
    /**
     * Filled by onNewChat or onHalfwayChat before initView. The adapter sorts this same list
     * object in place, so its indexes line up with the adapter's selection flags.
     */
    private List<NimUserInfo> contactsList;
    /**
     * Rebuilt from the adapter flags on each Complete click.
     */
    private ArrayList<NimUserInfo> selectedContactsList = new ArrayList<>();
    /**
     * Set only when the KEY_CHAT_TYPE extra is present; while it is null, startTeamChat starts
     * nothing.
     */
    private AVChatType avChatType;
    public int callType;

    /**
     * Account IDs for the current completion, kept in a field because the asynchronous team
     * callbacks read it later.
     */
    private ArrayList<String> accounts;
    /**
     * The in-call fields below are read from the intent only for TYPE_HALFWAY_CHAT and stay unset
     * for a new call.
     */
    private List<String> inChatAccounts;
    private String inChatRoomName;
    private String inChatTeamId;
    private String mHalfInviteChatType;
    public int inChatStartTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_select_contacts);
        mBinding.toolbar.getLayoutParams().height += StatusBarHeight.getInstance().getStatusBarHeight(this);
        mBinding.toolbar.setPadding(0, StatusBarHeight.getInstance().getStatusBarHeight(this), 0, 0);

        // parseIntent has to run first: the branch reads callType, onHalfwayChat reads
        // inChatAccounts, and initView needs the contactsList these branches build.
        parseIntent();
        if (callType == TYPE_NEW_CHAT) {
            onNewChat();
        } else if (TYPE_HALFWAY_CHAT == callType) {
            onHalfwayChat();
        }
        initView();
        initEvent();
    }

    /**
     * Reuses a team only if its member count equals accounts.size() and every account is an
     * in-team member, checked by one blocking query per account. Example: for [me, a, b], a
     * three-member team holding all three matches, while a four-member team holding them fails the
     * count check. With no match a new team is created; otherwise the call starts in the matched
     * team.
     */
    private void checkHasTeam(List<Team> list, List<String> accounts) {
        String teamId = null;
        for (Team pieceTeam : list) {
            if (pieceTeam.getMemberCount() == accounts.size()) {
                boolean isPersonInTeam = true;
                for (String account : accounts) {
                    TeamMember abNormalTeamMember = NIMClient.getService(TeamService.class).queryTeamMemberBlock(pieceTeam.getId(), account);

                    if (abNormalTeamMember == null || !abNormalTeamMember.isInTeam()) {
                        isPersonInTeam = false;
                        break;
                    }
                }
                if (isPersonInTeam) {
                    teamId = pieceTeam.getId();
                    break;
                }
            }
        }

        if (teamId == null) {
            // 创建讨论组
            createTeam(accounts);
            LogUtil.d("Team not exist ,we need to create a team .");
        } else {
            startTeamChat(teamId);
        }
    }

    private void fetchTeamList(List<String> accounts) {
        // Asynchronous; only code 200 with a non-null list goes on to the team match, any other
        // result ends here without feedback.
        NIMSDK.getTeamService().queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int code, List<Team> result, Throwable exception) {
                if (200 == code && result != null) {
                    checkHasTeam(result, accounts);
                }
            }
        });
    }

    /**
     * 点击返回图标后关闭页面
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 通话中加人：检查人数上限后添加群成员
     */
    private void halfWaySelectComplete() {
        // Unlike a new call, only the newly picked accounts go here; the caller is already in the
        // team.
        accounts = new ArrayList<>();
        for (NimUserInfo nimUserInfo : selectedContactsList) {
            accounts.add(nimUserInfo.getAccount());
        }
        int alredyinChatCount = inChatAccounts.size();
        LogUtil.d("suihw >> selectedCount = " + selectedCount + " ; alredyinChatCount " + alredyinChatCount + " ; MAX_TEAM_CHAI_COUNT = " + MAX_TEAM_CHAT_COUNT);
        // First check uses the in-call account list from the intent, e.g. 4 in call plus 3 picks
        // gives 7 > 6 and shows the limit toast.
        if (selectedCount + alredyinChatCount > MAX_TEAM_CHAT_COUNT) {
            ToastUtil.showShortToast(this, R.string.reach_upper_limit);
        } else {
            NIMSDK.getTeamService().queryMemberList(inChatTeamId).setCallback(new RequestCallbackWrapper<List<TeamMember>>() {
                @Override
                public void onResult(int code, List<TeamMember> result, Throwable exception) {
                    if (200 != code) {
                        LogUtil.e("Query team data failed ,code : " + code + " ,exception: " + (exception != null ? exception.getLocalizedMessage() : null));
                        return;
                    }
                    LogUtil.d("suihw >> accounts.size() = " + accounts.size() + " ; result.size() " + result.size());
                    // Second check uses the team's member list from the service, e.g. 2 picks with
                    // 5 members gives 7 > 6 and stops; only when both checks pass are members
                    // added.
                    if (result != null && accounts.size() + result.size() > MAX_TEAM_CHAT_COUNT) {
                        ToastUtil.showShortToast(TeamChatSelectActivity.this, R.string.reach_upper_limit);
                    } else {
                        addTeamMember(inChatTeamId, inChatRoomName, accounts);
                    }
                }
            });
        }
    }

    /**
     * 点击完成后
     */
    private void onCompleteClick(View view) {
        // Checks run in order: nothing selected, then no network; only when both pass is the
        // selection gathered.
        if (selectedCount == 0) {
            ToastUtil.showShortToast(this, R.string.must_select_one);
        } else if (!NetUtil.isNetworkAvailable(this)) {
            showTip(getString(R.string.check_network_tip));
        } else {
            // 选中的人
            selectedContactsList.clear();

            // Relies on contactsList and the adapter's flag list sharing indexes, as set up by the
            // in-place sort in the adapter.
            for (int i = 0; i < contactsList.size(); i++) {
                boolean isSelected = mAdapter.getSelectedList().get(i);
                if (isSelected) {
                    selectedContactsList.add(contactsList.get(i));
                }
            }

            if (callType == TYPE_NEW_CHAT) {
                // 新发起群聊

                newChatSelectComplete();

            } else if (TYPE_HALFWAY_CHAT == callType) {
                //通话中的加人

                halfWaySelectComplete();
            }
        }
    }

    private void initEvent() {
        mBinding.ivBack.setOnClickListener(this::onBackClick);
        mBinding.tvComplete.setOnClickListener(this::onCompleteClick);
    }

    private void initView() {
        mAdapter = new TeamChatSelectAdapter(this, contactsList);
        mBinding.contactsRcy.setAdapter(mAdapter);
        mBinding.contactsRcy.setLayoutManager(new LinearLayoutManager(this));
        mBinding.contactsRcy.addItemDecoration(
                new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 2, Color.parseColor("#DEDFE1")));
    }

    /**
     * The permission flag is not read here; reaching this callback is enough to start the call.
     */
    private void onVideoPermissionResult(String teamId, Boolean aBoolean)
            throws Exception {
        teamVideoCall(teamId);
    }

    private void onAudioPermissionResult(String teamId, Boolean aBoolean)
            throws Exception {
        teamAudioCall(teamId);
    }

    /**
     * 新发起群聊对应的点击完成后的操作
     */
    private void newChatSelectComplete() {

        // More than five picks stops here; five picks plus the caller gives six accounts.
        if (selectedCount > MAX_INVITE_COUNT) {
            ToastUtil.showShortToast(this, R.string.reach_upper_limit);
        } else {
            accounts = new ArrayList<>();
            // The caller is added first, so the new team includes them and the member-count match
            // in checkHasTeam counts them as well.
            accounts.add(UserManager.getInstance().getLoginAccount());
            for (NimUserInfo nimUserInfo : selectedContactsList) {
                accounts.add(nimUserInfo.getAccount());
            }

            fetchTeamList(accounts);
        }
    }

    /**
     * 通话中的拉人的设置对应的好友信息
     */
    private void onHalfwayChat() {
        // Candidates are the friends not already in the call, so no one in the call can be picked
        // twice.
        List<String> accounts = NIMSDK.getFriendService().getFriendAccounts();
        for (String inChatMember : inChatAccounts) {
            if (accounts.contains(inChatMember)) {
                accounts.remove(inChatMember);
            }
        }
        contactsList = NIMSDK.getUserService().getUserInfoList(accounts);
    }

    /**
     * 新发起群聊时设置对应的好友信息
     */
    private void onNewChat() {
        List<String> accounts = NIMSDK.getFriendService().getFriendAccounts();
        contactsList = NIMSDK.getUserService().getUserInfoList(accounts);
    }

    private void parseIntent() {
        // Without a KEY_TYPE extra the screen behaves as a new call.
        callType = getIntent().getIntExtra(KEY_TYPE, TYPE_NEW_CHAT);

        //通话中的拉人
        if (callType == TYPE_HALFWAY_CHAT) {
            inChatTeamId = (String) getIntent().getSerializableExtra(KEY_TEAM_ID);
            inChatRoomName = (String) getIntent().getSerializableExtra(KEY_ROOM_NAME);
            inChatStartTime = (Integer) getIntent().getSerializableExtra(KEY_CALL_TIME);
            inChatAccounts = (List<String>) getIntent().getSerializableExtra(KEY_ACCOUNTS);
            mHalfInviteChatType = (String) getIntent().getSerializableExtra(KEY_HALF_INVITE_CHAT_TYPE);
        }

        if (getIntent().getSerializableExtra(KEY_CHAT_TYPE) != null) {
            // "audio" maps to AUDIO; any other value maps to VIDEO.
            avChatType = getIntent().getStringExtra(KEY_CHAT_TYPE).equals("audio") ? AVChatType.AUDIO : AVChatType.VIDEO;
        }
    }


    @Override
    public void onItemSelected() {
        // Recounted from scratch on every toggle, so the count always matches the adapter's flags;
        // the button shows the plain label at zero and a formatted count otherwise.
        selectedCount = 0;
        for (Boolean aBoolean : mAdapter.getSelectedList()) {
            if (aBoolean) {
                selectedCount++;
            }
        }

        String tvStr;
        if (selectedCount == 0) {
            tvStr = getString(R.string.complete);
        } else {
            tvStr = String.format(getString(R.string.expression_1), selectedCount);
        }
        mBinding.tvComplete.setText(tvStr);
    }

    /**
     * 通话中的拉人的消息
     */
    private void sendHalfWayInviteMessage(String teamId, String roomName, List<String> accounts) {

        // The text body is empty; receivers get the invite data from the remote extension set
        // below.
        IMMessage message = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "");

        Map<String, Object> remoteExtension = new HashMap<>();
        remoteExtension.put("type", mHalfInviteChatType);
        remoteExtension.put("roomName", roomName); //房间号
        remoteExtension.put("accounts", accounts); // 邀请人accounts
        remoteExtension.put("callTime", inChatStartTime); // 通话开始时间
        remoteExtension.put("action", 2); // 消息动作：邀请进房间
        message.setRemoteExtension(remoteExtension);
        message.setPushContent("\u591a\u4eba\u901a\u8bdd\u8bf7\u6c42");

        NimUtil.sendMessage(message, new NimCallBack() {
            @Override
            public void onSuccess(Object o) {

                // On success the new accounts are posted as ROOM_MEMBER_ADD and the screen closes;
                // on failure or exception it only logs and stays open.
                EventBus.getDefault().post(new CustomEvent(CustomEventType.ROOM_MEMBER_ADD, accounts));
                finish();
            }

            @Override
            public void onFailed(int i) {
                LogUtil.e("Send team chat invite message fail,code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("Send team chat invite message exception:" + throwable.getLocalizedMessage());
            }
        });
    }

    /**
     * Video asks for audio and camera permission, audio only for audio; with avChatType null
     * neither branch runs.
     */
    private void startTeamChat(String teamId) {
        if (avChatType == AVChatType.VIDEO) {
            PermissionCheckUtils.reqAudioCameraAndAction(aBoolean ->
                    onVideoPermissionResult(teamId, aBoolean), this);
        } else if (avChatType == AVChatType.AUDIO) {
            PermissionCheckUtils.reqAudioAndAction(aBoolean -> onAudioPermissionResult(teamId, aBoolean), this);
        }
    }

    private void teamAudioCall(String teamId) {
        // Room name and validity come from the stored chat log for this team; with no log the room
        // name is null and validity false.
        TeamChatLog log = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(teamId);
        Boolean isRoomValid = log != null && log.isRoomValid();
        String roomName = log == null ? null : log.getRoomName();

        Intent intent = new Intent(this, TeamAudioChatActivity.class);
        // Only the audio screen gets the caller role extra; teamVideoCall does not set it.
        intent.putExtra("KEY_ROLE", Role.CALLER);
        intent.putExtra("KEY_TEAM_ID", teamId);
        intent.putExtra("KEY_ROOM_NAME", roomName);
        intent.putExtra("KEY_IS_ROOM_VALID", isRoomValid);
        startActivity(intent);
        finish();
    }

    private void teamVideoCall(String teamId) {

        TeamChatLog log = TeamChatLogManager.getInstance().getTeamChatLogByTeamId(teamId);
        Boolean isRoomValid = log != null && log.isRoomValid();
        String roomName = log == null ? null : log.getRoomName();

        Intent intent = new Intent(this, TeamVideoChatActivity.class);
        intent.putExtra("KEY_TEAM_ID", teamId);
        intent.putExtra("KEY_ROOM_NAME", roomName);
        intent.putExtra("KEY_IS_ROOM_VALID", isRoomValid);
        startActivity(intent);
        finish();
    }

    /**
     * Members are added first, and the invite is sent only in the success callback, so it goes to
     * the team once the new accounts are in it. Failure code 801 also shows the limit toast; every
     * other failure only logs.
     */
    public void addTeamMember(String teamId, String roomName, List<String> accounts) {
        NimUtil.addTeamMember(teamId, accounts, new NimCallBack<List<String>>() {
            @Override
            public void onSuccess(List<String> o) {
                LogUtil.d("Add team member success.");
                sendHalfWayInviteMessage(teamId, roomName, accounts);
            }

            @Override
            public void onFailed(int i) {
                if (i == 801) {
                    ToastUtil.showShortToast(TeamChatSelectActivity.this, R.string.reach_upper_limit);
                }
                LogUtil.e("Add team member fail,code:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("Add team member exception:" + throwable.getLocalizedMessage());
            }
        });
    }

    public void createTeam(List<String> accounts) {
        // On success the call starts in the new team's ID; failures and exceptions are only
        // logged.
        NimUtil.createTeam(accounts, new NimCallBack<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult o) {
                String teamId = o.getTeam().getId();
                startTeamChat(teamId);
            }

            @Override
            public void onFailed(int i) {
                LogUtil.e("Create team fail,code: " + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("Create team exception: %s ", throwable.getLocalizedMessage());
            }


        });
    }
}
