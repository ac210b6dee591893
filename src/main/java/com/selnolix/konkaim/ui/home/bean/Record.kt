/*
 * Mutable record grouping a nullable TeamChatLog, RecentContact and NimUserInfo with account
 * strings and an Int type defaulting to -1.
 */
package com.selnolix.konkaim.ui.home.bean

import com.selnolix.konkaim.bean.TeamChatLog
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

/**
 * The three nullable objects have no defaults, so every constructor call must pass them, even as
 * null.
 */
data class Record(
    var teamChatLog: TeamChatLog?,
    var type: Int =-1,
    var recentContact: RecentContact?,
    var account: String = "",
    var name: String = "",
    var avatar: String = "",
    var nimUserInfo: NimUserInfo?
)
