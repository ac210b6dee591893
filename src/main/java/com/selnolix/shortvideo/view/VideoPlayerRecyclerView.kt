/*
 * A RecyclerView that pauses playback and pulls the shared player view off screen when an item
 * holding a player_view scrolls away in portrait. It also reports when the list reaches the bottom
 * of its content. Both constructors register the same two listeners: a child-detach listener that
 * calls stopPlayAndRemovePlayerView, and a scroll listener that calls slideToBottomListener once
 * isAtBottom holds. The player and its view are shared instances, so removing the view here
 * affects whichever container currently shows it.
 */
package com.selnolix.shortvideo.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.shortvideo.R

class VideoPlayerRecyclerView : RecyclerView {
    interface OnSlideToBottomListener {
        fun onSlideToBottom()
    }

    /**
     * Optional; while null, reaching the bottom is only logged.
     */
    var slideToBottomListener: OnSlideToBottomListener? = null
    val TAG = VideoPlayerRecyclerView::class.java.simpleName
    var targetView: View? = null

    constructor(@NonNull context: Context) : super(context) {
        addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {

            }

            override fun onChildViewDetachedFromWindow(view: View) {
                Log.d(TAG, "出去一个");
                val playerView =
                    view.findViewById<PlayerView>(R.id.player_view)
                if (playerView != null) {
                    // Only in portrait; items that detach while the screen is landscape leave
                    // playback and the player view untouched.
                    if (context.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        stopPlayAndRemovePlayerView()
                    }
                }
            }
        })
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // This check is not debounced, so each onScrolled call made while at the bottom
                // invokes the listener again.
                if (isAtBottom(recyclerView)) {
                    Log.d(TAG, "到底了");
                    slideToBottomListener?.onSlideToBottom()
                }
            }
        })
    }

    constructor(@NonNull context: Context, attrs: AttributeSet) : super(context, attrs) {
        addOnChildAttachStateChangeListener(object :
            RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {

            }

            override fun onChildViewDetachedFromWindow(view: View) {
                Log.d(TAG, "出去一个");
                val playerView =
                    view.findViewById<PlayerView>(R.id.player_view)
                if (playerView != null) {
                    if (context.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        stopPlayAndRemovePlayerView()
                    }
                }

            }
        })
        this.addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isAtBottom(recyclerView)) {
                    Log.d(TAG, "到底了");
                    slideToBottomListener?.onSlideToBottom()
                }
            }
        })
    }

    fun isAtBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null) {
            return false
        }
        // Extent is the visible height, offset the scrolled distance and range the total height.
        // For example, 800 + 1200 >= 2000 counts as bottom, and content shorter than the view
        // gives extent >= range, so it counts as bottom at once.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
    }

    /**
     * 停止播放，移除屏幕上的播放视图
     */

    fun stopPlayAndRemovePlayerView() {
        // Pause is skipped when no player exists or it is not playing.
        if (ExoPlayerManager.instance.getExoPlayer(context) != null
            && ExoPlayerManager.instance.getExoPlayer(context)!!.isPlaying
        ) {
            ExoPlayerManager.instance.onPause()
        }

        // The view is removed from its current parent only, leaving it free to be added to another
        // container later.
        if (ExoPlayerView.instance.playerView.parent != null) {
            (ExoPlayerView.instance.playerView.parent as ViewGroup).removeView(
                ExoPlayerView.instance.playerView
            )
        }
    }
}
