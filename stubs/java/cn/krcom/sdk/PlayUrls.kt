// Stand-in for the krcom video SDK (not served; its copies in unnamed/ - VideoUrlHelper, VideoLogManager - wait for
// its network layer and stay out): the three calls the short-video player makes in getRealUrl (unnamed/PlayerUtilsKt):
// a play url's expiry, a fresh url from the SDK's play-url service, and the play log that a refresh opens.
// The service is asked at backend.url + /sdk/getnewplayurl (stubs/backend/ShortVideoEndpoints answers it).
package cn.krcom.sdk

import android.net.Uri
import org.json.JSONObject
import unnamed.ApiUrls
import java.net.URL
import java.net.URLEncoder

/** True when the url's Expires parameter (seconds since 1970) has passed. */
fun String.isExpired(): Boolean {
    val expires = Uri.parse(this).getQueryParameter("Expires")?.toLongOrNull() ?: return false
    return System.currentTimeMillis() > expires * 1000
}

/** A fresh play url for the video from the play-url service; null when it has none or can't be reached. */
fun String.refreshSource(videoId: String): String? = try {
    val url = System.getProperty("backend.url", ApiUrls.baseUrl) + "/sdk/getnewplayurl?video_id=" +
            URLEncoder.encode(videoId, "UTF-8") + "&old_play_url=" + URLEncoder.encode(this, "UTF-8")
    val json = JSONObject(URL(url).readText())
    if (json.optInt("code") == 100000) json.getJSONObject("data").optString("new_play_url").ifEmpty { null } else null
} catch (e: Exception) {
    null
}

/** The play logs: one per video id, holding when its play began. */
class VideoLogManager private constructor() {
    private val logs = HashMap<String, Long>()

    fun createLog(videoId: String) {
        logs.putIfAbsent(videoId, System.currentTimeMillis())
    }

    companion object {
        private val INSTANCE = VideoLogManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
