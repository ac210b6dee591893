package com.selnolix.konkaim.ui.p2p.audio;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

/** The 1:1 audio call screen and the presenter that places, answers and ends its call. */
public interface P2PChatContract {
    interface View {
        void call2Success(long chatId);

        void accept2Success(long chatId);

        void accept2Failed(int code);

        void refuse2Success();

        void refuse2Failed(int code);

        void hangUpSuccess();

        void hangUpFailed(int code);

        void onHangUp();

        void ContactBusy();

        void ContactRefuse();

        void ContactAccept(long chatId);

        void onCallEstablished();

        void onCallNetWorkQuality(int quality);
    }

    interface Presenter {
        void call2(String account, AVChatType avChatType);

        void accept2(long chatId);

        void refuse2(long chatId);

        void hangUp2(long chatId);
    }
}
