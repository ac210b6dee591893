package com.selnolix.multiscreen.newmodel.upload

import android.content.Context
import com.selnolix.multiscreen.newmodel.upload.db.UploadDatabase
import com.selnolix.multiscreen.newmodel.upload.net.UploadService
import com.selnolix.router.RouterServices
import kotlinx.coroutines.CoroutineScope
import unnamed.MediaDataModel
import unnamed.UploadMediaEntity
import unnamed.UploadMediaPartial
import java.io.File

/**
 * The user's uploaded videos, kept in the upload database. An upload asks the upload server
 * (UploadService) for a token and records the new media; updateMedia takes the server's states in.
 * Sending the file itself is the cloud storage's work, which is not rebuilt.
 */
class NewUploadDataModel(context: Context, private val scope: CoroutineScope) : MediaDataModel {
    private val dao = UploadDatabase.Companion().instance(context).uploadMediaDao()
    private val observers = ArrayList<MediaDataModel.UploadObserver>()

    override fun addUploadObserver(observer: MediaDataModel.UploadObserver) {
        observers.add(observer)
    }

    override fun removeUploadObserver(observer: MediaDataModel.UploadObserver) {
        observers.remove(observer)
    }

    override suspend fun checkToken() {
    }

    override suspend fun clear() = dao.clearAll()

    override suspend fun find(id: Int): UploadMediaEntity? = dao.find(id)

    override suspend fun getMedias(): List<UploadMediaEntity> = dao.all().toList()

    override suspend fun removeUploadMedia(vararg ids: Int): Boolean {
        dao.delete(*ids)
        return true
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
                val mid = response.data.mid
                dao.insert(UploadMediaEntity(mid, name, null, null, 0, null, path, ""))
                observers.toList().forEach { it.onUploadStart(mid) }
                return mid
            }
            response.message
        } catch (e: Exception) {
            e.toString()
        }
        observers.toList().forEach { it.onUploadFailed(-1, message) }
        return -1
    }
}
