/*
 * Mutable data class pairing two strings, pys and extension, both defaulting empty.
 */
package com.selnolix.konkaim.ui.home.bean

data class Pinned(
    var pys: String = "",
    var extension: String = ""
)
