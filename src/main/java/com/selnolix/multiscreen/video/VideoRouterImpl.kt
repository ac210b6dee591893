/*
 * Opens the video category, "more" and detail screens from a Context, passing ids as intent
 * extras. All three launches go through runLocked and share one busy flag, so a request of any
 * kind is dropped while an earlier one is still inside its 500 ms window.
 */
package com.selnolix.multiscreen.video

import android.content.Context
import android.content.Intent
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.VideoRouter

class VideoRouterImpl : VideoRouter {

    private val busy = AtomicBoolean(false)

    // Runs the action unless one ran in the last 500 ms, to ignore repeated taps
    fun runLocked(run: () -> Unit) {
        if (busy.get()) return
        busy.set(true)
        run()
        // The flag is cleared on a background coroutine 500 ms after run() returns, so the window
        // counts from the end of the action.
        GlobalScope.launch(Dispatchers.IO) {
            delay(500)
            busy.set(false)
        }
    }

    override fun startVideoCategory(context: Context, firstId: String, thirdId: String, title: String) {
        runLocked {
            val intent = Intent(context, VideoCategoryActivity::class.java)
            intent.putExtra("first_id", firstId)
            intent.putExtra("third_id", thirdId)
            intent.putExtra("title", title)
            context.startActivity(intent)
            Analytics.functionActive(context, "影视功能按钮", "筛选", "null")
        }
    }

    override fun startVideoDetail(context: Context, mediaId: String) {
        // Passes no package and isSliding false, so this overload always opens
        // VideoDetailActivity.
        startVideoDetail(context, mediaId, null, false)
    }

    override fun startVideoMore(context: Context, columnId: String) {
        runLocked {
            val intent = Intent(context, VideoMoreActivity::class.java)
            intent.putExtra("column_id", columnId)
            context.startActivity(intent)
        }
    }

    override fun startVideoDetail(context: Context, mediaId: String, packages: String?, isSliding: Boolean) {
        runLocked {
            val intent = Intent()
            // Literal-first equality tolerates null; null or any other package falls through to
            // VideoDetailActivity.
            if ("com.selnolix.apkhall.edu" == packages) {
                intent.setClass(context, VideoDetailYXActivity::class.java)
            } else {
                intent.setClass(context, VideoDetailActivity::class.java)
            }
            intent.putExtra("boolean", isSliding)
            intent.putExtra("media_id", mediaId)
            // NEW_TASK lets startActivity succeed when the Context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
