package unnamed

import com.selnolix.multiscreen.newmodel.DataModel

/** What the Flutter pages send with their backend calls to say who is asking. */
object DesktopInfo {
    fun getActiveParam(): Map<String, String> = mapOf(
        "clientId" to DeviceInfoUtil.getDeviceId(DataModel.context),
        "userId" to (ServiceLocator.service(UserAccount::class.java).userId ?: ""),
    )
}
