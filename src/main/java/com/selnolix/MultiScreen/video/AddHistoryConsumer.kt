package com.selnolix.multiscreen.video

import unnamed.LogUtil2
import unnamed.ir3
import unnamed.pt4

/**
 * Stateless singleton, so one shared instance serves every call.
 */
object AddHistoryConsumer : pt4<ir3> {
    override fun call(response: ir3) {
        // Only logs the response.
        LogUtil2.d("添加历史: ${response.string()}")
    }
}
