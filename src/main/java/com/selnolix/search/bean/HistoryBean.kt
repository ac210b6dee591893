/*
 * Mutable holder; each no-argument construction gets its own fresh, empty name list.
 */
package com.selnolix.search.bean

data class HistoryBean(
    var name: ArrayList<String> = arrayListOf(),
    var other: String = ""
)
