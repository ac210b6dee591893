package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A surprise-message template: its picture on the server (url), the local copy (path), when it last changed and its weight. */
@Entity(tableName = "Template")
data class TemplateEntity(
    @PrimaryKey @ColumnInfo(name = "templateId") var templateId: Int,
    @ColumnInfo(name = "url") var url: String,
    @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "update_time") var update_time: Int,
    @ColumnInfo(name = "weight") var weight: Int
)
