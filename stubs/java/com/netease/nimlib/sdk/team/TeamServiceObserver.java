// Stand-in for the NetEase IM SDK (not served).
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

public class TeamServiceObserver {
    private final Device device;

    public TeamServiceObserver(Device device) {
        this.device = device;
    }

    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        device.observe(Device.TEAM_REMOVE, observer, register);
    }
}
