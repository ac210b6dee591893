package unnamed

import com.selnolix.multiscreen.newmodel.DataModel

/** What the Flutter pages send with their backend calls to say who is asking. */
object DesktopInfo {
    /**
     * The member centre's desktop, which the VIP page shows. No file gives its ids or URL, so each
     * is a setting (vip.desktop.id, vip.desktop.key, vip.desktop.url), empty unless set.
     */
    val desktopId: String get() = System.getProperty("vip.desktop.id", "")
    val desktopKey: String get() = System.getProperty("vip.desktop.key", "")
    val desktopUrl: String get() = System.getProperty("vip.desktop.url", "")

    fun getActiveParam(): Map<String, String> = mapOf(
        "clientId" to DeviceInfoUtil.getDeviceId(DataModel.context),
        "userId" to (ServiceLocator.service(UserAccount::class.java).userId ?: ""),
    )
}
