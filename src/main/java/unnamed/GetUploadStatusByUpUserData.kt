package unnamed

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName is the serialized key, which differs from the Kotlin property name.
 */
@Keep
data class GetUploadStatusByUpUserData(
    @field:SerializedName("mid")
    val mid: Int,
    @field:SerializedName("mediaurl")
    val mediaURL: String?,
    @field:SerializedName("mname")
    val name: String?,
    @field:SerializedName("mpost")
    val imageURL: String?,
    @field:SerializedName("status")
    val status: Int,
    @field:SerializedName("desc")
    val desc: String?,
    @field:SerializedName("reason")
    val reason: String?
)
