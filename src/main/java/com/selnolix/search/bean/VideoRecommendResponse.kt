/*
 * Models one search reply as immutable nested data classes: a status code and msg, a Data block
 * naming the query result and its albums, and a Page block with paging counters. The classes hold
 * values only and have no logic.
 */
package com.selnolix.search.bean

data class VideoRecommendResponse(
    val code: Int,
    val `data`: Data,
    val msg: String,
    val page: Page
) {
    data class Data(
        val isRelevant: Int,
        val name: String,
        val positiveAlbumList: List<PositiveAlbum>
    ) {
        /**
         * One album. Times are Long, while score and boxOffice are kept as String, so numeric use
         * needs parsing.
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
            /**
             * One provider's entry for the album, with its own ids, posters and bootinfo list.
             */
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
     * Nothing here checks that pageNum, pageSize and total agree.
     */
    data class Page(
        val pageNum: Int,
        val pageSize: Int,
        val total: Int
    )
}
