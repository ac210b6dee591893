/*
 * Builds the two lists a tool-box screen observes: one of tool entries and one of screen-share
 * entries. Each display item is created once from string and drawable resources when the view
 * model is constructed. updateData then puts those items into lists, adding the optional ones only
 * when gate checks pass. Each gate reads the stored TV version or platform through the preference
 * store and matches it against server config lists from UpdateConfig. updateData sets both
 * LiveData values directly, so it must run on the main thread, and it rebuilds both lists on every
 * call.
 */
package com.selnolix.toolbox.viewmodel

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.selnolix.main_server.MsgBroadcastReceiver
import com.selnolix.main_server.MyApplication
import com.selnolix.tool.R
import com.mirono.konkasdk.model.util.GsonUtil
import unnamed.PreferenceStore as HuaweiScreenStateStore
import unnamed.ItemBean
import unnamed.AppLogUtil
import unnamed.UpdateConfig

class ToolBoxViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each update replaces the whole list with a fresh copy instead of changing it in place, so
     * observers always receive a new list instance.
     */
    val toolItemBeans = MutableLiveData<ArrayList<ItemBean>>(ArrayList())
    val shotScreenItemBeans = MutableLiveData<ArrayList<ItemBean>>(ArrayList())

    /**
     * Items are built once per view model, and updateData reuses these same instances, so a change
     * such as showNew on familyMessageItem stays on the object across calls.
     */
    private val kkimItem = ItemBean(
        application.resources.getString(R.string.tool_kkim_text),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_kkim,
            null
        )
    )
    private val familyMessageItem = ItemBean(
        application.resources.getString(R.string.tool_family_message_text),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_family_message,
            null
        )
    )
    /**
     * The close and open entries share one label and differ only in their drawable; updateData
     * picks one of them from the current throw-screen state.
     */
    private val phoneMirrorCloseItem = ItemBean(
        application.resources.getString(R.string.tool_phone_mirror_text),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_phone_mirror_close,
            null
        )
    )
    private val phoneMirrorOpenItem = ItemBean(
        application.resources.getString(R.string.tool_phone_mirror_text),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_phone_mirror_open,
            null
        )
    )
    private val tvMirrorItem = ItemBean(
        application.resources.getString(R.string.tool_tv_mirror_text),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_tv_mirror,
            null
        )
    )
    private val tvScreenShotItem = ItemBean(
        application.resources.getString(R.string.tool_tv_screen_shot_text),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_tv_screen_shot,
            null
        )
    )
    private val imageShotItem = ItemBean(
        application.resources.getString(R.string.tool_box_image_shot_screen),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_image_shot_screen,
            null
        )
    )
    private val videoShotItem = ItemBean(
        application.resources.getString(R.string.tool_box_video_shot_screen),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_video_shot_screen,
            null
        )
    )
    private val musicShotItem = ItemBean(
        application.resources.getString(R.string.tool_box_music_shot_screen),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_music_shot_screen,
            null
        )
    )
    private val fileShotItem = ItemBean(
        application.resources.getString(R.string.tool_box_file_shot_screen),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_file_shot_screen,
            null
        )
    )
    private val tvClearItem = ItemBean(
        application.resources.getString(R.string.tool_tv_clear_text),
        ResourcesCompat.getDrawable(
            application.resources,
            R.drawable.tool_box_tv_clear,
            null
        )
    )
    fun isShowFileShot(): Boolean {
        // Dots are removed before parsing, so a version such as 1.2.3 becomes 123 and is compared
        // as a plain integer; 123 is below the threshold, so the result is false.
        val tvVersion = HuaweiScreenStateStore.getTvVersionInfo(getApplication()).replace(".", "")
        AppLogUtil.d("jdoe >> into isShowFileShot, tv version = $tvVersion")
        // A stored value of the literal {} is treated as no known version and hides the entry.
        if (tvVersion == "{}") {
            return false
        }
        //TV 端版本号去掉点后小于该值时不显示文件投屏
        try {
            if (tvVersion.toInt() < 7694015) {
                return false
            }
        } catch (e: Exception) {
            //如果toInt失败说明版本号非数字，则不显示文件投屏
            AppLogUtil.d("jdoe >> into isShowFileShot  处理tv端版本号toInt失败")
            return false
        }

        val tvPlatform = HuaweiScreenStateStore.getPlatform(getApplication())
        AppLogUtil.d("jdoe >> into isShowFileShot, tvPlatform = $tvPlatform")
        AppLogUtil.d("jdoe >> into isShowFileShot, onlineconfig fileThrowScreenList = ${GsonUtil.toJson(UpdateConfig.getInstance().fileThrowScreenList)}")

        if (tvPlatform.isEmpty()) {
            return false
        }
        // The entry is shown only if the platform string contains at least one configured keyword,
        // so an empty list gives false; for example, platform abcX with list [X] returns true.
        UpdateConfig.getInstance().fileThrowScreenList.forEach {
            //tvPlatform 包含服务端下发的关键字时显示
            if (tvPlatform.contains(it)) {
                return true
            }
        }
        return false
    }

    fun isShowThrowScreen(): Boolean {
        try {
            // Only the part before the first dot counts: 9.1 or 10.0 returns true at once, while
            // 8.5 falls through to the config checks. A blank or non-numeric version throws, is
            // printed and also falls through.
            val version= MsgBroadcastReceiver.getTVMulVersion()
            //Mul 主版本号 >= 9 时直接显示
            if (version.split(".")[0].toInt() >= 9) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Below major version 9, the server switch must be on and the platform must be non-empty.
        if (!UpdateConfig.getInstance().isThrowScreenShow) {
            return false
        }
        val tvPlatform = HuaweiScreenStateStore.getPlatform(getApplication())

        if (tvPlatform.isEmpty()) {
            return false
        }
        // Any configured keyword found in the platform hides the entry; an empty list leaves it
        // shown, the reverse of the other two gates.
        UpdateConfig.getInstance().throwScreenHiddenPlatforms.forEach {
            //tvPlatform 包含服务端下发的关键字时隐藏投屏入口
            if (tvPlatform.contains(it)) {
                return false
            }
        }
        return true

    }
    fun isShowScreenShot(): Boolean {
        // This uses the same parsing as isShowFileShot with a lower threshold, so a TV can pass
        // this check and still fail the file-share one.
        val tvVersion = HuaweiScreenStateStore.getTvVersionInfo(getApplication()).replace(".", "")
        AppLogUtil.d("jdoe >> into isShowScreenShot, tv yihub version = $tvVersion")
        if (tvVersion == "{}") {
            return false
        }
        //TV 端版本号去掉点后小于该值时不显示屏幕共享
        try {
            if (tvVersion.toInt() < 7693862) {
                return false
            }
        } catch (e: Exception) {
            //如果toInt失败说明版本号非数字，则不显示屏幕共享
            AppLogUtil.d("jdoe >> into isShowScreenShot  处理tv端版本号toInt失败")
            return false
        }

        val tvPlatform = HuaweiScreenStateStore.getPlatform(getApplication())
        AppLogUtil.d("jdoe >> into isShowScreenShot, tvPlatform = $tvPlatform")
        AppLogUtil.d("jdoe >> into isShowScreenShot, onlineconfig tvMirrorList = ${GsonUtil.toJson(UpdateConfig.getInstance().tvMirrorList)}")

        if (tvPlatform.isEmpty()) {
            return false
        }

        // This matches the platform against tvMirrorList in the same way, which decides whether
        // tvMirrorItem is added.
        UpdateConfig.getInstance().tvMirrorList.forEach {
            //tvPlatform 包含服务端下发的关键字时显示
            if (tvPlatform.contains(it)) {
                return true
            }
        }

        return false
    }

    fun updateData() {
      
        AppLogUtil.d("jdoe MyApplication.mContext.isThrowScreen ${MyApplication.mContext.isThrowScreen}")
        // List order is fixed: kkim first, then the optional family message, throw-screen and TV
        // mirror entries, and always TV screenshot and TV clear last.
        val phoneMirrorItems = ArrayList<ItemBean>().apply {
            add(kkimItem)
            if (UpdateConfig.getInstance().showFamilyMessage()) {
              // showNew is true only while the stored opened flag is 0, and it is set before the
              // item is added.
              familyMessageItem.showNew = HuaweiScreenStateStore.getFamilyMessageOpened(getApplication()) == 0
              add(familyMessageItem)
            }
            if (isShowThrowScreen()) {
                // While a throw-screen session is active the close entry is shown; otherwise the
                // open entry.
                add(if (MyApplication.mContext.isThrowScreen) phoneMirrorCloseItem else phoneMirrorOpenItem)
            }
          if (isShowScreenShot()){
            add(tvMirrorItem)
          }
          
            add(tvScreenShotItem)
            add(tvClearItem)
        }
      
        // A copy is posted so that clearing and reusing the builder list below does not change
        // what observers received.
        toolItemBeans.value = ArrayList(phoneMirrorItems)
        phoneMirrorItems.clear()

        //复用同一个列表
        val shotScreenItems = phoneMirrorItems.apply {
            add(imageShotItem)
            add(videoShotItem)
            add(musicShotItem)
          // The file-share entry can only come after the three fixed shot entries.
          if (isShowFileShot()){
            add(fileShotItem)

          }
        }
        // This is copied for the same reason as the tool list before the shared builder list is
        // cleared.
        shotScreenItemBeans.value = ArrayList(shotScreenItems)
        shotScreenItems.clear()
    }
}
