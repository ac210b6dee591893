package unnamed

import com.selnolix.common.CommonApplication
import com.selnolix.multiscreen.newmodel.DataModel

/** What the Flutter pages send with their backend calls to say who is asking. */
object DesktopInfo {
    /** The member centre's desktop, which the VIP page shows: online parameters (OnlineParameterManager), empty while none is stored. */
    val desktopId: String get() = PreferenceStore.getOnlineConfig(CommonApplication.INSTANCE, "desktopId")
    val desktopKey: String get() = PreferenceStore.getOnlineConfig(CommonApplication.INSTANCE, "desktopKey")
    val desktopUrl: String get() = PreferenceStore.getOnlineConfig(CommonApplication.INSTANCE, "desktopUrl")

    fun getActiveParam(): Map<String, String> = mapOf(
        "clientId" to DeviceInfoUtil.getDeviceId(DataModel.context),
        "userId" to (ServiceLocator.service(UserAccount::class.java).userId ?: ""),
    )
}
