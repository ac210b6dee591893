/*
 * Holds a recommendation reply: a status code, a message and a list of app entries, each with
 * download, version, size and category details.
 */
package com.selnolix.repository.entity

data class RecommendResponse(
    val code: Int,
    val data: List<Data>,
    val msg: String
) {
    /**
     * Each list element describes one app; equality, hashing and copy come from the data class.
     */
    data class Data(
        val apkFileUrl: String,
        val appId: Int,
        val appName: String,
        val downloadNum: Int,
        val fileSize: Int,
        val firstClassify: FirstClassify,
        val icon: String,
        val minSupportSdk: Int,
        val packageName: String,
        val score: Int,
        val secondClassify: SecondClassify,
        val shortComment: String,
        val source: Int,
        val thirdClassify: ThirdClassify,
        val updateTime: String,
        val versionCode: Int,
        val versionName: String
    )
}
