package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.Locale

/** The app's cache (its internal and external cache folders): its size as shown, and clearing it. */
class CacheHelper private constructor() {
    companion object {
        @JvmStatic
        val instance = CacheHelper()
    }

    /** The cache's size, e.g. "0B", "512B", "1.50KB", "2.00MB". */
    fun getAppCache(context: Context): String {
        val bytes = size(context.cacheDir) + size(context.externalCacheDir)
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return if (unit == 0) "${bytes}B" else String.format(Locale.US, "%.2f%s", value, units[unit])
    }

    /** Deletes the cache's contents off the main thread, then calls back on the main thread. */
    fun clearAppCache(context: Context, callback: Handler.Callback) {
        Thread {
            context.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
            context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
            Handler(Looper.getMainLooper(), callback).sendEmptyMessage(0)
        }.start()
    }

    private fun size(file: File?): Long = file?.walkBottomUp()?.filter { it.isFile }?.sumOf { it.length() } ?: 0L
}
