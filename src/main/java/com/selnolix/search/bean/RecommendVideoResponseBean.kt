/*
 * Holds a page of Albumlist entries with column details, paging counters, status and message;
 * albumlist is nullable, so check it before iterating.
 */
package com.selnolix.search.bean

data class RecommendVideoResponseBean(
    val albumlist: List<Albumlist>?,
    val bgimg: Any,
    val columnid: Int,
    val columnname: String,
    val extimg: Any,
    val iconimg: Any,
    val message: String,
    val pagecount: Int,
    val pageidx: Int,
    val pagesize: Int,
    val rcount: Int,
    val status: Int,
    val summary: String,
    val time: String
)
