package com.selnolix.konkaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.ui.UtilKt;
import com.selnolix.konkaim.databinding.ActivityP2pVideoBinding;
import com.selnolix.konkaim.ui.p2p.audio.P2PAudioChatActivity;
import com.selnolix.konkaim.ui.p2p.video.P2PVideoChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class P2PCallTest {
    private Device peer;
    private AVChatManager peerChat;
    private final List<Object> peerEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ImTest.startIm();
        peer = ImTest.peer("13800000002");
        peerChat = peer.getService(AVChatManager.class);
        peerChat.observeIncomingCall(peerEvents::add, true);
        peerChat.observeCalleeAckNotification(peerEvents::add, true);
        peerChat.observeHangUpNotification(peerEvents::add, true);
        ImTest.signIn("13800000001");
    }

    @After
    public void tearDown() {
        ImTest.stopIm();
    }

    private P2PAudioChatActivity callPeer() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UtilKt.singleAudioCall(home, NIMSDK.getUserService().getUserInfo("kk13800000002"));
        Intent call = shadowOf(home).getNextStartedActivity();
        P2PAudioChatActivity screen = Robolectric.buildActivity(P2PAudioChatActivity.class, call).setup().get();
        ImTest.waitFor(() -> !peerEvents.isEmpty());
        return screen;
    }

    private P2PAudioChatActivity peerCalls() {
        peerChat.call2("kk13800000001", AVChatType.AUDIO, null, null);
        Intent[] started = new Intent[1];
        ImTest.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(P2PAudioChatActivity.class.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(P2PAudioChatActivity.class, started[0]).setup().get();
    }

    @Test
    public void placedCallRingsThePeerAndHangingUpAfterTheAnswerEndsItOnBothSides() {
        P2PAudioChatActivity screen = callPeer();
        AVChatData incoming = (AVChatData) peerEvents.remove(0);
        assertEquals("kk13800000001", incoming.getAccount());
        assertEquals(AVChatType.AUDIO, incoming.getChatType());

        peerChat.accept2(incoming.getChatId(), null);
        ImTest.waitFor(() -> PhoneCallStateManager.instance().getState() == StateEnum.IN_CHAT);
        assertEquals(screen.getString(R.string.call_connected), ((TextView) screen.findViewById(R.id.tvState)).getText().toString());

        screen.findViewById(R.id.btnHangUp).performClick();
        ImTest.waitFor(() -> !peerEvents.isEmpty());
        assertEquals(incoming.getChatId(), ((AVChatCommonEvent) peerEvents.get(0)).getChatId());
        assertTrue(screen.isFinishing());
        AVChatAttachment record = (AVChatAttachment) NimServer.recentsOf("kk13800000001").get("kk13800000002").getAttachment();
        assertEquals(AVChatRecordState.Success, record.getState());
    }

    @Test
    public void aCallThatCannotBePlacedClosesTheCallScreen() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        UtilKt.singleAudioCall(home, NIMSDK.getUserService().getUserInfo("kk13800000002"));
        // The connection drops before the call goes out.
        NIMSDK.getAuthService().logout();
        P2PAudioChatActivity screen = Robolectric.buildActivity(P2PAudioChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ImTest.waitFor(screen::isFinishing);
        assertEquals(StateEnum.IDLE, PhoneCallStateManager.instance().getState());
    }

    @Test
    public void incomingCallOpensTheCallScreenAndAcceptingConnectsTheCaller() {
        P2PAudioChatActivity screen = peerCalls();
        screen.findViewById(R.id.btnAccept).performClick();
        ImTest.waitFor(() -> !peerEvents.isEmpty());
        assertEquals(AVChatEventType.CALLEE_ACK_AGREE, ((AVChatCalleeAckEvent) peerEvents.get(0)).getEvent());
        assertEquals(StateEnum.IN_CHAT, PhoneCallStateManager.instance().getState());
    }

    @Test
    public void refusingAnIncomingCallTellsTheCallerAndRecordsIt() {
        P2PAudioChatActivity screen = peerCalls();
        screen.findViewById(R.id.btnRefuse).performClick();
        ImTest.waitFor(() -> !peerEvents.isEmpty());
        assertEquals(AVChatEventType.CALLEE_ACK_REJECT, ((AVChatCalleeAckEvent) peerEvents.get(0)).getEvent());
        assertTrue(screen.isFinishing());
        AVChatAttachment record = (AVChatAttachment) NimServer.recentsOf("kk13800000001").get("kk13800000002").getAttachment();
        assertNotNull(record);
        assertEquals(AVChatRecordState.Rejected, record.getState());
    }

    @Test
    public void incomingVideoCallOpensTheVideoScreenAndAcceptingConnectsTheCaller() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA);
        peerChat.call2("kk13800000001", AVChatType.VIDEO, null, null);
        Intent[] started = new Intent[1];
        ImTest.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(P2PVideoChatActivity.class.getName(), started[0].getComponent().getClassName());
        P2PVideoChatActivity screen = Robolectric.buildActivity(P2PVideoChatActivity.class, started[0]).setup().get();

        ActivityP2pVideoBinding views = ImTest.binding(screen);
        views.avchatVideoLayout.avchatVideoAccept.performClick();
        ImTest.waitFor(() -> !peerEvents.isEmpty());
        assertEquals(AVChatEventType.CALLEE_ACK_AGREE, ((AVChatCalleeAckEvent) peerEvents.get(0)).getEvent());
        assertTrue(AVChatManager.getInstance().video);
    }
}
