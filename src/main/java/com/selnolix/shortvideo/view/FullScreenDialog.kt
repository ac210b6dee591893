/*
 * Shows the shared player full screen in a landscape dialog, and on exit either hands the player
 * view back to the list or only detaches it, depending on why the dialog closes. onStart forces
 * landscape and hides the status bar. It routes both the back image and the hardware back key
 * through exitDialog, which restores portrait before dismissing. dismiss reads type to pick the
 * exit path, and both paths clear the shared big-screen flag.
 */
package com.selnolix.shortvideo.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.shortvideo.R
import com.selnolix.shortvideo.models.TargetBean
import unnamed.checkoutParent

class FullScreenDialog(context: Context) :
    Dialog(context, R.style.FullScreenDialog) {
    private var context: Context
    /**
     * Selects the branch dismiss takes; PLAY_END is reset to CLICK_BACK after one use, so the
     * default path returns.
     */
    var type = ExitType.CLICK_BACK

    enum class ExitType {
        CLICK_BACK, PLAY_END
    }

    init {
        this.context = context
    }

    override fun onStart() {
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val exitImg = findViewById<ImageView>(R.id.exoplayer_back)!!
        exitImg.setOnClickListener { exitDialog() }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Back is handled here because the dialog is made non-cancelable just above, so it would
        // not close on back by itself.
        setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK
            ) {
                exitDialog()
            }
            // Returns false, so the key event is not marked as consumed.
            false
        }
        super.onStart()
    }

    fun exitDialog() {
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        dismiss()
    }


    override fun cancel() {
        super.cancel()
        Log.d("javaClass", "cancel")
    }


    override fun onStop() {
        super.onStop()
    }

    override fun dismiss() {
        when (type) {
            ExitType.CLICK_BACK -> {
                var parent = TargetBean.instance.targetBinding?.mediaContainer
                // With no current item binding, the player view is left where it is.
                if (parent != null) {
                    val playerView = ExoPlayerView.instance.playerView
                    val mExoPlayerView =
                        ExoPlayerView.instance.playerView.findViewById<PlayerView>(R.id.player_view)
                    checkoutParent(playerView, mExoPlayerView)
                    // Android's addView throws if playerView still has a parent, so the call above
                    // must run first.
                    parent.addView(playerView)
                }
            }

            ExitType.PLAY_END -> {
                val playerView = ExoPlayerView.instance.playerView
                val mExoPlayerView =
                    ExoPlayerView.instance.playerView.findViewById<PlayerView>(R.id.player_view)
                checkoutParent(playerView, mExoPlayerView)
                // Without this reset, a later back exit would still take the PLAY_END path and not
                // restore the view.
                type = ExitType.CLICK_BACK
            }
        }
        ExoPlayerView.instance.isBigScreen = false
        super.dismiss()
    }

    override fun show() {
        super.show()
        Log.d("javaClass", "show")
    }
}
