/*
 * Wraps the upload HTTP endpoints so that callers get signed requests without building signatures
 * themselves. UploadApi calls are delegated to the instance from UploadConfig.create(). Each
 * wrapper first collects the request values in a map and passes it to ApiSigner.sign. It then
 * calls the delegated UploadApi method of the same name with those values and the signature,
 * switching to Dispatchers.IO. The inner calls pass extra named arguments such as sign, so they
 * resolve to the UploadApi methods rather than recursing into these wrappers.
 */
package com.selnolix.multiscreen.newmodel.upload.net

import com.alibaba.fastjson.JSON
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.Calendar

object UploadService : UploadApi by UploadConfig.create() {

    /**
     * 获取上传token
     */
    suspend fun getUploadToken(
        userid: Int,
        uid: Int,
        filename: String,
        mname: String
    ): UploadApiResponse<UploadTokenData> {
        // The timestamp is read once, so the value that is signed and the value that is sent are
        // the same.
        val time = Calendar.getInstance().timeInMillis
        val params = mapOf(
            "cpid" to UploadConfig.cpid.toString(),
            "filename" to filename,
            "istv" to 1.toString(),
            "mname" to mname,
            "time" to time.toString(),
            "uid" to uid.toString(),
            "userid" to userid.toString()
        )
        val sign = ApiSigner.sign(params)

        return withContext(Dispatchers.IO) {
            getUploadToken(
                filename = filename,
                userid = userid,
                uid = uid,
                mname = mname,
                cpid = UploadConfig.cpid,
                istv = 1,
                time = time,
                sign = sign
            )
        }
    }

    /**
     * 获取上传状态
     */
    suspend fun getUploadStatus(
        uid: String,
        mids: String,
    ): UploadApiResponse<MutableList<UploadStatus>> {
        // mids is added only when it is non-empty, so the signed keys match the overload chosen
        // below.
        val params = mutableMapOf<String,String>().also {
            if(mids.isNotEmpty()){
                it["mids"] = mids
            }
            it["uid"] = uid
        }
        val sign = ApiSigner.sign(params)
        return withContext(Dispatchers.IO) {
            // An empty mids selects the overload without a mids argument, so the request carries
            // only uid and sign.
            if (mids.isEmpty()) {
                getUploadStatusByUpUser(
                    uid = uid,
                    sign = sign,
                )
            } else {
                getUploadStatusByUpUser(
                    uid = uid,
                    mids = mids,
                    sign = sign,
                )
            }
        }
    }

    /**
     * 刷新UploadToken
     */
    suspend fun refreshUploadToken(mediaId: String): UploadApiResponse<RefreshUploadTokenData> {
        val params = mapOf("mediaId" to mediaId)
        val sign = ApiSigner.sign(params)
        return withContext(Dispatchers.IO) {
            refreshUploadToken(mediaId = mediaId, sign = sign)
        }
    }

    /**
     * 通知上传任务状况
     */
    suspend fun noticeUploadStatus(
        mid: Int,
        mediaId: String,
        uploadStatus: String,
    ): UploadApiResponse<Any> {
        val params = mapOf(
            "mediaId" to mediaId,
            "mid" to mid,
            "uploadStatus" to uploadStatus
        )
        val sign = ApiSigner.sign(params)
        return withContext(Dispatchers.IO) {
            noticeUploadStatus(
                mid = mid,
                mediaId = mediaId,
                uploadStatus = uploadStatus,
                sign = sign
            )
        }
    }

    /**
     * 删除已上传的媒体
     */
    suspend fun delStreamMediaInfo(uid: Int, mids: IntArray): UploadApiResponse<Any> {
        // The body sends mids as a JSON array, but the signature is computed over its text form.
        // For example, intArrayOf(3, 7) is signed as "[3, 7]". The resulting sign is then added as
        // a key in the same body.
        val params = mapOf(
            "mids" to mids,
            "uid" to uid
        ) + ("sign" to ApiSigner.sign(
            mapOf(
                "mids" to mids.contentToString(),
                "uid" to uid
            )
        ))
        val body = JSON.toJSONString(params)
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        return withContext(Dispatchers.IO) {
            delStreamMediaInfo(body)
        }
    }
}
