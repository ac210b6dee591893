/*
 * Implements LelinkService by turning each share, clear, capture and mirror request into a string
 * resource key and running the action stored under that key in actionMap. Document share and TV
 * mirror first check the stored TV version against a numeric threshold and show a toast instead
 * when it falls short. Opening the media share directory settings goes through runLocked, which
 * uses a shared AtomicBoolean to drop repeated taps. The remaining members hand out the tool box
 * fragment, report the link init state and start link initialization.
 */
package com.selnolix.toolbox

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.selnolix.tool.R
import com.selnolix.toolbox.fragment.ToolBoxFragment
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingActivity
import com.selnolix.toolbox.utils.actionMap
import com.selnolix.toolbox.utils.bindAction
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.LelinkService
import unnamed.LinkStateHolder
import com.pelvara.util.LogUtils as Logger4
import unnamed.PreferenceStore
import unnamed.initLelink

class ToolBoxRouterImpl : LelinkService {

    /**
     * Set by runLocked before its block runs and cleared by a coroutine 500 ms later; while it is
     * true, runLocked returns without running anything.
     */
    private val actionLock = AtomicBoolean(false)

    override fun startShareAudio() = runAction(R.string.tool_box_music_shot_screen)

    override fun startShareVideo() = runAction(R.string.tool_box_video_shot_screen)

    override fun startShareImage() = runAction(R.string.tool_box_image_shot_screen)

    override fun startShareDocument(context: Context) {
        // The toast is shown on the caller's context, while the action itself is looked up through
        // the application context.
        if (context.supportsDocumentShare()) {
            runAction(R.string.tool_box_file_shot_screen)
        } else {
            Toast.makeText(context, "该TV不支持文档投屏", Toast.LENGTH_SHORT).show()
        }
    }

    override fun startTvClear() = runAction(R.string.tool_tv_clear_text)

    override fun startScreenCapture() = runAction(R.string.tool_tv_screen_shot_text)

    override fun startTvMirror(context: Context) {
        if (context.supportsScreenMirror()) {
            runAction(R.string.tool_tv_mirror_text)
        } else {
            Toast.makeText(context, "该TV不支持电视传屏功能", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context, which is not an activity and has no task of its own.
     */
    override fun toSetMediaShareDir() = runLocked {
        Intent().run {
            setClass(ToolBoxApplication.mContext, MediaShareDirSettingActivity::class.java)
            setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            ToolBoxApplication.mContext.startActivity(this)
        }
    }

    /**
     * The resource text is the map key, so the action depends on the resolved string; if no action
     * is stored under that key, the safe call does nothing and no error is raised.
     */
    private fun runAction(actionID: Int) {
        val key = ToolBoxApplication.mContext.resources.getString(actionID)
        Logger4.d("tooldev action = $key")
        if (key.isEmpty()) {
            return
        }
        actionMap[key]?.action()
    }

    // Ignores further calls until 500 ms after the block has run.
    private fun runLocked(block: () -> Unit) {
        if (actionLock.get()) {
            return
        }
        // The flag is raised before the block runs, so any call made from inside the block is
        // ignored as well.
        actionLock.set(true)
        block()
        GlobalScope.launch(Dispatchers.IO) {
            delay(500)
            actionLock.set(false)
        }
    }

    // The TV version is compared as a number after removing its dots.
    private fun Context.supportsDocumentShare(): Boolean {
        // For example, a stored "7.70.0000" becomes "7700000", which is at least 7694015, so
        // document share is offered.
        val tvVersion = PreferenceStore.getTvVersionInfo(this).replace(".", "")
        // A stored value of "{}" is treated as unsupported before any parsing happens.
        if (tvVersion == "{}") {
            return false
        }
        Logger4.d("tooldev >> into isShowFileShot, tv version = $tvVersion")
        return tvVersion.toInt() >= 7694015
    }

    private fun Context.supportsScreenMirror(): Boolean {
        val tvVersion = PreferenceStore.getTvVersionInfo(this).replace(".", "")
        if (tvVersion == "{}") {
            return false
        }
        Logger4.d("tooldev >> into isShowScreenShot, tv version = $tvVersion")
        // This threshold is lower than the document one, so any version that passes the document
        // check also passes this one.
        return tvVersion.toInt() >= 7693862
    }

    override fun getToolBoxFragment(
        host: String,
        desktopId: String,
        desktopKey: String,
        name: String
    ): Fragment = ToolBoxFragment.newInstance(host, desktopId, desktopKey, name)

    /**
     * The state is read on every call, not cached here.
     */
    override fun getLelinkInitState(): Boolean = LinkStateHolder.LELINK_STATE.get()

    override fun initActionMap(context: Context) = bindAction(context, "", "", "", "")

    override fun goInitLelink() = initLelink()

}
