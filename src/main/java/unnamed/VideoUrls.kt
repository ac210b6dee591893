package unnamed

/** A play url's expiry and refresh (VideoUrlHelper), as getRealUrl (PlayerUtilsKt) calls them. */
fun String.isExpired(): Boolean = VideoUrlHelper.isExpired(this)

fun String.refreshSource(videoId: String): String? = VideoUrlHelper.refreshSource(this, videoId)
