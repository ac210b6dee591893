package com.selnolix.multiscreen.speech

import android.content.Context
import com.alibaba.idst.util.NlsClient
import com.alibaba.idst.util.SpeechTranscriberWithRecorder
import com.alibaba.idst.util.SpeechTranscriberWithRecorderCallback

/**
 * Voice input for the TV controller: start records and transcribes through the speech SDK's
 * transcriber with recorder, which reports to the callback; stop ends it.
 */
object KKSpeechTranscriber {
    private var context: Context? = null
    private val client = NlsClient()
    private var transcriber: SpeechTranscriberWithRecorder? = null

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun start(context: Context, callback: SpeechTranscriberWithRecorderCallback) {
        stop()
        transcriber = client.createTranscriberWithRecorderRequest(callback).apply { start() }
    }

    fun stop() {
        transcriber?.stop()
        transcriber = null
    }
}
