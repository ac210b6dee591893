package unnamed

import com.google.gson.Gson
import com.mirono.konkasdk.model.util.GsonUtil

/** The search screens' JSON helper: hands on to the app's shared Gson (GsonUtil). */
object JsonHolder {
    val instance: JsonHolder
        get() = this

    val gson = Gson()

    fun toJson(value: Any?): String = GsonUtil.toJson(value)

    fun <T> fromJson(json: String?, type: Class<T>): T = GsonUtil.fromJson(json, type)
}
