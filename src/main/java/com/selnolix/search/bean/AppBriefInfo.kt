/*
 * Holds one app's brief listing details as an immutable data class, whose generated equals,
 * hashCode and copy cover all twenty fields.
 */
package com.selnolix.search.bean

/**
 * Every field is non-null, and each classify object sits beside its own separate id field.
 */
data class AppBriefInfo(
    val apkFileUrl: String,
    val appId: Int,
    val appName: String,
    val downloadNum: Int,
    val fileSize: Int,
    val firstClassify: FirstClassify,
    val firstClassifyId: Int,
    val icon: String,
    val minSupportSdk: Int,
    val packageName: String,
    val score: Int,
    val secondClassify: SecondClassify,
    val secondClassifyId: Int,
    val shortComment: String,
    val source: Int,
    val thirdClassify: ThirdClassify,
    val thirdClassifyId: Int,
    val updateTime: String,
    val versionCode: Int,
    val versionName: String
)
