/*
 * Holds one parsed response: a status code and message around a single Data record describing an
 * app, covering its download link, size, version, rating and three classification levels.
 */
package com.selnolix.repository.entity

data class SearchAppWithPkgResponse(
    val code: Int,
    val data: Data,
    val msg: String
) {
    /**
     * Each classification level uses its own type, and every field is declared non-null.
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
