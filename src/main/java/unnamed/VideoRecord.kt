package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Where the user stopped in a video (aid album, mid episode, playto ms), as the video service's history lists it.
 * The other version's pages use the same name for a row of the local watch history (table native_data): those
 * make it with the no-argument constructor and fill the columns below.
 */
@Entity(tableName = "video_record")
data class VideoRecord(
    @PrimaryKey @ColumnInfo(name = "aid") val aid: String,
    @ColumnInfo(name = "mid") val mid: String,
    @ColumnInfo(name = "playto") val playto: Long,
    @ColumnInfo(name = "create_time") val createTime: Long
) {
    @Ignore
    constructor() : this("", "", 0, 0)

    @Ignore var video_type: String? = null
    @Ignore var source: Int = 0
    @Ignore var video_name: String? = null
    @Ignore var episode_title: String? = null
    @Ignore var episodenum: Int = 0
    @Ignore var source_url: String? = null
    @Ignore var vertical_poster: String? = null
    @Ignore var horizontal_poster: String? = null
    @Ignore var watch_date: String? = null
    @Ignore var play_time: String? = null
    @Ignore var total_time: String? = null
    @Ignore var video_id: String? = null

    /** A video cast from a web page keeps its play address in the horizontal_poster column. */
    val play_url: String?
        get() = horizontal_poster
}
