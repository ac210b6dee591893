// Stand-in for the NetEase IM SDK (not served): a team as the in-memory server keeps it.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimServer;

import java.io.Serializable;

public class Team implements Serializable {
    private final String id;
    public String name;
    private final String creator;
    private final long createTime = System.currentTimeMillis();

    public Team(String id, String name, String creator) {
        this.id = id;
        this.name = name;
        this.creator = creator;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getMemberCount() {
        return NimServer.membersOf(id).size();
    }

    /** Whether the app's own account is in the team. */
    public boolean isMyTeam() {
        return NimServer.membersOf(id).contains(NIMClient.local().account);
    }
}
