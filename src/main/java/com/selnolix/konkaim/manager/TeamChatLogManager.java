/*
 * Keeps a map from team id to TeamChatLog in memory and mirrors it as JSON in preferences. The
 * preference key is the login account followed by PREF_KEY_P2M_CALL_DATA. init must run first,
 * because it sets the context and loads the map; until then both are null. Every update method
 * finds the stored log by team id, changes one field, and hands the log to setTeamChatLog. That
 * method keeps any earlier non-empty alias, stores the log, and rewrites the whole map to
 * preferences.
 */
package com.selnolix.konkaim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selnolix.konkaim.bean.TeamChatLog;
import com.selnolix.konkaim.util.PrefUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.reflect.TypeToken;

public class TeamChatLogManager {

    private static TeamChatLogManager mInstance;
    /**
     * Static and replaced by each init call. Because the key includes the login account, calling
     * init after a login change loads that account's logs.
     */
    private static HashMap<String, TeamChatLog> mTeamChatLogMap;

    /**
     * Holds the application context, which lives as long as the process.
     */
    private WeakReference<Context> mContext;

    public static TeamChatLogManager getInstance() {
        if (mInstance == null) {
            synchronized (TeamChatLogManager.class) {
                if (mInstance == null) {
                    mInstance = new TeamChatLogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Removing an id that is not present still rewrites the stored JSON. The key uses the login
     * account at the time of this call.
     */
    public void deleteTeamChatLogById(String teamId) {
        mTeamChatLogMap.remove(teamId);

        String prefKeyP2MCallLog = UserManager.getInstance().getLoginAccount() + "PREF_KEY_P2M_CALL_DATA";
        String data = new Gson().toJson(mTeamChatLogMap);
        PrefUtil.setStringValue(mContext.get(), prefKeyP2MCallLog, data);
    }

    /**
     * Scans every entry and returns the first log whose key equals teamId, or null when none does.
     */
    public TeamChatLog getTeamChatLogByTeamId(String teamId) {
        TeamChatLog callLog = null;
        for (Map.Entry<String, TeamChatLog> callLogEntry : mTeamChatLogMap.entrySet()) {
            String pCallLogAccount = callLogEntry.getKey();
            if (pCallLogAccount.equals(teamId)) {
                callLog = callLogEntry.getValue();
                break;
            }
        }
        return callLog;
    }

    /**
     * Returns the live map, not a copy. Changes made through it reach preferences only at the next
     * save.
     */
    public HashMap<String, TeamChatLog> getTeamChatLogData() {
        return mTeamChatLogMap;
    }

    /**
     * 获取房间名称
     *
     * @param teamId
     * @return
     */
    public String getTeamChatRoomName(String teamId) {
        // An unknown team id has no room name.
        TeamChatLog teamChatLogByTeamId = getTeamChatLogByTeamId(teamId);
        if (teamChatLogByTeamId == null) {
            return null;
        }
        return teamChatLogByTeamId.getRoomName();
    }


    public void init(Context applicationContext) {
        mContext = new WeakReference<>(applicationContext.getApplicationContext());

        String prefKeyP2MCallLog = UserManager.getInstance().getLoginAccount() + "PREF_KEY_P2M_CALL_DATA";
        // With the empty default, Gson's fromJson returns null, which is handled below. Malformed
        // stored JSON makes fromJson throw instead.
        String callLogDataStr = PrefUtil.getStringValue(mContext.get(), prefKeyP2MCallLog, "");
        // The anonymous TypeToken subclass keeps the generic map type, so Gson builds TeamChatLog
        // values rather than plain maps.
        mTeamChatLogMap = new Gson().fromJson(callLogDataStr, new TypeToken<HashMap<String, TeamChatLog>>() {
        }.getType());
        if (mTeamChatLogMap == null) {
            mTeamChatLogMap = new HashMap<String, TeamChatLog>();
        }
    }

    /**
     * 判断房间是否有效
     *
     * @param teamId
     * @return
     */
    public boolean isTeamChatRoomValid(String teamId) {
        // Unknown team ids count as invalid.
        TeamChatLog teamChatLogByTeamId = getTeamChatLogByTeamId(teamId);
        if (teamChatLogByTeamId == null) {
            return false;
        }
        return teamChatLogByTeamId.isRoomValid();
    }

    /**
     * An unknown id is ignored and nothing is saved.
     */
    public void setTeamChatDuration(String teamId, int duration) {
        TeamChatLog teamChatLog = getTeamChatLogByTeamId(teamId);
        if (teamChatLog == null) {
            return;
        }
        teamChatLog.setChatDuration(duration);
        setTeamChatLog(teamChatLog);
    }

    public void setTeamChatLog(TeamChatLog teamChatLog) {
        String teamId = teamChatLog.getTeamId();
        TeamChatLog teamChatLogByTeamId = getTeamChatLogByTeamId(teamId);
        // Update methods pass in the stored object itself, so this carry-over only matters when a
        // new TeamChatLog arrives. For example, if the stored alias is "Work" and the new log's
        // alias is "x", "Work" is kept. If the stored alias is empty, "x" stays.
        if (teamChatLogByTeamId != null) {
            String aliasName = teamChatLogByTeamId.getAliasName();
            if (!TextUtils.isEmpty(aliasName)) {
                teamChatLog.setAliasName(aliasName);
            }
        }
        // Replaces any earlier entry for the same team id.
        mTeamChatLogMap.put(teamId, teamChatLog);

        String prefKeyP2MCallLog = UserManager.getInstance().getLoginAccount() + "PREF_KEY_P2M_CALL_DATA";
        // The entire map is serialized on each save, so the cost of saving grows with the number
        // of stored teams.
        String data = new Gson().toJson(mTeamChatLogMap);
        PrefUtil.setStringValue(mContext.get(), prefKeyP2MCallLog, data);
    }

    /**
     * 设置房间无效
     *
     * @param teamId
     */
    public void setTeamChatRoomInvalid(String teamId) {
        TeamChatLog teamChatLog = getTeamChatLogByTeamId(teamId);
        if (teamChatLog == null) {
            return;
        }
        // Changes the stored object in place, so isTeamChatRoomValid returns false for this id
        // from now on.
        teamChatLog.setRoomValid(false);
        setTeamChatLog(teamChatLog);
    }


    public void setTeamChatSuccess(String teamId) {
        TeamChatLog teamChatLog = getTeamChatLogByTeamId(teamId);
        if (teamChatLog == null) {
            return;
        }
        teamChatLog.setSuccess(true);
        setTeamChatLog(teamChatLog);
    }

    /**
     * 更新群名字
     * @param teamId
     * @param name
     */
    public void updateTeamName(String teamId, String name) {
        TeamChatLog teamChatLog = getTeamChatLogByTeamId(teamId);
        if (teamChatLog == null) {
            return;
        }
        // This sets the alias on the stored object, so setTeamChatLog's alias carry-over reads
        // back the same new name.
        teamChatLog.setAliasName(name);
        setTeamChatLog(teamChatLog);
    }
}
