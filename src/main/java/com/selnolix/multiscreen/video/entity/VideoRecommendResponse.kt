/*
 * Immutable data classes that mirror a nested response payload with no logic of their own. A
 * top-level code, message and Page wrap a Data section. Its PositiveAlbum entries each hold a list
 * of CpAlbumInfo, and each of those holds a list of two-string Bootinfo pairs.
 */
package com.selnolix.multiscreen.video.entity

/**
 * Every property is non-nullable and has no default, so building one needs every value, including
 * the nested Data and Page.
 */
data class VideoRecommendResponse(
    val code: Int,
    val data: Data,
    val msg: String,
    val page: Page
) {
    data class Data(
        val isRelevant: Int,
        val name: String,
        val positiveAlbumList: List<PositiveAlbum>
    ) {
        /**
         * score and boxOffice are kept as strings, so any numeric comparison must parse them
         * first; the list fields accept empty lists.
         */
        data class PositiveAlbum(
            val boxOffice: String,
            val cnname: String,
            val cnnameMatchDegree: Int,
            val cpAlbumInfoList: List<CpAlbumInfo>,
            val createTime: Long,
            val episodes: Int,
            val foname: List<String>,
            val genreList: List<String>,
            val id: Long,
            val latestEpisodes: Int,
            val leadingActor: List<String>,
            val mtype: Int,
            val mtypeName: String,
            val releaseTime: Long,
            val score: String,
            val summary: String,
            val updateTime: Long
        ) {
            data class CpAlbumInfo(
                val acrossposter: String,
                val aid: Long,
                val bootinfo: List<Bootinfo>,
                val cpId: Long,
                val cpName: String,
                val thirdAid: String,
                val uprightposter: String
            ) {
                data class Bootinfo(
                    val apkparam: String,
                    val bootparam: String
                )
            }
        }
    }

    /**
     * These counters are plain Ints with no validation, so zero or negative values pass through
     * unchanged.
     */
    data class Page(
        val pageNum: Int,
        val pageSize: Int,
        val total: Int
    )
}
