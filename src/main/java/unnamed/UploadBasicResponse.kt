package unnamed

/**
 * A generic envelope: success, message, code and time wrap a payload of type T.
 */
data class UploadBasicResponse<T>(
    @ut0("success")
    val success: Boolean,
    @ut0("message")
    val message: String,
    @ut0("code")
    val code: Int,
    @ut0("data")
    val data: T,
    @ut0("time")
    val time: String
)
