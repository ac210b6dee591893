/*
 * Tells a team session whether this user is in the current call. It sends an empty text message to
 * the team, with a remote extension holding action 4 and the state. The activity sends true when
 * the call is established and false when it is destroyed. The static send method needs no
 * instance, so getInstance plays no part in it.
 */
package com.selnolix.konkaim.ui.p2m;

import android.app.Application;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class TeamChangeJoinState {
    private static TeamChangeJoinState mTeamChangeJoinState;

    public static TeamChangeJoinState getInstance() {
        if (mTeamChangeJoinState == null) {
            mTeamChangeJoinState = new TeamChangeJoinState();
        }
        return mTeamChangeJoinState;
    }

    public static void sendTeamOtherHaveJoin(String teamId, boolean state) {
        IMMessage customMessage = MessageBuilder.createTextMessage(teamId, SessionTypeEnum.Team, "");
        Map<String, Object> map = new HashMap<>();
        map.put("action", 4);
        // The boolean is stored in its string form, "true" or "false", not as a boolean value.
        map.put("state", String.valueOf(state));
        customMessage.setRemoteExtension(map);
        NIMClient.getService(MsgService.class).sendMessage(customMessage, false)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // Only codes 415 and 200 are acted on, and both only log or toast; any
                        // other result code is ignored.
                        if (415 == code) {
                            LogUtil.d("Send refuse join room message fail: Net error.");
                            Application application = com.selnolix.konkaim.Application.INSTANCE;
                            ToastUtil.showShortToast(application, application.getString(R.string.check_network_tip));
                        }
                        if (200 == code) {
                            LogUtil.d("Send refuse join room message success .");
                        }
                    }
                });
    }
}
