/*
 * Mutable contact record; every property has a default except nimUserInfo, which each constructor
 * call must supply, even if null.
 */
package com.selnolix.konkaim.ui.home.bean

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo

data class Contact(
    var account: String = "",
    var name: String = "",
    var mobile:String="",
    var avatar: String = "",
    var pys:String="",
    var extension: String = "",
    var nimUserInfo: NimUserInfo?,
    var isShowLine: Boolean = false
)
