/*
 * Looks up the module name of a coroutine continuation's class purely through reflection, so the
 * code still runs where the module API is absent. resolveModuleInfo finds the three Method handles
 * once and stores them in moduleReflection. If that lookup fails, it stores the shared
 * cachedModuleInfo marker instead, and getModuleName returns null from then on. Visibility checks
 * are suppressed for the file so it can take BaseContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

internal object ModuleNameResolver {

    @JvmField
    val cachedModuleInfo = ModuleReflection(null, null, null)

    @JvmField
    var moduleReflection: ModuleReflection? = null

    fun getModuleName(continuation: BaseContinuationImpl): String? {
        val info = moduleReflection ?: resolveModuleInfo(continuation)

        // ModuleReflection is not a data class, so == compares identity here. Only the marker
        // instance itself short-circuits.
        if (info == cachedModuleInfo) {
            return null
        }

        val getModuleMethod = info.getModuleMethod
        val module = getModuleMethod?.invoke(continuation::class.java) ?: return null

        val getDescriptorMethod = info.getDescriptorMethod
        // Each step stops with null as soon as a call yields null. A class in an unnamed module
        // has no descriptor, so its continuations return null at this point.
        val descriptor = getDescriptorMethod?.invoke(module) ?: return null

        val getName = info.nameMethod
        return getName?.invoke(descriptor) as? String
    }

    fun resolveModuleInfo(continuation: BaseContinuationImpl): ModuleReflection {
        try {
            // Any missing method or class throws during lookup, and the catch below then falls
            // through to store the marker.
            val getModuleMethod = Class::class.java.getDeclaredMethod("getModule")
            val getDescriptorMethod = continuation.javaClass.classLoader.loadClass("java.lang.Module")
                .getDeclaredMethod("getDescriptor")
            val getName = continuation.javaClass.classLoader.loadClass("java.lang.module.ModuleDescriptor")
                .getDeclaredMethod("name")

            return ModuleReflection(
                getModuleMethod = getModuleMethod,
                getDescriptorMethod = getDescriptorMethod,
                nameMethod = getName
            ).also { moduleReflection = it }

        } catch (e: Exception) {
            // module API not available: fall back to the empty marker below
        }

        return cachedModuleInfo.also { moduleReflection = it }
    }

    internal class ModuleReflection(
        @JvmField val getModuleMethod: Method?,
        @JvmField val getDescriptorMethod: Method?,
        @JvmField val nameMethod: Method?,
    )
}
