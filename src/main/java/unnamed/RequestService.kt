package unnamed

import android.content.Context
import com.elvatro.servicejar.video.MD5Util
import com.selnolix.repository.NetUtils
import com.selnolix.repository.entity.QueryDeviceListRequest
import com.selnolix.repository.entity.QueryDeviceListResponse
import com.selnolix.repository.entity.QueryMessageStatusRequest
import com.selnolix.repository.entity.QueryMessageStatusResponse
import com.selnolix.repository.entity.QueryTemplateListRequest
import com.selnolix.repository.entity.QueryTemplateListResponse
import com.selnolix.repository.entity.RecallMessageRequest
import com.selnolix.repository.entity.RecallMessageResponse
import com.selnolix.repository.entity.RemoveUserDeviceRequest
import com.selnolix.repository.entity.RemoveUserDeviceResponse
import com.selnolix.repository.entity.SendMessageRequest
import com.selnolix.repository.entity.SendMessageResponse

/**
 * The family message service: templates, the user's bound TVs, sending, recalling and the state of
 * messages. Each request carries the app's client id, a timestamp and their signature. A null answer
 * means the service could not be reached.
 */
object RequestService {
    private const val CLIENT_ID = "YOUR_APP_ID"
    private const val CLIENT_KEY = "YOUR_APP_KEY"

    private fun url(path: String) = System.getProperty("backend.url", "https://api.app.example") + "/familyMessage" + path

    private fun timestamp() = System.currentTimeMillis().toString()

    private fun sign(timestamp: String) = MD5Util.MD5Encode("clientId=$CLIENT_ID&timestamp=$timestamp&key=$CLIENT_KEY").uppercase()

    fun queryTemplateList(context: Context): QueryTemplateListResponse? {
        val time = timestamp()
        return NetUtils.getHttpSync(url("/template/queryTemplateList") + QueryTemplateListRequest(CLIENT_ID, sign(time), time),
            QueryTemplateListResponse::class.java)
    }

    fun queryDeviceList(context: Context, selnolixUserId: String): QueryDeviceListResponse? {
        val time = timestamp()
        return NetUtils.getHttpSync(url("/device/queryUserDeviceList") + QueryDeviceListRequest(CLIENT_ID, selnolixUserId, sign(time), time),
            QueryDeviceListResponse::class.java)
    }

    fun removeDevice(context: Context, sn: String, selnolixUserId: String, userDeviceId: Int): RemoveUserDeviceResponse? {
        val time = timestamp()
        val request = RemoveUserDeviceRequest(CLIENT_ID, selnolixUserId, sign(time), sn, time, userDeviceId)
        return NetUtils.postHttpSync(url("/device/removeUserDevice"), JsonHelper.toJson(request), RemoveUserDeviceResponse::class.java)
    }

    /** onFailure runs when the request itself fails (no answer). */
    fun sendMessage(
        context: Context, cid: String, content: String, selnolixUserId: String, type: Int, userDeviceId: String,
        onFailure: suspend () -> Unit
    ): SendMessageResponse? {
        val time = timestamp()
        val request = SendMessageRequest(cid, CLIENT_ID, content, selnolixUserId, sign(time), time, type, userDeviceId)
        return NetUtils.postHttpSync(url("/message/sendMessage"), JsonHelper.toJson(request), SendMessageResponse::class.java, onFailure)
    }

    fun recallMessage(context: Context, cid: String, selnolixUserId: String, id: Int): RecallMessageResponse? {
        val time = timestamp()
        val request = RecallMessageRequest(cid, CLIENT_ID, id, selnolixUserId, sign(time), time)
        return NetUtils.postHttpSync(url("/message/recallMessage"), JsonHelper.toJson(request), RecallMessageResponse::class.java)
    }

    fun queryMessageStatus(context: Context, messageIdList: List<Int>, sn: String): QueryMessageStatusResponse? {
        val time = timestamp()
        val request = QueryMessageStatusRequest(CLIENT_ID, messageIdList, sign(time), sn, time)
        return NetUtils.postHttpSync(url("/message/queryMessageStatus"), JsonHelper.toJson(request), QueryMessageStatusResponse::class.java)
    }
}
