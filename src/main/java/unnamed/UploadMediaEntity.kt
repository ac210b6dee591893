/*
 * Room entity for the upload_media table, keyed by mid, whose toMap exposes every column as a
 * name-to-value map.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "upload_media")
data class UploadMediaEntity(
    @PrimaryKey @ColumnInfo
    val mid: Int,

    @ColumnInfo
    val name: String,
    @ColumnInfo
    var mediaURL: String?,
    @ColumnInfo
    var mpost: String?,

    @ColumnInfo
    var status: Int,
    @ColumnInfo
    var desc: String?,
    @ColumnInfo
    var file: String?,
    @ColumnInfo(defaultValue = "")
    val reason: String?
) {
    /**
     * Keys match the property names, and mapOf keeps insertion order, so iteration follows the
     * declaration order.
     */
    fun toMap(): Map<String, Any?> = mapOf(
        "mid" to mid,
        "name" to name,
        "mediaURL" to mediaURL,
        "mpost" to mpost,
        "status" to status,
        "desc" to desc,
        "file" to file,
        "reason" to reason

    )

    companion object

}
