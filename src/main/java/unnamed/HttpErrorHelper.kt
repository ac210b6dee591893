package unnamed

import com.alibaba.fastjson.JSON
import retrofit2.adapter.rxjava.HttpException

/** Reads the account service's error answers: {"status": code, "message": text}. */
object HttpErrorHelper {
    /** Kotlin callers' handle (ErrorHandler.instance). */
    val instance get() = this

    fun getMsg(body: String): String = try {
        JSON.parseObject(body).getString("message") ?: body
    } catch (e: RuntimeException) {
        body
    }

    fun getMsg(e: HttpException): String = e.response()?.errorBody()?.string()?.let { getMsg(it) } ?: e.message()

    fun getCode(body: String): Int = try {
        JSON.parseObject(body).getIntValue("status")
    } catch (e: RuntimeException) {
        -1
    }
}
