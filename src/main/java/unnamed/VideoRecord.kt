package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** Where the user stopped in a video (aid album, mid episode, playto ms), as the video service's history lists it. */
@Entity(tableName = "video_record")
data class VideoRecord(
    @PrimaryKey @ColumnInfo(name = "aid") val aid: String,
    @ColumnInfo(name = "mid") val mid: String,
    @ColumnInfo(name = "playto") val playto: Long,
    @ColumnInfo(name = "create_time") val createTime: Long
)
