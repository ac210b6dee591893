package unnamed

import android.content.Context

/** Keeps the data the start fetched: the tab list (plates) as the server sent it. */
class KKDataManager private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("kk_data", Context.MODE_PRIVATE)

    var plateList: String?
        get() = prefs.getString("plateList", null)
        set(value) = prefs.edit().putString("plateList", value).apply()

    companion object {
        private var instance: KKDataManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): KKDataManager =
            instance ?: KKDataManager(context).also { instance = it }
    }
}
