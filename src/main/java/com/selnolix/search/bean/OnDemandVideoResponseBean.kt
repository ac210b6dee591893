package com.selnolix.search.bean

/**
 * 点播响应数据bean
 */
data class OnDemandVideoResponseBean(
    val code: Int,
    val `data`: List<OnDemandData>?,
    val msg: String,
    val page: Page
)
