/*
 * Implements the engine plugin contract with attach, detach and static registration hooks that all
 * do nothing when called.
 */
package unnamed;

import androidx.annotation.NonNull;

public class EmptyFlutterPlugin implements EnginePlugin {
    @Override
    public void onAttachedToEngine(@NonNull EnginePlugin.EngineBinding flutterPluginBinding) {

    }

    @Override
    public void onDetachedFromEngine(@NonNull EnginePlugin.EngineBinding binding) {

    }

    public static void registerWith(PluginRegistryHost.PluginRegistrar registrar) {
    }
}
