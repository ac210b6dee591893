package com.selnolix.multiscreen.speech

import android.content.Context
import com.alibaba.idst.util.SpeechTranscriberWithRecorderCallback

/**
 * Voice input for the TV controller. The speech service behind it is not in this build, so a
 * start reports a failed task to the callback and nothing is recorded.
 */
object KKSpeechTranscriber {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun start(context: Context, callback: SpeechTranscriberWithRecorderCallback) {
        callback.onTaskFailed("speech service not available", -1)
    }

    fun stop() {
    }
}
