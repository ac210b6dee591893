/*
 * RxJava error callback that prints each throwable's stack trace.
 */
package com.selnolix.multiscreen.video

import rx.functions.Action1

object ErrorPrintConsumer : Action1<Throwable> {
    override fun call(e: Throwable) {
        e.printStackTrace()
    }
}
