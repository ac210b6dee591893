package unnamed

import android.content.Context
import com.mirono.konkasdk.model.util.GsonUtil
import com.mirono.konkasdk.model.util.SHA256Util
import com.selnolix.shortvideo.models.DeleteFavoriteRequestBean
import com.selnolix.shortvideo.models.FavoriteRequestBean
import com.selnolix.shortvideo.models.FavoriteResponseBean
import com.selnolix.shortvideo.models.UpdateHistoryRequestBean
import com.selnolix.shortvideo.models.UpdateHistoryResponseBean
import com.selnolix.shortvideo.models.VideoHistory

/**
 * The short-video service: the recommended feed, the watch history and the likes. The host is the
 * backend.url setting, read at each call; a failed call gives null. Requests are signed with the
 * SHA-256 of the user and the video.
 */
object VideoApi {
    private fun url(path: String) = System.getProperty("backend.url", "https://api.app.example") + "/shortVideo" + path

    fun getYouZiUrl() = url("/recommend")

    fun updateHistory(context: Context, duration: Int, favoriteType: Int, progressPercent: Float, videoId: String) =
        ApiClient.INSTANCE.postHttpSync(
            url("/updateHistory"),
            GsonUtil.toJson(UpdateHistoryRequestBean(DeviceInfoUtil.getDeviceId(context),
                listOf(VideoHistory(duration, favoriteType, progressPercent, videoId)))),
            UpdateHistoryResponseBean::class.java
        )

    fun addFavourite(favoriteType: Int, mediaId: String, mediaType: Int, uid: String): FavoriteResponseBean? =
        ApiClient.INSTANCE.postHttpSync(
            url("/addFavorite"),
            GsonUtil.toJson(FavoriteRequestBean(favoriteType, mediaId, mediaType, sign(uid, mediaId), uid)),
            FavoriteResponseBean::class.java
        )

    fun deleteFavorite(uid: String, mediaId: String, mediaType: Int): FavoriteResponseBean? =
        ApiClient.INSTANCE.getHttpSync(
            url("/deleteFavorite") + DeleteFavoriteRequestBean(uid, mediaId, mediaType, sign(uid, mediaId)),
            FavoriteResponseBean::class.java
        )

    private fun sign(uid: String, mediaId: String) = SHA256Util.getSHA256StrJava(uid + mediaId)
}

fun addFavourite(favoriteType: Int, mediaId: String, mediaType: Int, uid: String) =
    VideoApi.addFavourite(favoriteType, mediaId, mediaType, uid)

fun deleteFavorite(uid: String, mediaId: String, mediaType: Int) = VideoApi.deleteFavorite(uid, mediaId, mediaType)
