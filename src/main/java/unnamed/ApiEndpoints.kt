package unnamed

import java.net.URLEncoder
import okhttp3.FormBody
import okhttp3.RequestBody

/**
 * Addresses and request bodies of the video service. The host is the backend's, which the JVM property
 * backend.url points at this machine.
 */
class ApiEndpoints {
    companion object {
        private fun host() = System.getProperty("backend.url", "https://api.app.example")

        private fun encode(value: String?) = URLEncoder.encode(value ?: "", "UTF-8")

        /** A form body of the given fields (a null value is sent empty). */
        private fun form(vararg pairs: Pair<String, Any?>): RequestBody =
            FormBody.Builder().apply { pairs.forEach { add(it.first, it.second?.toString() ?: "") } }.build()

        /** One page of a column's albums (pageidx counts from 1). */
        fun getMoreContent(columnId: String, pageIndex: Int, pageSize: Int) =
            "${host()}/video/column/more?columnid=$columnId&pageidx=$pageIndex&pagesize=$pageSize"

        /** The tag rows of a first-level category. */
        fun getCategoryInfo(firstId: String) = "${host()}/video/category/tags?firstid=$firstId"

        /** One page of a category's albums, filtered by the chosen tags (null slots add no filter). */
        fun getCategoryVideo(firstId: String?, tagIds: Array<String?>, pageIndex: Int, pageSize: Int) =
            "${host()}/video/category/albums?firstid=$firstId&tagids=${tagIds.filterNotNull().joinToString(",")}" +
                "&pageidx=$pageIndex&pagesize=$pageSize"

        fun getDetail(aid: String) = "${host()}/video/album/detail?aid=$aid"

        /** One page of an album's episodes. */
        fun getEposide(aid: String, pageIndex: Int, pageSize: Int) =
            "${host()}/video/album/movies?aid=$aid&pageidx=$pageIndex&pagesize=$pageSize"

        fun getPlayInfo(aid: String, mid: String) = "${host()}/video/movie/playinfo?aid=$aid&mid=$mid"

        fun getPlayAuth(deviceId: String, userId: String, chargeType: String, authParam: String?, token: String) =
            "${host()}/video/play/auth?deviceid=${encode(deviceId)}&userid=${encode(userId)}&chargetype=$chargeType" +
                "&authparam=${encode(authParam)}&token=${encode(token)}"

        fun getCollectQuery(deviceId: String, userId: String, aid: String) =
            "${host()}/video/collect/query?deviceid=${encode(deviceId)}&userid=${encode(userId)}&aid=$aid"

        val collectAdd get() = "${host()}/video/collect/add"
        val collectDel get() = "${host()}/video/collect/del"
        val historyAdd get() = "${host()}/video/history/add"
        val recommend get() = "${host()}/video/recommend"

        /** The recommendation service's access token, sent as the Authorization header. */
        const val recommendAuth = "video-recommend"

        fun getCollectAddParams(deviceId: String, clientId: Int, userId: String, aid: String, poster: String?, name: String?) =
            form("deviceid" to deviceId, "clientid" to clientId, "userid" to userId, "aid" to aid, "poster" to poster, "name" to name)

        fun getHistoryAddParams(deviceId: String, clientId: Int, userId: String, aid: String, poster: String?, name: String?) =
            form("deviceid" to deviceId, "clientid" to clientId, "userid" to userId, "aid" to aid, "poster" to poster, "name" to name)

        fun getCollectDelParams(deviceId: String, userId: String, collectId: String) =
            form("deviceid" to deviceId, "userid" to userId, "collectid" to collectId)

        /** Albums like the named one, one page of them. */
        fun getRecommendParams(name: String?, pageIndex: Int, pageSize: Int) =
            form("name" to name, "pageidx" to pageIndex, "pagesize" to pageSize)

        /** Signs the account user in to the video (YX) business: its uid and token there. */
        fun loginBizForYX(userId: String, deviceId: String) = "${host()}/biz/user/login?app=yx&userid=$userId&deviceid=$deviceId"

        /** Signs the account user in to the short-video business: its uid (the uploader id). */
        fun loginBizForShortVideo(userId: String, deviceId: String) =
            "${host()}/biz/user/login?app=shortvideo&userid=$userId&deviceid=$deviceId"

        /** The member products the user holds. */
        fun getVipsInfo(userId: String) = "${host()}/biz/user/products?userid=$userId"

        /** One page of the user's watch history. */
        @JvmOverloads
        fun history(bizUserId: String?, deviceId: String?, bizToken: String?, page: Int, pageSize: Int = 20) =
            "${host()}/biz/history?uid=${encode(bizUserId)}&deviceid=${encode(deviceId)}&token=${encode(bizToken)}" +
                "&page=$page&pagesize=$pageSize"

        /** Adds an episode's stop position (seconds) to the user's watch history. */
        fun addHistory(bizUserId: String?, deviceId: String?, bizToken: String?, aid: String, mid: String, playto: Long) =
            "${host()}/biz/history/add?uid=${encode(bizUserId)}&deviceid=${encode(deviceId)}&token=${encode(bizToken)}" +
                "&aid=${encode(aid)}&mid=${encode(mid)}&playto=$playto"
    }
}
