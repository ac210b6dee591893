package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.Request

/**
 * The signed-in user's watch history on the video business (the host is the backend.url setting, read
 * at each call): one row per call. A failed call is logged and dropped; the local history keeps the row.
 */
class RemoteVideoHistoryRepository {
    suspend fun addHistory(aid: String, mid: String, pos: Long, uid: String, token: String, clientId: String) =
        withContext(Dispatchers.IO) {
            val body = FormBody.Builder().add("aid", aid).add("mid", mid).add("playto", pos.toString())
                .add("uid", uid).add("token", token).add("deviceid", clientId).build()
            val url = System.getProperty("backend.url", "https://api.app.example") + "/biz/history/add"
            try {
                ApiClient.CLIENT.newCall(Request.Builder().url(url).post(body).build()).execute().close()
            } catch (e: IOException) {
                LogUtil2.w("RemoteVideoHistoryRepository", "addHistory: $e")
            }
        }
}
