package unnamed

import android.content.Context

/**
 * Opens the video screens: a category, an album's detail, a column's "more" list
 * (VideoRouterImpl; RouterServices.sVideoRouter, the Flutter channel and the Dynamic tab call it).
 */
interface VideoRouter {
    fun startVideoCategory(context: Context, firstId: String, thirdId: String, title: String)

    fun startVideoDetail(context: Context, mediaId: String)

    fun startVideoMore(context: Context, columnId: String)

    fun startVideoDetail(context: Context, mediaId: String, packages: String?, isSliding: Boolean)
}
