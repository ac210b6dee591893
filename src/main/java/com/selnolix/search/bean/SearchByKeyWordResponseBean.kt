/*
 * Wraps keyword data with a code and message; data may be null.
 */
package com.selnolix.search.bean

data class SearchByKeyWordResponseBean(
    val code: Int,
    val `data`: SearchByKeyWordData?,
    val msg: String
)
