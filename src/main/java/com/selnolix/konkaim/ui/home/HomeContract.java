/*
 * Declares the home screen's view callbacks, for incoming system messages, avatar upload results
 * and being kicked out, alongside presenter calls for observing login state and looking up a
 * user's profile.
 */
package com.selnolix.konkaim.ui.home;

import com.selnolix.konkaim.ui.BaseView;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class HomeContract {

    public interface View extends BaseView {
        void onReceiveNotify(List<SystemMessage> content);

        void onUploadAvatarResult(Boolean result, String code);

        void beKickOut();
    }

    public interface Presenter {
        void registerLoginStateObserver();

        NimUserInfo getUserInfo(String account);
    }
}
