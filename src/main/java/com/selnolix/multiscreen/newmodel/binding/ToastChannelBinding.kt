/*
 * Shows Android toasts for Flutter calls under the name "toast", switching to the main thread in a
 * coroutine before touching Toast and replying only after the toast is shown. "showToast" creates
 * a fresh toast each time, while "showCancelToast" cancels the one held in the toast field and
 * replaces it, so repeated calls overwrite each other instead of stacking.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Context
import android.widget.Toast
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.MouseChannelHandler

class ToastChannelBinding(
    val context: Context,
    messenger: FlutterEngine
) : MouseChannelHandler(messenger, "toast") {
    /**
     * Starts as an empty toast that is never shown, so the first "showCancelToast" has something
     * to cancel.
     */
    var toast: Toast = Toast.makeText(context, "", Toast.LENGTH_LONG)

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "showToast"){
            GlobalScope.launch(Dispatchers.Main) {
                Toast.makeText(context,call.argument<String>("msg"),Toast.LENGTH_LONG).show()
                result.success(null)
            }
        }
        if (call.method == "showCancelToast"){
            GlobalScope.launch(Dispatchers.Main) {
                if (toast != null){
                    // Cancelling before the field is reassigned hides a toast from the previous
                    // call that is still on screen.
                    toast.cancel()
                    toast = Toast.makeText(context, call.argument<String>("msg"), Toast.LENGTH_LONG)
                    toast.show()
                }
                result.success(null)
            }
        }
    }


}
