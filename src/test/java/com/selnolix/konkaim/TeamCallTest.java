package com.selnolix.konkaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.selnolix.konkaim.databinding.ActivitySelectContactsNewBinding;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.ui.p2m.audio.TeamAudioChatActivity;
import com.selnolix.konkaim.ui.p2m.invite.TeamChatInviteActivity;
import com.selnolix.konkaim.ui.p2m.select.TeamChatSelectNewActivity;
import com.selnolix.konkaim.ui.p2m.video.TeamVideoChatActivity;
import com.selnolix.konkaim.ui.team.TeamDetailActivity;
import com.selnolix.konkaim.ui.team.TeamMemberAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TeamCallTest {
    private static final String ME = "kk13800000001";
    private Device friend1;
    private Device friend2;
    private final List<IMMessage> friendMessages = new ArrayList<>();
    private Intent home;

    @Before
    public void setUp() throws Exception {
        ImTest.startIm();
        home = ImTest.signIn("13800000001");
        friend1 = ImTest.peer("13800000002");
        friend2 = ImTest.peer("13800000003");
        for (Device d : new Device[]{friend1, friend2}) {
            d.getService(FriendService.class).addFriend(new AddFriendData(ME, VerifyType.DIRECT_ADD, ""));
        }
        friend1.getService(MsgServiceObserve.class).observeReceiveMessage(friendMessages::addAll, true);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        ImTest.stopIm();
    }

    private Team teamOfAll() {
        CreateTeamResult[] made = new CreateTeamResult[1];
        friend1.getService(TeamService.class).createTeam(null, null, "", Arrays.asList(ME, "kk13800000003"))
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                        made[0] = result;
                    }
                });
        ImTest.waitFor(() -> made[0] != null);
        return made[0].getTeam();
    }

    @Test
    public void pickingTwoFriendsMakesATeamAndTheGroupCallInvitesThem() {
        // The picker offers the contacts the home screen has loaded.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        ImTest.waitFor(() -> Application.ContactsAll.size() == 3);
        TeamChatSelectNewActivity select = Robolectric.buildActivity(TeamChatSelectNewActivity.class).setup().get();
        ActivitySelectContactsNewBinding views = ImTest.binding(select);
        RecyclerView list = views.selectRecycleView;
        ImTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && row.getClass().getSimpleName().equals("ContactItem")) {
                row.itemView.performClick();
            }
        }
        views.startTeamChat.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.audio).performClick();
        Intent[] call = new Intent[1];
        ImTest.waitFor(() -> (call[0] = shadowOf(select).getNextStartedActivity()) != null);

        assertEquals(TeamAudioChatActivity.class.getName(), call[0].getComponent().getClassName());
        String teamId = call[0].getStringExtra(TeamAudioChatActivity.KEY_TEAM_ID);
        assertEquals(Arrays.asList(ME, "kk13800000002", "kk13800000003"), NimServer.membersOf(teamId));

        Robolectric.buildActivity(TeamAudioChatActivity.class, call[0]).setup();
        ImTest.waitFor(() -> !friendMessages.isEmpty());
        Map<String, Object> invite = friendMessages.get(0).getRemoteExtension();
        assertEquals(0, invite.get("action"));
        assertEquals("audio", invite.get("type"));
        assertTrue(AVChatManager.rooms.containsKey((String) invite.get("roomName")));
    }

    @Test
    public void teamDetailListsTheMembersAndDismissingRemovesTheTeam() {
        CreateTeamResult[] made = new CreateTeamResult[1];
        com.netease.nimlib.sdk.NIMClient.getService(TeamService.class).createTeam(null, null, "", Arrays.asList("kk13800000002", "kk13800000003"))
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                        made[0] = result;
                    }
                });
        ImTest.waitFor(() -> made[0] != null);
        String teamId = made[0].getTeam().getId();
        List<Team> removed = new ArrayList<>();
        friend1.getService(TeamServiceObserver.class).observeTeamRemove(removed::add, true);

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), TeamDetailActivity.class)
                .putExtra(TeamDetailActivity.KEY_TEAM_ID, teamId).putExtra(TeamDetailActivity.KEY_ALIAS_NAME, "family");
        TeamDetailActivity screen = Robolectric.buildActivity(TeamDetailActivity.class, detail).setup().get();
        RecyclerView members = screen.findViewById(R.id.memberRcy);
        ImTest.waitFor(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);

        screen.findViewById(R.id.btnDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        ImTest.waitFor(() -> !removed.isEmpty());
        assertFalse(NimServer.teams.containsKey(teamId));
        assertTrue(screen.isFinishing());
    }

    /** friend1 opens room-1 and invites the team to an audio or video call in it; returns the invite screen this phone shows. */
    private TeamChatInviteActivity teamMateInvites(String type) {
        Team team = teamOfAll();
        AVChatManager friendChat = friend1.getService(AVChatManager.class);
        friendChat.createRoom("room-1", team.getId(), null);
        friendChat.joinRoom2("room-1", com.netease.nimlib.sdk.avchat.constant.AVChatType.AUDIO, null);
        IMMessage invite = MessageBuilder.createTextMessage(team.getId(), SessionTypeEnum.Team, "");
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", type);
        extension.put("roomName", "room-1");
        extension.put("action", 0);
        extension.put("callTime", 0);
        invite.setRemoteExtension(extension);
        friend1.getService(MsgService.class).sendMessage(invite, false);

        Intent[] started = new Intent[1];
        ImTest.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TeamChatInviteActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(TeamChatInviteActivity.class, started[0]).setup().get();
    }

    @Test
    public void acceptingATeamMatesInviteJoinsTheRoomAndHangingUpLeavesIt() {
        TeamChatInviteActivity invite = teamMateInvites("audio");
        invite.findViewById(R.id.btnAccept).performClick();
        Intent[] call = new Intent[1];
        ImTest.waitFor(() -> (call[0] = shadowOf(invite).getNextStartedActivity()) != null);
        assertEquals(TeamAudioChatActivity.class.getName(), call[0].getComponent().getClassName());

        TeamAudioChatActivity screen = Robolectric.buildActivity(TeamAudioChatActivity.class, call[0]).setup().get();
        ImTest.waitFor(() -> AVChatManager.rooms.get("room-1").size() == 2);
        screen.findViewById(R.id.btnFunction).performClick();
        ImTest.waitFor(screen::isFinishing);
        assertEquals(Arrays.asList(friend1), AVChatManager.rooms.get("room-1"));
    }

    @Test
    public void refusingATeamMatesInviteTellsTheTeam() {
        TeamChatInviteActivity invite = teamMateInvites("audio");
        invite.findViewById(R.id.btnRefuse).performClick();
        ImTest.waitFor(() -> !friendMessages.isEmpty());
        Map<String, Object> answer = friendMessages.get(0).getRemoteExtension();
        assertEquals(1, answer.get("action"));
        assertEquals("room-1", answer.get("roomName"));
        assertTrue(invite.isFinishing());
        assertEquals(Arrays.asList(friend1), AVChatManager.rooms.get("room-1"));
    }

    @Test
    public void acceptingATeamMatesVideoInviteJoinsTheRoomWithVideo() {
        TeamChatInviteActivity invite = teamMateInvites("video");
        invite.findViewById(R.id.btnAccept).performClick();
        Intent[] call = new Intent[1];
        ImTest.waitFor(() -> (call[0] = shadowOf(invite).getNextStartedActivity()) != null);
        assertEquals(TeamVideoChatActivity.class.getName(), call[0].getComponent().getClassName());

        Robolectric.buildActivity(TeamVideoChatActivity.class, call[0]).setup();
        ImTest.waitFor(() -> AVChatManager.rooms.get("room-1").size() == 2);
        assertTrue(AVChatManager.getInstance().video);
    }
}
