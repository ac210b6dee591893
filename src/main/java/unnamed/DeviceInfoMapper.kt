/*
 * Converts a DeviceInfo into a string map with ip, mac and model keys, and defines one shared
 * top-level coroutine scope.
 */
package unnamed

import com.selnolix.router.bean.DeviceInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Built on a SupervisorJob, so one failing child coroutine does not cancel the others in this
 * scope.
 */
val scope = CoroutineScope(SupervisorJob())

fun DeviceInfo.toMap(): HashMap<String, String> {
    return HashMap<String, String>().apply {
        put("ip",ip)
        // A null devMac is stored as an empty string.
        put("mac",devMac?:"")
        put("model",model)
    }
}
