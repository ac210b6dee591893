package com.selnolix.konkaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.selnolix.konkaim.constant.Constant;
import com.selnolix.konkaim.databinding.ActivityLoginBinding;
import com.selnolix.konkaim.databinding.ActivityModifiedNicknameBinding;
import com.selnolix.konkaim.databinding.ActivityMySettingBinding;
import com.selnolix.konkaim.databinding.ActivityRegisterBinding;
import com.selnolix.konkaim.databinding.ActivityResetPwdBinding;
import com.selnolix.konkaim.databinding.ActivitySettingQualityBinding;
import com.selnolix.konkaim.databinding.ActivityStatusBinding;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.ui.home.activity.SettingActivity;
import com.selnolix.konkaim.ui.user.LoginActivity;
import com.selnolix.konkaim.ui.user.ModifiedNickNameActivity;
import com.selnolix.konkaim.ui.user.RegisterActivity;
import com.selnolix.konkaim.ui.user.ResetPwdActivity;
import com.selnolix.konkaim.ui.user.SettingQualityActivity;
import com.selnolix.konkaim.ui.user.StatusActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.WangyiUserEndpoints;

@RunWith(RobolectricTestRunner.class)
public class UserPagesTest {
    @Before
    public void setUp() throws Exception {
        ImTest.startIm();
    }

    @After
    public void tearDown() {
        ImTest.stopIm();
    }

    @Test
    public void passwordLoginSignsInAndOpensHome() {
        WangyiUserEndpoints.createUser("13800000005", "secret1");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding views = ImTest.binding(screen);
        views.etMobile.setText("13800000005");
        views.etPwd.setText("secret1");
        views.tvLoginExtractInfo.setChecked(true);
        views.loginBtn.performClick();
        Intent[] next = new Intent[1];
        ImTest.waitFor(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals("kk13800000005", UserManager.getInstance().getLoginAccount());
    }

    @Test
    public void registeringWithTheSmsCodeCreatesTheAccountAndSignsIn() {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ActivityRegisterBinding views = ImTest.binding(screen);
        views.etMobile.setText("13800000006");
        views.tvGetVerifyCode.performClick();
        ImTest.waitFor(() -> WangyiUserEndpoints.smsCodes.containsKey("13800000006"));
        views.etVerifyCode.setText(WangyiUserEndpoints.smsCodes.get("13800000006"));
        views.etPwd.setText("secret6");
        views.btnRegister.performClick();
        ImTest.waitFor(screen::isFinishing);
        assertEquals("secret6", WangyiUserEndpoints.users.get("13800000006")[2]);
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertEquals(200, shadowOf(screen).getResultCode());
    }

    private android.app.Dialog smsTip;

    /** The reset page with a code sent to the registered number and password typed in. */
    private ResetPwdActivity resetPage(String password) {
        WangyiUserEndpoints.createUser("13800000007", "secret7");
        ResetPwdActivity screen = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        ActivityResetPwdBinding views = ImTest.binding(screen);
        views.etMobile.setText("13800000007");
        views.tvGetVerifyCode.performClick();
        // The page tells the answer to the code request in its tip.
        ImTest.waitFor(() -> (smsTip = ShadowDialog.getLatestDialog()) != null);
        views.etVerifyCode.setText(WangyiUserEndpoints.smsCodes.get("13800000007"));
        views.etPwd.setText(password);
        views.btnComplete.performClick();
        return screen;
    }

    @Test
    public void resettingThePasswordWithTheSmsCodeStoresIt() {
        ResetPwdActivity screen = resetPage("newpass7");
        ImTest.waitFor(() -> "newpass7".equals(WangyiUserEndpoints.users.get("13800000007")[2]));
        ImTest.waitFor(() -> ShadowDialog.getLatestDialog() != smsTip);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aPasswordWithOtherThanLettersAndDigitsIsRefusedOnThePage() {
        ResetPwdActivity screen = resetPage("new_pass7");
        android.widget.TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.tvContent);
        assertEquals(screen.getString(R.string.pwd_incorrect_tip), tip.getText().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("secret7", WangyiUserEndpoints.users.get("13800000007")[2]);
    }

    @Test
    public void changingTheNicknameUpdatesTheUserCard() {
        ImTest.signIn("13800000001");
        ModifiedNickNameActivity screen = Robolectric.buildActivity(ModifiedNickNameActivity.class).setup().get();
        ActivityModifiedNicknameBinding views = ImTest.binding(screen);
        views.etNickName.setText("Mum");
        views.tvComplete.performClick();
        ImTest.waitFor(() -> "Mum".equals(NimServer.users.get("kk13800000001").getName()));
    }

    @Test
    public void aVideoQualityChosenFromTheSettingsShowsThere() {
        ImTest.signIn("13800000001");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivityMySettingBinding views = ImTest.binding(settings);
        views.tvVideoQuality.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        SettingQualityActivity quality = Robolectric.buildActivity(SettingQualityActivity.class, next).setup().get();
        ((ActivitySettingQualityBinding) ImTest.binding(quality)).r3.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(quality.isFinishing());
        assertEquals("Video quality: " + settings.getString(R.string.LowVideoQuality), views.tvVideoQuality.getText().toString());
    }

    @Test
    public void leavingTheSettingsWhileANewAvatarUploadsChangesTheAvatar() throws Exception {
        ImTest.signIn("13800000001");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        File picked = new File(settings.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        controller.pause().stop().destroy();

        ImTest.waitFor(() -> !NimServer.users.get("kk13800000001").getAvatar().isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void whileBusyIncomingCallsAreAnsweredBusy() {
        Device peer = ImTest.peer("13800000002");
        ImTest.signIn("13800000001");
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        ((ActivityStatusBinding) ImTest.binding(status)).tvBusy.performClick();
        assertEquals(Constant.TYPE_USER_STATUS_BUSY, UserManager.getInstance().getUserStatus());

        List<AVChatCalleeAckEvent> acks = new ArrayList<>();
        AVChatManager peerChat = peer.getService(AVChatManager.class);
        peerChat.observeCalleeAckNotification(acks::add, true);
        peerChat.call2("kk13800000001", AVChatType.AUDIO, null, null);
        ImTest.waitFor(() -> !acks.isEmpty());
        assertEquals(AVChatEventType.CALLEE_ACK_BUSY, acks.get(0).getEvent());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(AVChatManager.calls.isEmpty());
    }
}
