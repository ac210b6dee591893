// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NimServer;

import java.io.Serializable;

public class TeamMember implements Serializable {
    private final String tid;
    private final String account;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }

    public boolean isInTeam() {
        return NimServer.membersOf(tid).contains(account);
    }
}
