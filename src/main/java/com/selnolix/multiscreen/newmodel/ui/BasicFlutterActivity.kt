/*
 * Hosts a Flutter screen in an activity and wires a set of platform-channel bindings to its
 * engine. Six common bindings are built lazily, joined in onCreate with the subclass's
 * bindingList, attached together and detached together in onDestroy. The lifecycle binding is also
 * told directly about each onCreate, onStart, onResume, onStop and onDestroy, and is the only
 * binding given the launching intent. Subclasses supply the entry point and engine id; by default
 * the engine comes from DataModel and starts on a route equal to engineId.
 */
package com.selnolix.multiscreen.newmodel.ui

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.selnolix.multiscreen.newmodel.DataModel
import com.selnolix.multiscreen.newmodel.binding.ConnectivityChannelBinding
import com.selnolix.multiscreen.newmodel.binding.LifecycleChannelBinding
import com.selnolix.multiscreen.newmodel.binding.StartActivityChannelBinding
import com.selnolix.multiscreen.newmodel.binding.ToastChannelBinding
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import unnamed.AndroidLogPlugin
import unnamed.ChannelBinding
import unnamed.PlatformChannelBinding

abstract class BasicFlutterActivity : FlutterActivity() {

    /**
     * Every binding is lazy because it takes flutterEngine, which the activity only has once
     * super.onCreate has set it up, so these must not be read before then.
     */
    val toastBinding: ChannelBinding by lazy { ToastChannelBinding(this, flutterEngine) }
    val startActivityBinding: ChannelBinding by lazy { StartActivityChannelBinding(this, flutterEngine) }
    val lifecycleBinding by lazy { LifecycleChannelBinding(flutterEngine, lifecycleScope, intent) }

    private val bindings: MutableList<ChannelBinding> by lazy {
        mutableListOf(
            toastBinding,
            startActivityBinding,
            AndroidLogPlugin(flutterEngine),
            PlatformChannelBinding(this, flutterEngine),
            ConnectivityChannelBinding(this, lifecycleScope, flutterEngine),
            lifecycleBinding,
        )
    }

    abstract val entryPoint: String

    // Kept by the Kotlin view-binding cache of the pages written against this base.
    open fun `_$_clearFindViewByIdCache`() {}

    open fun `_$_findCachedViewById`(id: Int): android.view.View? = null
    abstract val engineId: String
    abstract val bindingList: List<ChannelBinding>

    val allBindings get() = bindings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Entries are not deduplicated, so a binding listed both in the common set and in
        // bindingList is attached twice.
        allBindings.addAll(bindingList)
        allBindings.forEach { it.attach() }
        lifecycleBinding.onCreate(intent)
    }

    override fun onDestroy() {
        // Bindings are detached before super.onDestroy, which destroys the engine because
        // shouldDestroyEngineWithHost returns true.
        allBindings.forEach { it.detach() }
        lifecycleBinding.onDestroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        lifecycleBinding.onResume()
    }

    override fun onStart() {
        super.onStart()
        lifecycleBinding.onStart()
    }

    override fun onStop() {
        super.onStop()
        lifecycleBinding.onStop()
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return true
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        val engine = DataModel.createAndRunEngine(entryPoint)
        // For example, with engineId "home" and no override of provideInitialRoute, the engine
        // starts on the route "home".
        engine.navigationChannel.setInitialRoute(provideInitialRoute())
        return engine
    }

    open fun provideInitialRoute(): String {
        return engineId
    }

}
