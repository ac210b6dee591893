/*
 * Runs the TV remote-control Flutter screen, adding controller, network, speech, mouse, free-mouse
 * and soft-keyboard bindings to the base activity's common set. It declines to provide an engine,
 * so FlutterActivity builds its own and starts the Dart function named tv_controller. onCreate
 * records the start time and onDestroy reports to Analytics how many whole seconds the screen was
 * open.
 */
package com.selnolix.multiscreen.newmodel.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.selnolix.multiscreen.newmodel.binding.NetworkChannelBinding
import com.selnolix.multiscreen.newmodel.binding.SpeechChannelBinding
import com.selnolix.multiscreen.newmodel.binding.TvControllerChannelBinding
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import java.util.Calendar
import unnamed.Analytics
import unnamed.ChannelBinding
import unnamed.MouseControlHandler
import unnamed.MouseFreeChannel
import unnamed.SoftKeyboardChannel

class TvControllerActivity : BasicFlutterActivity() {

    val controllerBinding: ChannelBinding by lazy { TvControllerChannelBinding(lifecycleScope, flutterEngine) }
    val speechBinding: ChannelBinding by lazy { SpeechChannelBinding(this, flutterEngine) }
    val networkBinding: ChannelBinding by lazy { NetworkChannelBinding(this, flutterEngine) }
    val mouseBinding: ChannelBinding by lazy { MouseControlHandler(flutterEngine) }
    val mouseFreeBinding: ChannelBinding by lazy { MouseFreeChannel(this, flutterEngine) }
    val softKeyboardBinding: ChannelBinding by lazy { SoftKeyboardChannel(flutterEngine) }

    override val entryPoint: String
        get() = "tv_controller"

    override val engineId: String get() = "tv_controller"

    override fun getDartEntrypointFunctionName(): String {
        return entryPoint
    }

    /**
     * A new list is built on each read, but its elements are the lazy properties, so the base
     * class attaches and detaches the same instances.
     */
    override val bindingList: List<ChannelBinding>
        get() = listOf(
            controllerBinding,
            networkBinding,
            speechBinding,
            mouseBinding,
            mouseFreeBinding,
            softKeyboardBinding,
        )

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        // Returning null skips the base's DataModel engine and initial route; FlutterActivity then
        // creates an engine running the function from getDartEntrypointFunctionName.
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取开始时间
        val calendar = Calendar.getInstance()
        // Milliseconds since the epoch; time stays 0 until this line runs.
        time = calendar.timeInMillis
    }

    var time: Long = 0

    override fun onDestroy() {
        super.onDestroy()
        val calendar = Calendar.getInstance()
        // Integer division truncates the elapsed time: a screen opened 125,900 ms earlier reports
        // "125".
        Analytics.functionActive(this, "板块曝光", "遥控", ((calendar.timeInMillis - time) / 1000).toString())
    }

    companion object NewEngineLauncher {
        /**
         * Builder for an intent that opens this activity with a fresh engine, for example
         * withNewEngine().build(context).
         */
        fun withNewEngine(): FlutterActivity.NewEngineIntentBuilder {
            return FlutterActivity.NewEngineIntentBuilder(TvControllerActivity::class.java)
        }
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return true
    }

}
