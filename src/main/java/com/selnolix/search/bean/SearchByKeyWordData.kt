/*
 * Pairs a keyword with its suggestion list, which may be null.
 */
package com.selnolix.search.bean

data class SearchByKeyWordData(
    val keyWord: String,
    val suggestList: List<String>?
)
