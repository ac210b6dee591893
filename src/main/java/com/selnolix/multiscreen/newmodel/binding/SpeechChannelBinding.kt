/*
 * Bridges a Flutter method channel to a speech transcriber. "start" and "stop" calls start or stop
 * KKSpeechTranscriber with this object as its callback, and each call is answered on the main
 * scope. Of the transcriber callbacks, only sentence-end passes text on: handleMessage parses the
 * JSON payload, packs the result into an AInputMethodPacket and sends the bytes through
 * RemoteDeviceManager. Volume updates go back to Flutter as "voice.volume", and the other
 * callbacks only log.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Context
import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.idst.util.SpeechTranscriberWithRecorderCallback
import com.selnolix.multiscreen.speech.KKSpeechTranscriber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import unnamed.MouseChannelHandler
import unnamed.RemoteDeviceManager
import com.selnolix.MultiScreen.protocol.AInputMethodPacket

class SpeechChannelBinding(context: android.content.Context, wd: FlutterEngine) : MouseChannelHandler(wd, "speech") , SpeechTranscriberWithRecorderCallback{
    private val appContext : android.content.Context
    /**
     * Channel replies and invokeMethod calls are launched on this main-thread scope, because
     * Flutter platform channels must be used on the platform thread.
     */
    private val scope: CoroutineScope = MainScope()

    companion object {
        private const val TAG = "SpeechChannelBinding"
    }
    init {
        appContext = context
    }

    override fun attach() {
        super.attach()
    }
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Any method name other than "start" or "stop" falls through without calling result.
        when(call.method) {
            "start" -> {
                KKSpeechTranscriber.start(appContext, this)

                scope.launch {
                    result.success("start transcriber success")
                }
            }

            "stop" -> {
                KKSpeechTranscriber.stop()

                scope.launch {
                    result.success("stop transcriber success")
                }
            }

        }
    }

    // Extracts the recognised sentence from the transcriber payload and sends it to the remote device.
    fun handleMessage(msg: String?) {
        if (msg == null) {
            Log.d(TAG, "handle: msg is null")
            return
        }

        // Stays empty when msg is empty or has no "payload" key, so nothing is sent in those
        // cases.
        var result = ""
        if (msg.length > 0) {
            val obj = JSON.parseObject(msg)
            if (obj.containsKey("payload")) {
                result = obj.getJSONObject("payload").getString("result")
            }
        }

        if (result.isNotEmpty()) {
            Log.d(TAG, "sendResult: $result")
            // The packet is sized by UTF-8 byte count, not character count: "你好" is 2 characters
            // but 6 bytes.
            var txt = result.toByteArray(Charsets.UTF_8)
            var protocol = AInputMethodPacket(txt.size)
            protocol.SetData(result)

            // The buffer takes the packet's full size from SizeOf, so Format has room to write the
            // whole packet.
            val txtbuf =  ByteArray(protocol.SizeOf())
            protocol.Format(txtbuf)

            RemoteDeviceManager.getInstance().sendRemoteData(txtbuf)

            protocol.Printf(txtbuf)
        }
    }

    override fun onChannelClosed(msg: String?, code: Int) {
        Log.d(TAG, "onChannelClosed: msg=${msg} code=${code}")
    }

    override fun onSentenceBegin(msg: String?, code: Int) {
        Log.d(TAG, "onSentenceBegin: msg=${msg}")

    }

    override fun onSentenceEnd(msg: String?, code: Int) {
        Log.d(TAG, "onSentenceEnd: msg=${msg} code=${code}")
        // Only finished sentences reach the remote device, and each is sent once. Interim results
        // in onTranscriptionResultChanged are only logged.
        this.handleMessage(msg)
    }

    override fun onTaskFailed(msg: String?, code: Int) {
        Log.d(TAG, "onTaskFailed: msg=${msg} code=${code}")
    }

    override fun onTranscriptionCompleted(msg: String?, code: Int) {
        Log.d(TAG, "onTranscriptionCompleted: msg=${msg} code=${code}")
    }

    override fun onTranscriptionResultChanged(msg: String?, code: Int) {
        Log.d(TAG, "onTranscriptionResultChanged: msg=${msg} code=${code}")
    }

    override fun onTranscriptionStarted(msg: String?, code: Int) {
        Log.d(TAG, "onTranscriptionStarted: msg=${msg} code=${code}")

    }



    override fun onVoiceData(data: ByteArray?, length: Int) {
    }

    override fun onVoiceVolume(volume: Int) {
        scope.launch {
            // Passes the transcriber's volume to the Dart side.
            channel.invokeMethod("voice.volume", volume)
        }
    }
}
