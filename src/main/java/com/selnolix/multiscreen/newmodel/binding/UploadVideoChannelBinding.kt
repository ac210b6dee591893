/*
 * Connects a Flutter method channel named "upload_video" to DataModel's media uploads in both
 * directions. Calls from Dart are dispatched in onMethodCall to DataModel or the login router, and
 * answered through the Result. Upload events arrive through the UploadObserver callbacks and are
 * passed on to Dart as channel invocations keyed by "mid". attach registers this object as an
 * observer and detach removes it, so events are forwarded only between those two calls.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.router.RouterServices
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import unnamed.MouseChannelHandler
import unnamed.MediaDataModel

class UploadVideoChannelBinding(
    context: Context,
    messenger: FlutterEngine,
    private val lifecycleOwner: LifecycleOwner
) :
    MouseChannelHandler(
        messenger,
        "upload_video"
    ), MediaDataModel.UploadObserver {


    /**
     * Every reply and forwarded event is launched on this main-thread scope, whatever thread
     * DataModel reports from.
     */
    private val scope = MainScope()
    override fun attach() {
        super.attach()
        // From here on, DataModel's upload events reach the onUpload methods below.
        DataModel.addUploadObserver(this)
    }

    override fun detach() {
        super.detach()
        // After this, upload events are no longer forwarded to Dart.
        DataModel.removeUploadObserver(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Each call runs on the main thread through MainScope, so replies go out there. Only
        // ClassCastException and NullPointerException become error replies. A method name with no
        // branch gets notImplemented.
        scope.launch {
            try {
                println(call.method)
                when (call.method) {
                    "update" -> result.success(
                        DataModel.updateMedia()
                    )

                    "delete" -> {
                        // The argument must be a list of Ints: for example, [3, 7] becomes an
                        // IntArray of 3 and 7, spread as varargs. A non-Int element throws
                        // ClassCastException, which is answered with "-1".
                        val mids = call.arguments as List<*>
                        val intArray = IntArray(mids.size) { mids[it] as Int }
                        result.success(
                            DataModel.removeUploadMedia(*intArray)
                        )
                    }

                    "upload" -> {
                        // The arguments must be a map holding String values under "filePath" and
                        // "mname".
                        val map = call.arguments as Map<*, *>
                        val filePath = map["filePath"] as String
                        val mname = map["mname"] as String
                        result.success(
                            DataModel.upload(filePath, mname)
                        )
                    }

                    "getUpId" -> result.success(
                        RouterServices.sLoginRouter.upId
                    )

                    "getMedias" -> {
                        // Each entity becomes a map so the channel can send it, and Dart receives
                        // a list of maps.
                        DataModel.getMedias().map { entity ->
                            entity.toMap()
                        }.let { maps ->
                            println(maps)
                            result.success(maps)
                        }
                    }

                    "getMediaByMid" -> call.argument<Int>("mid")!!.let { mid ->
                        DataModel.find(mid)?.toMap().also {
                            result.success(it)
                        }
                    }

                    else -> result.notImplemented()
                }
            }catch (e:ClassCastException){
                e.printStackTrace()
                result.error("-1",e.message,e.toString())
            }catch (e:NullPointerException){
                e.printStackTrace()
                result.error("-2",e.message,e.toString())
            }
        }
    }


    override fun onUploadStart(id: Int) {
        scope.launch {
            // Dart receives a map such as {"mid": 5}.
            channel.invokeMethod("onUploadStart", mapOf("mid" to id))
        }
    }

    override fun onUploadSuccess(id: Int) {
        scope.launch {
            channel.invokeMethod(
                "onUploadSuccess",
                mapOf("mid" to id)
            )
        }
    }

    override fun onUploadFailed(id: Int, message: String) {
        scope.launch {
            channel.invokeMethod(
                "onUploadFailed",
                mapOf("mid" to id, "message" to message)
            )
        }
    }

    override fun onUploadProgress(id: Int, progress: Long, total: Long) {
        scope.launch {
            // The progress value is sent as "uploadedSize" and the total as "totalSize".
            channel.invokeMethod(
                "onUploadProgress",
                mapOf("mid" to id, "uploadedSize" to progress, "totalSize" to total)
            )
        }
    }
}
