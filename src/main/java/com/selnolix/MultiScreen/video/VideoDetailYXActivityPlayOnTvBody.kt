package com.selnolix.multiscreen.video

import android.view.View
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.router.RouterServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.AppApi

/**
 * h carries the cached state between calls. When it is null, it is filled from historyCache, keyed
 * by the current movie's mid, after getPlayInfo(true) runs.
 */
suspend fun VideoDetailYXActivity.playOnTvBody(scope: CoroutineScope, h: Ref.ObjectRef<VideoDetailYXActivity.PackageConfig?>) {
    if (h.element == null) {
        getPlayInfo(true)
        // This cast expects the entry at pageIndex2 to be an EposideResponse.Movie. If
        // historyCache has no entry for that mid, element stays null and the send-failed branch
        // runs.
        h.element = historyCache[(movies[pageIndex2] as EposideResponse.Movie).mid]
    }

    if (h.element != null) {
        var installed = false
        for (packageName in h.element!!.packageNames) {
            if (RouterServices.sAppRouter.isInstalled(packageName)) {
                installed = true
            }
        }
        // tempAppName stays "" unless an entry with more than one package copies tv into it. The
        // check further down compares it with tv to pick the second uninstalled prompt.
        val tempAppName = Ref.ObjectRef<String>().also { it.element = "" }
        if (!installed) {
            if (RouterServices.sAppRouter.isInstalling(h.element!!.packageNames[0])) {
                // View changes are switched to the main thread before touching yxHost and
                // errorStatusPicture.
                withContext(Dispatchers.Main) {
                    yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                    errorStatusPicture?.setImageResource(R.drawable.icon_download)
                    yxHost?.errorStatus?.text = Integer.toString(yxHost!!.downloadProgress) + "%"
                    yxHost?.errorStatus?.visibility = View.VISIBLE
                    if (h.element!!.packageNames.size > 1) {
                        tempAppName.element = h.element!!.tv
                    } else {
                        yxHost?.errorHint?.text = getString(R.string.playing_app_install_prompt2, h.element!!.tv)
                    }
                    retryPlayOnTv()
                }
            } else {
                // Only the first package name is looked up. A search error is just printed, and
                // the status views are left as they were.
                AppApi.searchAppWithPackageName(h.element!!.packageNames[0]).subscribe({
                    // code 0: the app store has the app (as InstallPromptAction reads the same answer)
                    if (it.code == 0) {
                        yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                        if (h.element!!.tv.isNullOrEmpty()) {
                            yxHost?.errorHint?.text = getString(R.string.playing_app_install_prompt)
                        } else {
                            yxHost?.errorHint?.text = getString(R.string.playing_app_install_prompt2, h.element!!.tv)
                        }
                        yxHost?.errorButtonHost?.visibility = View.VISIBLE
                        yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                    } else {
                        if (h.element!!.packageNames.size > 1) {
                            tempAppName.element = h.element!!.tv
                        } else {
                            yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                            errorStatusPicture?.setImageResource(R.drawable.icon_uninstalled)
                            yxHost?.errorStatus?.visibility = View.GONE
                            yxHost?.errorHint?.text = getString(R.string.playing_app_uninstall_prompt, h.element!!.tv)
                            yxHost?.errorButtonHost?.visibility = View.GONE
                        }
                        retryPlayOnTv()
                    }
                    // This is true after the multi-package path copied tv above. The button is
                    // then made focusable and its key listener cleared, so it takes default key
                    // handling.
                    if (it.code != 0 && tempAppName.element == h.element!!.tv) {
                        errorStatusPicture?.setImageResource(R.drawable.icon_uninstalled)
                        yxHost?.errorStatus?.visibility = View.GONE
                        yxHost?.errorHint?.text = getString(R.string.playing_app_uninstall_prompt2, h.element!!.tv)
                        yxHost?.errorButton?.isFocusable = true
                        yxHost?.errorButton?.isFocusableInTouchMode = true
                        yxHost?.errorButton?.setOnKeyListener(null)
                    } else if (it.code == 0) {
                        retryPlayOnTv()
                    }
                }, { it.printStackTrace() })
            }
        } else {
            // The play command is sent and history recorded before the "sent" confirmation is
            // shown.
            RouterServices.sendDataRouter.sendMediaPlay(h.element!!.tv)
            recordHistory()
            withContext(Dispatchers.Main) {
                yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                errorStatusPicture?.setImageResource(R.drawable.icon_playing_sent)
                yxHost?.errorStatus?.visibility = View.GONE
                yxHost?.errorHint?.text = getString(R.string.playing_app_sent_prompt, h.element!!.tv)
                yxHost?.errorButtonHost?.visibility = View.VISIBLE
                yxHost?.errorButton?.text = getString(R.string.playing_on_mobile)
                retryPlayOnTv()
            }
        }
    } else {
        // There is still no cached state after getPlayInfo, so show the send-failed state with the
        // play-on-mobile button.
        withContext(Dispatchers.Main) {
            yxHost?.errorStatusGrp?.visibility = View.VISIBLE
            errorStatusPicture?.setImageResource(R.drawable.icon_playing_failed)
            yxHost?.errorStatus?.visibility = View.GONE
            yxHost?.errorHint?.text = getString(R.string.playing_sent_failed_prompt)
            yxHost?.errorButtonHost?.visibility = View.VISIBLE
            yxHost?.errorButton?.text = getString(R.string.playing_on_mobile)
            retryPlayOnTv()
        }
    }
}
