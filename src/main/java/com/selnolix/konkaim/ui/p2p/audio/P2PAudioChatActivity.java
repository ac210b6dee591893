package com.selnolix.konkaim.ui.p2p.audio;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.constant.Role;
import com.selnolix.konkaim.constant.StateEnum;
import com.selnolix.konkaim.controller.AVChatSoundPlayer;
import com.selnolix.konkaim.databinding.ActivityP2pBinding;
import com.selnolix.konkaim.manager.PhoneCallStateManager;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.util.GlideLoadUtils;
import com.selnolix.konkaim.util.NimUtil;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * The 1:1 audio call screen. As CALLER (KEY_CHAT_USER) it dials at once; as ACCEPTER
 * (KEY_AVCHAT_DATA) it rings until the call is answered or refused. Any end closes it.
 */
public class P2PAudioChatActivity extends BaseActivity implements P2PChatContract.View {
    public static final String KEY_ROLE = "KEY_ROLE";
    public static final String KEY_CHAT_USER = "KEY_CHAT_USER";
    public static final String KEY_AVCHAT_DATA = "KEY_AVCHAT_DATA";

    private ActivityP2pBinding mBinding;
    private P2PChatPresenter presenter;
    private Role role;
    private long chatId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_p2p);
        presenter = new P2PChatPresenter(this, this);
        role = (Role) getIntent().getSerializableExtra(KEY_ROLE);
        mBinding.btnHangUp.setOnClickListener(v -> presenter.hangUp2(chatId));
        mBinding.btnAccept.setOnClickListener(v -> presenter.accept2(chatId));
        mBinding.btnRefuse.setOnClickListener(v -> presenter.refuse2(chatId));
        String account;
        if (role == Role.CALLER) {
            NimUserInfo user = (NimUserInfo) getIntent().getSerializableExtra(KEY_CHAT_USER);
            account = user.getAccount();
            showPeer(user);
            showButtons(false);
            mBinding.tvState.setText(R.string.call_calling);
            PhoneCallStateManager.instance().setState(StateEnum.DIALING_OUT);
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.CONNECTING);
            presenter.call2(account, AVChatType.AUDIO);
        } else {
            AVChatData data = (AVChatData) getIntent().getSerializableExtra(KEY_AVCHAT_DATA);
            chatId = data.getChatId();
            account = data.getAccount();
            presenter.setmAvChatData(data);
            presenter.initObservers(role);
            presenter.registerObservers(true, role);
            showPeer(NIMSDK.getUserService().getUserInfo(account));
            showButtons(true);
            mBinding.tvState.setText(R.string.call_request_audio);
            PhoneCallStateManager.instance().setState(StateEnum.DIALING_IN);
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        }
    }

    private void showPeer(NimUserInfo user) {
        if (user != null) {
            mBinding.tvName.setText(NimUtil.getResultName(user));
            GlideLoadUtils.getInstance().loadCircle(this, user.getAvatar(), mBinding.imgAvatar, R.drawable.avatar_default);
        }
    }

    private void showButtons(boolean ringing) {
        mBinding.btnAccept.setVisibility(ringing ? View.VISIBLE : View.GONE);
        mBinding.btnRefuse.setVisibility(ringing ? View.VISIBLE : View.GONE);
        mBinding.btnHangUp.setVisibility(ringing ? View.GONE : View.VISIBLE);
    }

    private void end() {
        AVChatSoundPlayer.instance().stop();
        PhoneCallStateManager.instance().setState(StateEnum.IDLE);
        finish();
    }

    @Override
    public void onDestroy() {
        presenter.registerObservers(false, role);
        presenter.closeRtc();
        if (AVChatManager.getInstance().getCurrentChatId() == chatId && chatId != 0) {
            presenter.hangUp2(chatId);
        }
        super.onDestroy();
    }

    @Override
    public void call2Success(long chatId) {
        this.chatId = chatId;
    }

    @Override
    public void accept2Success(long chatId) {
        AVChatSoundPlayer.instance().stop();
        showButtons(false);
        PhoneCallStateManager.instance().setState(StateEnum.IN_CHAT);
    }

    @Override
    public void accept2Failed(int code) {
        ToastUtil.showShortToast(this, R.string.call_failed);
        end();
    }

    @Override
    public void refuse2Success() {
        end();
    }

    @Override
    public void refuse2Failed(int code) {
        end();
    }

    @Override
    public void hangUpSuccess() {
        end();
    }

    @Override
    public void hangUpFailed(int code) {
        end();
    }

    @Override
    public void onHangUp() {
        ToastUtil.showShortToast(this, R.string.call_ended);
        end();
    }

    @Override
    public void ContactBusy() {
        ToastUtil.showShortToast(this, R.string.contact_busy);
        end();
    }

    @Override
    public void ContactRefuse() {
        ToastUtil.showShortToast(this, R.string.contact_refuse);
        end();
    }

    @Override
    public void ContactAccept(long chatId) {
        this.chatId = chatId;
        PhoneCallStateManager.instance().setState(StateEnum.IN_CHAT);
    }

    @Override
    public void onCallEstablished() {
        mBinding.tvState.setText(R.string.call_connected);
        mBinding.chronometer.setBase(SystemClock.elapsedRealtime());
        mBinding.chronometer.start();
    }

    @Override
    public void onCallNetWorkQuality(int quality) {
    }
}
