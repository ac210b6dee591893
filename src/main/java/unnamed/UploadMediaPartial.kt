package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity

/** The fields of an uploaded media row that the server's upload status changes. */
@Entity(tableName = "upload_media")
data class UploadMediaPartial(
    @ColumnInfo val mid: Int,
    @ColumnInfo val mediaURL: String?,
    @ColumnInfo val mpost: String?,
    @ColumnInfo val status: Int,
    @ColumnInfo val desc: String?
)
