package com.selnolix.multiscreen.newmodel.upload

import android.content.Context
import com.selnolix.multiscreen.newmodel.upload.db.UploadDatabase
import com.selnolix.multiscreen.newmodel.upload.net.UploadService
import com.selnolix.router.RouterServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import unnamed.MediaDataModel
import unnamed.UploadMediaEntity
import unnamed.UploadMediaPartial
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The user's uploaded videos, kept in the upload database. An upload asks the upload server
 * (UploadService) for a token, records the new media, sends the file to where the token says, tells
 * the server that it ended and takes the server's states in (updateMedia).
 */
class NewUploadDataModel(context: Context, private val scope: CoroutineScope) : MediaDataModel {
    private val dao = UploadDatabase.Companion().instance(context).uploadMediaDao()
    private val observers = CopyOnWriteArrayList<MediaDataModel.UploadObserver>()

    /** The uploads that have not ended: each media's mid and the cloud's mediaId. */
    private val unfinished = context.getSharedPreferences("upload_unfinished", Context.MODE_PRIVATE)

    override fun addUploadObserver(observer: MediaDataModel.UploadObserver) {
        observers.add(observer)
    }

    override fun removeUploadObserver(observer: MediaDataModel.UploadObserver) {
        observers.remove(observer)
    }

    /** Each upload that did not end gets a fresh token and is sent again. */
    override suspend fun checkToken() {
        for (media in dao.all()) {
            unfinished.getString(media.mid.toString(), null)?.let { send(media.mid, it, media.file, null) }
        }
    }

    override suspend fun clear() = dao.clearAll()

    override suspend fun find(id: Int): UploadMediaEntity? = dao.find(id)

    override suspend fun getMedias(): List<UploadMediaEntity> = dao.all().toList()

    /** The server removes the medias first; then their rows go. */
    override suspend fun removeUploadMedia(vararg ids: Int): Boolean {
        val upId = RouterServices.sLoginRouter.upId ?: return false
        val removed = try {
            UploadService.delStreamMediaInfo(upId.toInt(), ids).success
        } catch (e: Exception) {
            false
        }
        if (removed) {
            dao.delete(*ids)
            unfinished.edit().apply { ids.forEach { remove(it.toString()) } }.apply()
        }
        return removed
    }

    override suspend fun updateMedia(): Boolean {
        val upId = RouterServices.sLoginRouter.upId ?: return false
        val response = try {
            UploadService.getUploadStatus(upId, "")
        } catch (e: Exception) {
            return false
        }
        if (!response.success) return false
        dao.update(*response.data.map { UploadMediaPartial(it.mid, it.mediaURL, it.imageURL, it.status, it.desc) }
            .toTypedArray())
        return true
    }

    override suspend fun upload(path: String?, name: String?): Int {
        val login = RouterServices.sLoginRouter
        val message = try {
            val response = UploadService.getUploadToken(
                login.userId!!.toInt(), login.upId!!.toInt(), File(path!!).name, name!!
            )
            if (response.success) {
                val token = response.data
                dao.insert(UploadMediaEntity(token.mid, name, null, null, 0, null, path, ""))
                unfinished.edit().putString(token.mid.toString(), token.mediaId).apply()
                observers.forEach { it.onUploadStart(token.mid) }
                send(token.mid, token.mediaId, path, token.uploadUrl)
                return token.mid
            }
            response.message
        } catch (e: Exception) {
            e.toString()
        }
        observers.forEach { it.onUploadFailed(-1, message) }
        return -1
    }

    /**
     * Sends the file off the main thread to uploadUrl (null: a fresh one from refreshUploadToken),
     * reporting its progress; then the server is told and the rows take its states in.
     */
    private fun send(mid: Int, mediaId: String, path: String?, uploadUrl: String?) = scope.launch(Dispatchers.IO) {
        try {
            val url = uploadUrl ?: UploadService.refreshUploadToken(mediaId).let {
                check(it.success) { it.message }
                it.data.uploadUrl
            }
            FileInputStream(path!!).use { input ->
                val request = Request.Builder().url(url).put(ProgressBody(mid, input, File(path).length())).build()
                OkHttpClient().newCall(request).execute().use { check(it.isSuccessful) { it.body!!.string() } }
            }
            val notice = UploadService.noticeUploadStatus(mid, mediaId, "success")
            check(notice.success) { notice.message }
            unfinished.edit().remove(mid.toString()).apply()
            updateMedia()
            observers.forEach { it.onUploadSuccess(mid) }
        } catch (e: Exception) {
            observers.forEach { it.onUploadFailed(mid, e.message ?: e.toString()) }
        }
    }

    /** A file's bytes as a request body, each piece sent reported as the upload's progress. */
    private inner class ProgressBody(val mid: Int, val input: InputStream, val total: Long) : RequestBody() {
        override fun contentType() = "application/octet-stream".toMediaType()

        override fun contentLength() = total

        override fun isOneShot() = true

        override fun writeTo(sink: BufferedSink) {
            val buffer = ByteArray(8192)
            var sent = 0L
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                sink.write(buffer, 0, read)
                sent += read
                observers.forEach { it.onUploadProgress(mid, sent, total) }
            }
        }
    }
}
