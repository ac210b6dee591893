/*
 * Fragment counterpart of the activity base: it embeds a Flutter engine drawn to a texture and
 * attaches a common set of channel bindings plus the subclass's own. The combined list is built
 * lazily on first use in onCreate, extended with bindings, attached, and detached in onDestroy.
 * Each lifecycle callback, including hide and show, is forwarded to the lifecycle binding, which
 * gets a null intent. The engine is spawned from DataModel's engine group with the subclass's
 * entryPoint.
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
import io.flutter.FlutterInjector
import io.flutter.embedding.android.FlutterFragment
import io.flutter.embedding.android.RenderMode
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import unnamed.AndroidLogPlugin
import unnamed.ChannelBinding
import unnamed.PlatformChannelBinding

abstract class BasicFlutterFragment : FlutterFragment() {

    /**
     * requireActivity and requireContext throw when the fragment is not attached, so this list
     * must first be read while attached, as onCreate does.
     */
    private val allBindings: MutableList<ChannelBinding> by lazy {
        mutableListOf(
            ToastChannelBinding(requireActivity(), flutterEngine),
            StartActivityChannelBinding(requireActivity(), flutterEngine).apply {
                // Tapping the share button in Flutter opens the host's share window
                setOnShareButtonTap { onPopShareWindow() }
            },
            AndroidLogPlugin(flutterEngine),
            ConnectivityChannelBinding(requireContext(), lifecycleScope, flutterEngine),
            PlatformChannelBinding(requireContext(), flutterEngine),
            lifecycleBinding,
        )
    }
    /**
     * The same instance sits in allBindings, so it is attached with the others and also receives
     * the direct lifecycle calls below.
     */
    val lifecycleBinding by lazy { LifecycleChannelBinding(flutterEngine, lifecycleScope, null) }

    abstract val entryPoint: String

    // Kept by the Kotlin view-binding cache of the pages written against this base.
    open fun `_$_clearFindViewByIdCache`() {}

    open fun `_$_findCachedViewById`(id: Int): android.view.View? = null
    /**
     * Extra bindings from the subclass; bindingList, despite its name, exposes the full mutable
     * list these are appended to.
     */
    abstract val bindings: List<ChannelBinding>
    val bindingList get() = allBindings

    override fun getRenderMode(): RenderMode {
        return RenderMode.texture
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindingList.addAll(bindings)
        bindingList.forEach { it.attach() }
        lifecycleBinding.onCreate(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Bindings are detached only after super.onDestroy has run.
        bindingList.forEach { it.detach() }
    }

    override fun shouldDestroyEngineWithHost(): Boolean {
        return true
    }

    override fun provideFlutterEngine(context: Context): FlutterEngine? {
        // Uses the app bundle path from FlutterInjector and the Dart function named by entryPoint;
        // no initial route is set here.
        return DataModel.flutterEngineGroup.createAndRunEngine(
            context,
            DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(),
                entryPoint
            )
        )
    }

    /**
     * Called when the Flutter side taps the share button; does nothing unless a subclass overrides
     * it.
     */
    open fun onPopShareWindow() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // hidden is true when the fragment is hidden through a fragment transaction and false when
        // it is shown again.
        lifecycleBinding.onHiddenChange(hidden)
    }

    override fun onPause() {
        super.onPause()
        lifecycleBinding.onPause()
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
}
