/*
 * Carries a name and type, plus paging through pageNum and pageSize.
 */
package com.selnolix.search.bean

data class VideoRecommendRequest(
    val name: String,
    val pageNum: Int,
    val pageSize: Int,
    val type: Int
)
