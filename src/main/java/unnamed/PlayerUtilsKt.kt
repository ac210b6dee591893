/*
 * Playback helpers that hand a player view to the shared ExoPlayerManager and detach and reset a
 * view, refresh an expired media url with retries, format a numeric seconds string as minutes and
 * seconds, and flatten SDK movie, album and column lists into semicolon-separated log strings.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.shortvideo.models.VideoBean
import com.mirono.konkasdk.model.vod.AlbumListInfo
import com.mirono.konkasdk.model.vod.ColumnListInfo
import com.mirono.konkasdk.model.vod.MovieListInfo
import kotlin.math.roundToInt

fun playOnTv(){

}

fun View.checkoutParent(playerView: PlayerView) {
    val playerManager = ExoPlayerManager.instance
    playerManager.setPlayerView(playerView)
    // A view can have only one parent, so it is detached here before being attached anywhere else.
    this.parent?.let { (it as ViewGroup).removeView(this) }
    // Restores unscaled, fully opaque state.
    scaleX = 1f
    scaleY = 1f
    alpha = 1f
}

/**
 * The extension above and this function share one JVM signature, so the distinct JvmName keeps
 * them from clashing.
 */
@JvmName("checkoutParentOf")
fun checkoutParent(view: View, playerView: PlayerView) = view.checkoutParent(playerView)

/**
 * 如果url过期则刷新获取最新url，获取失败时最多重试三次
 */
suspend fun getRealUrl(url: String,thirdFid:String): String {
    var realUrl = url
    if (url.isExpired()) {
        var i = 0
        VideoLogManager.getInstance().createLog(thirdFid)
        Log.d("ddd", "krSdkAuthentication url: $url thirdFid: $thirdFid")
        var result = url.refreshSource(thirdFid)
        // The first attempt is not counted, so refreshSource runs up to four times, and the
        // original url is returned if every attempt yields null.
        while (result == null && i < 3) {
            result = url.refreshSource(thirdFid)
            i++
        }
        if (result != null) {
            realUrl = result
        }
    }
    return realUrl
}

suspend fun sendLike(bean: VideoBean?): Boolean {
    return true
}

fun String.time(): String {
    // toInt throws on non-numeric text; "60" gives 60秒, "75" gives 1分15秒.
    toInt().let {
        return if (it <= 60) "${it}秒"
        else ("${it / 60}分${it % 60}秒")
    }
}

fun MovieListInfo.toLog(): String {
    val builder = StringBuilder()
    // An empty list produces an empty string.
    movielist.forEach {
        builder.append("${it.moviename};")
    }
    return builder.toString()
}

fun AlbumListInfo.toLog(): String {
    val builder = StringBuilder()
    albumlist.forEach {
        builder.append("${it.albumname};")
    }
    return builder.toString()
}

fun ColumnListInfo.toLog(): String {
    val builder = StringBuilder()
    columnlist.forEach {
        // Each entry also records whether the column has child columns.
        builder.append("${it.columnname} = ${it.haschildcolumn};")
    }
    return builder.toString()
}
