package com.selnolix.konkaim.util;

import android.text.TextUtils;

import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.module.NimCallBack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The IM calls several screens share, with their answers passed to a NimCallBack. */
public class NimUtil {
    /** The alias given to a friend, else the user's name, else the account. */
    public static String getResultName(NimUserInfo info) {
        if (info == null) {
            return "";
        }
        Friend friend = NIMSDK.getFriendService().getFriendByAccount(info.getAccount());
        if (friend != null && !TextUtils.isEmpty(friend.getAlias())) {
            return friend.getAlias();
        }
        return TextUtils.isEmpty(info.getName()) ? info.getAccount() : info.getName();
    }

    public static boolean isLoginAccount(String account) {
        return UserManager.getInstance().getLoginAccount().equals(account);
    }

    /** A team of the signed-in user and the accounts, for a group call. */
    public static void createTeam(List<String> accounts, NimCallBack<CreateTeamResult> callBack) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, TextUtils.join(",", accounts));
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", accounts)
                .setCallback(forward(callBack));
    }

    public static void addTeamMember(String teamId, List<String> accounts, NimCallBack<List<String>> callBack) {
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts).setCallback(forward(callBack));
    }

    public static void sendMessage(IMMessage message, NimCallBack<Void> callBack) {
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(forward(callBack));
    }

    /** The one user, or onFailed(404) for an unknown account. */
    public static void fetchUserInfo(String account, NimCallBack<NimUserInfo> callBack) {
        NIMSDK.getUserService().fetchUserInfo(Collections.singletonList(account)).setCallback(new RequestCallback<List<NimUserInfo>>() {
            @Override
            public void onSuccess(List<NimUserInfo> param) {
                if (param == null || param.isEmpty()) {
                    callBack.onFailed(404);
                } else {
                    callBack.onSuccess(param.get(0));
                }
            }

            @Override
            public void onFailed(int code) {
                callBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callBack.onException(exception);
            }
        });
    }

    private static <T> RequestCallback<T> forward(NimCallBack<T> callBack) {
        return new RequestCallback<T>() {
            @Override
            public void onSuccess(T param) {
                callBack.onSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                callBack.onFailed(code);
            }

            @Override
            public void onException(Throwable exception) {
                callBack.onException(exception);
            }
        };
    }
}
