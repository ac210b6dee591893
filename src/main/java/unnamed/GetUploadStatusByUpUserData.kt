package unnamed

/**
 * Each ut0 name is the serialized key, which differs from the Kotlin property name.
 */
@hg3
data class GetUploadStatusByUpUserData(
    @field:ut0("mid")
    val mid: Int,
    @field:ut0("mediaurl")
    val mediaURL: String?,
    @field:ut0("mname")
    val name: String?,
    @field:ut0("mpost")
    val imageURL: String?,
    @field:ut0("status")
    val status: Int,
    @field:ut0("desc")
    val desc: String?,
    @field:ut0("reason")
    val reason: String?
)
