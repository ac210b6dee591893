package com.selnolix.search.bean

/**
 * 一级分类
 */
data class FirstClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)
