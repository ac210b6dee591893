/*
 * Pairs a nullable AppBriefInfo list with a total, so callers must null-check the list.
 */
package com.selnolix.search.bean

data class AppData(
    val appBriefInfoList: List<AppBriefInfo>?,
    val total: Int
)
