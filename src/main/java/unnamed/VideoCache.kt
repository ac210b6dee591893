package unnamed

import android.content.Context
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The one disk cache the phone player reads videos through (a folder may hold one SimpleCache).
 */
object VideoCache {
    private var cache: SimpleCache? = null

    @JvmStatic
    @Synchronized
    fun getInstance(context: Context): SimpleCache {
        return cache ?: SimpleCache(
            File(context.cacheDir, "video"),
            LeastRecentlyUsedCacheEvictor(200L * 1024 * 1024),
            ExoDatabaseProvider(context.applicationContext)
        ).also { cache = it }
    }
}
