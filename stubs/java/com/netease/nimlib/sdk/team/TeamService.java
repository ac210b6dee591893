// Stand-in for the NetEase IM SDK (not served): teams and their members, kept by NimServer.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamService {
    private final Device device;

    public TeamService(Device device) {
        this.device = device;
    }

    /** The creator and each known account join; unknown accounts come back as failed. */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        synchronized (NimServer.class) {
            if (device.account == null) {
                return InvocationFuture.fail(ResponseCode.RES_OFFLINE);
            }
            String id = String.valueOf(NimServer.ids.incrementAndGet());
            Serializable name = fields == null ? null : fields.get(TeamFieldEnum.Name);
            Team team = new Team(id, name == null ? id : String.valueOf(name), device.account);
            List<String> in = new ArrayList<>();
            ArrayList<String> failed = new ArrayList<>();
            in.add(device.account);
            for (String m : members) {
                if (!NimServer.users.containsKey(m)) {
                    failed.add(m);
                } else if (!in.contains(m)) {
                    in.add(m);
                }
            }
            NimServer.teams.put(id, team);
            NimServer.teamMembers.put(id, in);
            return InvocationFuture.ok(new CreateTeamResult(team, failed));
        }
    }

    /** Adds known accounts to a team this user is in; the answer lists those added. */
    public InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        synchronized (NimServer.class) {
            List<String> in = NimServer.teamMembers.get(teamId);
            if (in == null || !in.contains(device.account)) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            List<String> added = new ArrayList<>();
            for (String a : accounts) {
                if (NimServer.users.containsKey(a) && !in.contains(a)) {
                    in.add(a);
                    added.add(a);
                }
            }
            return InvocationFuture.ok(added);
        }
    }

    public Team queryTeamBlock(String teamId) {
        synchronized (NimServer.class) {
            return NimServer.teams.get(teamId);
        }
    }

    /** The teams this user is in. */
    public InvocationFuture<List<Team>> queryTeamList() {
        List<Team> out = new ArrayList<>();
        synchronized (NimServer.class) {
            for (Team t : NimServer.teams.values()) {
                if (NimServer.membersOf(t.getId()).contains(device.account)) {
                    out.add(t);
                }
            }
        }
        return InvocationFuture.ok(out);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        synchronized (NimServer.class) {
            if (!NimServer.teams.containsKey(teamId)) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            List<TeamMember> out = new ArrayList<>();
            for (String a : NimServer.membersOf(teamId)) {
                out.add(new TeamMember(teamId, a));
            }
            return InvocationFuture.ok(out);
        }
    }

    /** Null when the account is not in the team. */
    public TeamMember queryTeamMemberBlock(String teamId, String account) {
        synchronized (NimServer.class) {
            return NimServer.membersOf(teamId).contains(account) ? new TeamMember(teamId, account) : null;
        }
    }

    /** Only the creator may dismiss (802 otherwise); every member's devices are told. */
    public InvocationFuture<Void> dismissTeam(String teamId) {
        Team team;
        List<String> members;
        synchronized (NimServer.class) {
            team = NimServer.teams.get(teamId);
            if (team == null) {
                return InvocationFuture.fail(ResponseCode.RES_ENONEXIST);
            }
            if (!team.getCreator().equals(device.account)) {
                return InvocationFuture.fail(802);
            }
            members = NimServer.membersOf(teamId);
            NimServer.teams.remove(teamId);
            NimServer.teamMembers.remove(teamId);
        }
        for (String m : members) {
            for (Device d : NimServer.devicesOf(m)) {
                d.emit(Device.TEAM_REMOVE, team);
            }
        }
        return InvocationFuture.ok(null);
    }
}
