package unnamed

/** A document on the phone that the file push lists: its name, path, size (as shown and in bytes) and date. */
data class FileInfo(
    var name: String,
    var path: String,
    var size: String,
    var sizeI: Int,
    var createTime: String
) : java.io.Serializable
