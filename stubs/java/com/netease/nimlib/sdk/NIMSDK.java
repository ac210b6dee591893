// Stand-in for the NetEase IM SDK (not served): shortcuts to the client's services.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.uinfo.UserService;

public class NIMSDK {
    public static AuthService getAuthService() {
        return NIMClient.getService(AuthService.class);
    }

    public static UserService getUserService() {
        return NIMClient.getService(UserService.class);
    }

    public static FriendService getFriendService() {
        return NIMClient.getService(FriendService.class);
    }

    public static TeamService getTeamService() {
        return NIMClient.getService(TeamService.class);
    }

    public static NosService getNosService() {
        return NIMClient.getService(NosService.class);
    }
}
