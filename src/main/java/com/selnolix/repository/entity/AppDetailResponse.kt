/*
 * Models an app-detail reply as immutable data classes, where a status code and message wrap one
 * Data record that holds the app's listing fields and a list of nested Tag entries.
 */
package com.selnolix.repository.entity

data class AppDetailResponse(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Every field is non-null and has no default, so a Data instance can only be built when all
     * values are supplied.
     */
    data class Data(
        val apkFileUrl: String,
        val apkUpdateTime: String,
        val appId: Int,
        val appName: String,
        val developer: String,
        val downloadNum: Int,
        val fileSize: Int,
        val firstClassify: FirstClassify,
        val firstClassifyId: Int,
        val icon: String,
        val imageList: List<String>,
        val introduction: String,
        val minSupportSdk: Int,
        val packageName: String,
        val score: Int,

        val secondClassify: SecondClassify,
        val secondClassifyId: Int,
        val shortComment: String,
        val source: Int,
        val tagList: List<Tag>,
        val thirdClassify: ThirdClassify,
        val thirdClassifyId: Int,
        val updateInfo: String,
        val updateTime: String,
        val versionCode: Int,
        val versionName: String
    )

    /**
     * Data-class equality compares both id and name.
     */
    data class Tag(
        val id: Int,
        val name: String
    )
}
