/*
 * Bridges Android lifecycle events to Dart over the "kk-lifecycle" method channel. The lifecycle
 * methods push events out with invokeMethod, and onCreate also sends the intent extras as a map.
 * Incoming calls are answered on the main dispatcher, where "getIntent" reads the intent passed in
 * at construction.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import unnamed.MouseChannelHandler

class LifecycleChannelBinding(
    messenger: FlutterEngine,
    val scope: CoroutineScope,
    val intent: Intent?,
) : MouseChannelHandler(messenger, "kk-lifecycle") {

    /**
     * Replies null when there is no intent; an intent without extras yields an empty map, not
     * null.
     */
    fun replyWithIntent(result: MethodChannel.Result, intent: Intent?) {
        if (null == intent) {
            result.success(null)
        } else {
            var values: Map<String, Any?> = emptyMap()
            intent.extras?.let {
                for (key in it.keySet()) {
                    // Each step builds a new immutable map, one entry per key in the extras.
                    values = values + Pair(key, it.get(key))
                }
            }
            result.success(values)
        }
    }

    fun onCreate(intent: Intent?) {
        // Sent as an empty map, never null, when the intent or its extras are missing.
        val args= HashMap<String,Any?>()
        if (intent != null) {
            intent.extras?.let {
                for (key in it.keySet()){
                    args[key] = it.get(key)
                }
            }
        }
        channel.invokeMethod("onCreate", args)
    }

    fun onStart() {
        channel.invokeMethod("onStart", null)
    }

    fun onResume() {
        channel.invokeMethod("onResume", null)
    }

    fun onHiddenChange(hidden: Boolean) {
        channel.invokeMethod("onHiddenChange", hidden)
    }

    fun onPause() {
        channel.invokeMethod("onPause", null)
    }

    fun onStop() {
        channel.invokeMethod("onStop", null)
    }

    fun onDestroy() {
        channel.invokeMethod("onDestroy", null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        scope.launch(Dispatchers.Main) {
            // Unknown method names still succeed with null, so Dart receives null rather than a
            // not-implemented error.
            when (call.method) {
                "getIntent" -> replyWithIntent(result, intent)
                else -> result.success(null)
            }
        }
    }
}
