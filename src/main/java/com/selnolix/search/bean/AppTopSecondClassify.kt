package com.selnolix.search.bean

/**
 * AppTop二级分类
 */
data class AppTopSecondClassify(
    val id: Int,
    val name: String,
    val parentId: Int
)
