/*
 * Models a JSON response that lists the apps under a classification. fastjson builds it through
 * the annotated constructors. The outer object carries code and msg around a Data payload, which
 * holds the app list and a total count. Each AppBriefInfo holds three classification levels, each
 * as an object plus a matching id field.
 */
package com.selnolix.repository.entity

import com.alibaba.fastjson.annotation.JSONCreator

/**
 * Every property is a var, so a parsed instance can still be changed after fastjson has built it.
 */
data class ClassifyAppResponse @JSONCreator constructor(var code: Int, var data: Data, var msg: String) {
    /**
     * Nothing here ties total to appBriefInfoList.size; each value is read from the JSON on its
     * own.
     */
    data class Data @JSONCreator constructor(var appBriefInfoList: List<AppBriefInfo>, var total: Int)

    data class AppBriefInfo @JSONCreator constructor(var apkFileUrl: String, var appId: Int, var appName: String,
                                                     var downloadNum: Int, var fileSize: Int,
                                                     var firstClassify: FirstClassify, var firstClassifyId: Int,
                                                     var icon: String, var minSupportSdk: Int,
                                                     var packageName: String,
                                                     var score: Int, var secondClassify: SecondClassify,
                                                     var secondClassifyId: Int, var shortComment: String,
                                                     var source: Int, var thirdClassify: ThirdClassify,
                                                     var thirdClassifyId: Int, var updateTime: String,
                                                     var versionCode: Int, var versionName: String)
}
