/*
 * Immutable data classes describe a response made of a code, a message and a payload. The payload
 * holds a topic name, a background string, an integer oneKeyDownload value and the topic's apps,
 * each with download, version and classify fields.
 */
package com.selnolix.repository.entity

data class TopicAppResponse(
    val code: Int,
    val data: Data,
    val msg: String
) {
    data class Data(
        val background: String,
        val oneKeyDownload: Int,
        val topicAppList: List<TopicApp>,
        val topicName: String
    )

    /**
     * The generated equals and hashCode compare all seventeen properties, including the three
     * classify objects.
     */
    data class TopicApp(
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
