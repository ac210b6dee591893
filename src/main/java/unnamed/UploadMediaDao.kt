package unnamed

import androidx.room.Dao

/** The user's uploaded media rows (table upload_media); Room's UploadMediaDaoImpl runs the SQL. */
@Dao
abstract class UploadMediaDao {
    abstract suspend fun insert(vararg media: UploadMediaEntity): Array<Long>

    abstract suspend fun update(vararg media: UploadMediaPartial)

    abstract suspend fun clearAll()

    abstract suspend fun delete(vararg mid: Int)

    abstract suspend fun find(vararg mid: Int?): Array<UploadMediaEntity>

    abstract suspend fun find(mid: Int): UploadMediaEntity?

    abstract suspend fun all(): Array<UploadMediaEntity>

    abstract suspend fun removeExcept(vararg exclude: Int?)
}
