/*
 * Describes one listed app with download details, counters and three classification levels, each
 * given both as a nested object and as a separate id.
 */
package com.selnolix.search.bean

/**
 * Equality compares all twenty properties, so two entries differing only in updateTime are
 * unequal.
 */
data class AppTopData(
        val apkFileUrl: String,
        val appId: Int,
        val appName: String,
        val downloadNum: Int,
        val fileSize: Int,
        val firstClassify: AppTopFirstClassify,
        val firstClassifyId: Int,
        val icon: String,
        val minSupportSdk: Int,
        val packageName: String,
        val score: Int,
        val secondClassify: SecondClassify,
        val secondClassifyId: Int,
        val shortComment: String,
        val source: Int,
        val thirdClassify: AppTopThirdClassify,
        val thirdClassifyId: Int,
        val updateTime: String,
        val versionCode: Int,
        val versionName: String
)
