package com.selnolix.multiscreen.video

import unnamed.pt4

object ErrorPrintConsumer : pt4<Throwable> {
    /**
     * The error is only printed, never rethrown, so it stops here.
     */
    override fun call(e: Throwable) {
        e.printStackTrace()
    }
}
