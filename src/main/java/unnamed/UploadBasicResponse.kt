/*
 * Generic upload response envelope whose fields Gson maps from the JSON keys named in each
 * annotation.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UploadBasicResponse<T>(
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: T,
    @SerializedName("time")
    val time: String
)
