package com.selnolix.search.bean

/**
 * 数据列表页bean
 */
data class Page(
    val pageNum: Int,
    val pageSize: Int,
    val total: Int
)
