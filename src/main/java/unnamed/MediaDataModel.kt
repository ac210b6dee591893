package unnamed

/** The user's uploaded videos and their uploads, as the Flutter upload pages use them. */
interface MediaDataModel {
    fun addUploadObserver(observer: UploadObserver)

    fun removeUploadObserver(observer: UploadObserver)

    suspend fun checkToken()

    suspend fun clear()

    suspend fun find(id: Int): UploadMediaEntity?

    suspend fun getMedias(): List<UploadMediaEntity>

    suspend fun removeUploadMedia(vararg ids: Int): Boolean

    suspend fun updateMedia(): Boolean

    suspend fun upload(path: String?, name: String?): Int

    /** Hears how an upload goes. */
    interface UploadObserver {
        fun onUploadStart(id: Int)

        fun onUploadSuccess(id: Int)

        fun onUploadFailed(id: Int, message: String)

        fun onUploadProgress(id: Int, progress: Long, total: Long)
    }
}
