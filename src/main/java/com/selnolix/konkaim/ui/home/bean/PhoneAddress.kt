/*
 * Phone entry whose name and telPhone are read-only, while pys, isShowLine and both flags can
 * change.
 */
package com.selnolix.konkaim.ui.home.bean

data class PhoneAddress(
    val name: String = "",
    val telPhone: String = "",
    var isSelnolixUser: Boolean = false,
    var isYourFriend: Boolean = false,
    var pys: String = "",
    var isShowLine: Boolean = false
)
