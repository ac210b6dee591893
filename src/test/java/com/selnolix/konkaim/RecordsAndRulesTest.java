package com.selnolix.konkaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.selnolix.konkaim.databinding.ActivityAddContactNewBinding;
import com.selnolix.konkaim.ui.contacts.activity.AddContactNewActivity;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.ui.home.adapter.RecordsAllAdapter;
import com.selnolix.konkaim.ui.home.bean.Record;
import com.selnolix.konkaim.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecordsAndRulesTest {
    @Before
    public void setUp() throws Exception {
        ImTest.startIm();
    }

    @After
    public void tearDown() {
        ImTest.stopIm();
    }

    @Test
    public void aMissedCallShowsInTheRecentCalls() {
        Device peer = ImTest.peer("13800000002");
        Intent home = ImTest.signIn("13800000001");
        peer.getService(FriendService.class).addFriend(new AddFriendData("kk13800000001", VerifyType.DIRECT_ADD, ""));
        AVChatData[] call = new AVChatData[1];
        AVChatManager peerChat = peer.getService(AVChatManager.class);
        peerChat.call2("kk13800000001", AVChatType.VIDEO, null, new com.netease.nimlib.sdk.avchat.AVChatCallback<AVChatData>() {
            public void onSuccess(AVChatData data) { call[0] = data; }
            public void onFailed(int code) { }
            public void onException(Throwable e) { }
        });
        ImTest.waitFor(() -> call[0] != null);
        peerChat.hangUp2(call[0].getChatId(), null);
        shadowOf(Looper.getMainLooper()).idle();

        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView records = screen.findViewById(R.id.recordsAllRecycleView);
        ImTest.waitFor(() -> records.getAdapter() != null && ((RecordsAllAdapter) records.getAdapter()).getData().stream()
                .anyMatch(r -> "kk13800000002".equals(((Record) r).getAccount())));
    }

    @Test
    public void splashWithoutANumberOpensHomeSignedOut() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SplashActivity.startSelnolixIM(host, "null", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.getBooleanExtra(SplashActivity.MULTISCREEN, true));
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    private SplashActivity splash(String mobile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("mobile", mobile).putExtra("kkimHasLogin", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return splash;
    }

    @Test
    public void aNumberTheBackendRefusesKeepsTheSplashAndAnUnreachableBackendClosesIt() throws Exception {
        SplashActivity refused = splash("12345");
        ImTest.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("401"));
        assertFalse(refused.isFinishing());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());

        ImTest.backendUnreachable();
        SplashActivity unreachable = splash("13800000001");
        ImTest.waitFor(unreachable::isFinishing);
        assertNull(shadowOf(unreachable).getNextStartedActivity());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void addingANumberWithoutAccountOffersToInviteIt() {
        ImTest.signIn("13800000001");
        AddContactNewActivity screen = Robolectric.buildActivity(AddContactNewActivity.class).setup().get();
        ActivityAddContactNewBinding views = ImTest.binding(screen);
        views.phoneNumber.setText("13900000009");
        views.addContact.performClick();
        ImTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
    }

    @Test
    public void aGroupCallInviteSentFromThisAccountOpensNoInviteScreen() {
        Device otherPhone = ImTest.peer("13800000002");
        ImTest.signIn("13800000001");
        Device mySecondDevice = new Device();
        String[] me = stubs.backend.WangyiUserEndpoints.users.get("13800000001");
        mySecondDevice.getService(com.netease.nimlib.sdk.auth.AuthService.class).login(new com.netease.nimlib.sdk.auth.LoginInfo(me[0], me[1]));
        CreateTeamResult[] made = new CreateTeamResult[1];
        NIMClient.getService(TeamService.class).createTeam(null, null, "", Arrays.asList("kk13800000002"))
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult result, Throwable exception) {
                        made[0] = result;
                    }
                });
        ImTest.waitFor(() -> made[0] != null);
        IMMessage invite = MessageBuilder.createTextMessage(made[0].getTeam().getId(), SessionTypeEnum.Team, "");
        Map<String, Object> extension = new HashMap<>();
        extension.put("type", "video");
        extension.put("roomName", "room-2");
        extension.put("action", 0);
        invite.setRemoteExtension(extension);
        mySecondDevice.getService(MsgService.class).sendMessage(invite, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
