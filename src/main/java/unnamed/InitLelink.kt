package unnamed

import com.hpplay.sdk.source.api.LelinkSourceSDK

/**
 * Readies the Lelink SDK for screen mirroring and records in LinkStateHolder that it is ready, which
 * the phone-mirror tool checks before it starts. Runs once; later calls find the state set.
 */
fun initLelink() {
    if (LinkStateHolder.LELINK_STATE.get()) {
        return
    }
    LelinkSourceSDK.getInstance()
    LinkStateHolder.LELINK_STATE.set(true)
}
