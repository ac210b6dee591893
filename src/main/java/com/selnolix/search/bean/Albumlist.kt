package com.selnolix.search.bean

//专辑列表内容
data class Albumlist(
    val aid: Long,
    val albumname: String,
    val albumtype: Int,
    val apkparam: String,
    val bootparam: String,
    val chargetype: Int,
    val contenttype: Int,
    val detailposter: String,
    val episodescount: Int,
    val extposter: Any,
    val latestepisodes: Int,
    val listposter: String,
    val period: String,
    val properties: String,
    val resolution: String,
    val score: String,
    val thirdaid: String,
    val watchfocus: String
)
