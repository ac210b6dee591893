/*
 * Decides whether a movie can be played on the TV and shows the outcome in the yxHost status
 * group. It first fills packageConfig if needed, then checks whether any of its packageNames is
 * installed. If one is installed, it sends a media-play command, records history and shows the
 * "sent" state. If none is installed, it shows download progress when the first package is
 * installing, or asks the app store through AppApi and shows an install or uninstalled prompt. If
 * packageConfig is still null, it shows the failure state. Every branch ends in retryPlayOnTv(),
 * except a failed store lookup, which only prints the stack trace.
 */
package com.selnolix.multiscreen.video

import android.view.View
import com.selnolix.router.RouterServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import unnamed.AppApi

/**
 * packageConfig carries the cached state between calls. When it is null, it is filled from
 * historyCache, keyed by the current movie's mid, after getPlayInfo(true) runs.
 */
suspend fun VideoDetailYXActivity.playOnTvBody(scope: CoroutineScope, packageConfig: Ref.ObjectRef<VideoDetailYXActivity.PackageConfig?>) {
    if (packageConfig.element == null) {
        getPlayInfo(true)
        // If historyCache has no entry for the mid of the movie at episodeIndex, element stays
        // null and the send-failed branch runs.
        packageConfig.element = historyCache[movies[episodeIndex].mid]
    }

    if (packageConfig.element != null) {
        // Becomes true if any listed package is installed; the loop does not break, so every name
        // is queried. For example, ["a", "b"] with only "b" installed gives true.
        var installed = false
        for (packageName in packageConfig.element!!.packageNames) {
            if (RouterServices.sAppRouter.isInstalled(packageName)) {
                installed = true
            }
        }
        val tempAppName = Ref.ObjectRef<String>().also { it.element = "" }
        if (!installed) {
            // Only the first package name is checked for an install in progress, and only it is
            // searched in the store below.
            if (RouterServices.sAppRouter.isInstalling(packageConfig.element!!.packageNames[0])) {
                withContext(Dispatchers.Main) {
                    yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                    errorStatusPicture?.setImageResource(R.drawable.icon_download)
                    // The progress reads as a percentage, so a downloadProgress of 42 shows "42%".
                    yxHost?.errorStatus?.text = Integer.toString(yxHost!!.downloadProgress) + "%"
                    yxHost?.errorStatus?.visibility = View.VISIBLE
                    // With several packages the hint text is left unchanged and only tempAppName
                    // is set; with one package the hint names the tv app.
                    if (packageConfig.element!!.packageNames.size > 1) {
                        tempAppName.element = packageConfig.element!!.tv
                    } else {
                        yxHost?.errorHint?.text = getString(R.string.playing_app_install_prompt2, packageConfig.element!!.tv)
                    }
                    retryPlayOnTv()
                }
            } else {
                // The first lambda handles the store answer; the second only prints the error, so
                // the status views stay as they were.
                AppApi.searchAppWithPackageName(packageConfig.element!!.packageNames[0]).subscribe({
                    // code 0: the app store has the app (as InstallPromptAction reads the same answer)
                    if (it.code == 0) {
                        yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                        if (packageConfig.element!!.tv.isNullOrEmpty()) {
                            yxHost?.errorHint?.text = getString(R.string.playing_app_install_prompt)
                        } else {
                            yxHost?.errorHint?.text = getString(R.string.playing_app_install_prompt2, packageConfig.element!!.tv)
                        }
                        yxHost?.errorButtonHost?.visibility = View.VISIBLE
                        yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                    } else {
                        if (packageConfig.element!!.packageNames.size > 1) {
                            tempAppName.element = packageConfig.element!!.tv
                        } else {
                            yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                            errorStatusPicture?.setImageResource(R.drawable.icon_uninstalled)
                            yxHost?.errorStatus?.visibility = View.GONE
                            yxHost?.errorHint?.text = getString(R.string.playing_app_uninstall_prompt, packageConfig.element!!.tv)
                            yxHost?.errorButtonHost?.visibility = View.GONE
                        }
                        retryPlayOnTv()
                    }
                    // With code 1 and two package names, tempAppName equals tv here, so the
                    // uninstalled icon and prompt2 are shown and errorButton becomes focusable.
                    if (it.code != 0 && tempAppName.element == packageConfig.element!!.tv) {
                        errorStatusPicture?.setImageResource(R.drawable.icon_uninstalled)
                        yxHost?.errorStatus?.visibility = View.GONE
                        yxHost?.errorHint?.text = getString(R.string.playing_app_uninstall_prompt2, packageConfig.element!!.tv)
                        yxHost?.errorButton?.isFocusable = true
                        yxHost?.errorButton?.isFocusableInTouchMode = true
                        // Removes any key listener from errorButton, so it falls back to the
                        // view's default key handling.
                        yxHost?.errorButton?.setOnKeyListener(null)
                    } else if (it.code == 0) {
                        retryPlayOnTv()
                    }
                }, { it.printStackTrace() })
            }
        } else {
            // The play command and the history record run on the caller's dispatcher; only the UI
            // update is switched to Main.
            RouterServices.sendDataRouter.sendMediaPlay(packageConfig.element!!.tv)
            recordHistory()
            withContext(Dispatchers.Main) {
                yxHost?.errorStatusGrp?.visibility = View.VISIBLE
                errorStatusPicture?.setImageResource(R.drawable.icon_playing_sent)
                yxHost?.errorStatus?.visibility = View.GONE
                yxHost?.errorHint?.text = getString(R.string.playing_app_sent_prompt, packageConfig.element!!.tv)
                yxHost?.errorButtonHost?.visibility = View.VISIBLE
                yxHost?.errorButton?.text = getString(R.string.playing_on_mobile)
                retryPlayOnTv()
            }
        }
    } else {
        // Reached when historyCache had no entry after getPlayInfo(true).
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
