package unnamed

import android.content.Context
import com.selnolix.common.CommonApplication

/** The device's id in the video service's guide: the hid that VKSdk.init keeps in the "data" preferences. */
object EpgHelper {
    @JvmStatic
    fun epgId(): String = CommonApplication.INSTANCE
        .getSharedPreferences("data", Context.MODE_PRIVATE).getString("hid", "") ?: ""
}
