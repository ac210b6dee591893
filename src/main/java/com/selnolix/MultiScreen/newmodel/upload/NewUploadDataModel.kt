package com.selnolix.multiscreen.newmodel.upload

import android.content.Context
import com.selnolix.multiscreen.newmodel.upload.db.UploadDatabase
import kotlinx.coroutines.CoroutineScope
import unnamed.MediaDataModel
import unnamed.UploadMediaEntity

/**
 * The user's uploaded videos, kept in the upload database. The upload service (upload/net) is not
 * in the build yet, so the calls that need the server change nothing: an upload fails at once,
 * and the token check and refresh report that nothing changed.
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

    override suspend fun updateMedia(): Boolean = false

    override suspend fun upload(path: String?, name: String?): Int {
        observers.toList().forEach { it.onUploadFailed(-1, "upload service not available") }
        return -1
    }
}
