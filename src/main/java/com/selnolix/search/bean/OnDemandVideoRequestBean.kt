package com.selnolix.search.bean

/**
 * 点播视频请求bean
 */
data class OnDemandVideoRequestBean(
    val cnname: String,
    val pageNum: Int,
    val pageSize: Int
)
