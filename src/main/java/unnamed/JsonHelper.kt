package unnamed

import com.google.gson.Gson

/** The app's shared Gson: JsonHelper.toJson(x), JsonHelper.instant.toJson(x), JsonHelper.gson from Java. */
object JsonHelper {
    @JvmField
    val gson = Gson()

    val instant: Gson get() = gson

    @JvmStatic
    fun toJson(value: Any?): String = gson.toJson(value)
}
