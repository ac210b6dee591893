/*
 * Carries one paged keyword search query as immutable constructor values.
 */
package com.selnolix.search.bean

data class AppLibSearchRequestBean(
        val businessId: Int,
        val keyWord: String,
        val pageNo: Int,
        val pageSize: Int,
        val platformName: String
)
