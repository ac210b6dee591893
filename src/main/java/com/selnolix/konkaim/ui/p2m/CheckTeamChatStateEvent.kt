/*
 * Event object that carries a single NIM Team through the lastTeam property.
 */
package com.selnolix.konkaim.ui.p2m

import com.netease.nimlib.sdk.team.model.Team

data class CheckTeamChatStateEvent(val lastTeam: Team)
