package com.selnolix.search.bean

/**
 * 点播数据子节点
 */
data class OnDemandData(
    val acrossposter: String,
    val actor: List<String>,
    val aid: Long,
    val bootinfo: List<Bootinfo>,
    val chargeid: Int,
    val cnname: String,
    val country: String,
    val cpid: Int,
    val createtime: Long,
    val director: List<String>,
    val enname: String,
    val language: String,
    val latestepisodes: Int,
    val mtype: Int,
    val rating: Double,
    val series: Int,
    val showtime: Long,
    val storyintro: String,
    val studio: String,
    val summary: String,
    val taglist: List<String>,
    val thirdaid: String,
    val updatetime: Long,
    val uprightposter: String,
    val viewnum: Int,
    val watchfocus: String
)
