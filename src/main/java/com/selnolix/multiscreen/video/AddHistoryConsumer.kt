/*
 * RxJava callback that logs each received response body.
 */
package com.selnolix.multiscreen.video

import okhttp3.ResponseBody
import rx.functions.Action1
import unnamed.AppLogUtil

object AddHistoryConsumer : Action1<ResponseBody> {
    override fun call(response: ResponseBody) {
        // string() reads the whole body, so the body can't be read again.
        AppLogUtil.d("添加历史: ${response.string()}")
    }
}
