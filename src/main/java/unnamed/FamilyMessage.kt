package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "Message")
data class FamilyMessage(
        @ColumnInfo(name = "messageId") var messageId: String,
        @ColumnInfo(name = "content") var content: String,
        @ColumnInfo(name = "create_time") var create_time: Long,
        @ColumnInfo(name = "showTimeState") var showTimeState: Int,
        @ColumnInfo(name = "type") var type: Int,
        @ColumnInfo(name = "url") var url: String,
        @ColumnInfo(name = "path") var path: String,
    @ColumnInfo(name = "userId") var userId: String,
        @ColumnInfo(name = "deviceId") var deviceId: String,
        @ColumnInfo(name = "sendState") var sendState: Int,
        @ColumnInfo(name = "templateId") var templateId: Int
) {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is FamilyMessage) return false
        return messageId == other.messageId && content == other.content && create_time == other.create_time && showTimeState == other.showTimeState && type == other.type && url == other.url && path == other.path && userId == other.userId && deviceId == other.deviceId && sendState == other.sendState && templateId == other.templateId
    }

    /**
     * Combines the same eleven fields that equals compares, using the usual multiplier of 31.
     * Equal messages therefore hash equally, and id stays excluded just as it is in equals.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + content.hashCode()
        result = 31 * result + create_time.hashCode()
        result = 31 * result + showTimeState
        result = 31 * result + type
        result = 31 * result + url.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + deviceId.hashCode()
        result = 31 * result + sendState
        result = 31 * result + templateId
        return result
    }

    /**
     * Labels the output Message, the table name, instead of the class name, and omits id.
     */
    override fun toString(): String {
        return "Message(messageId=$messageId, content=$content, create_time=$create_time, showTimeState=$showTimeState, type=$type, url=$url, path=$path, userId=$userId, deviceId=$deviceId, sendState=$sendState, templateId=$templateId)"
    }
}
