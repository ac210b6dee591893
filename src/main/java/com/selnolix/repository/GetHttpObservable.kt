/*
 * Wraps a blocking HTTP GET in an RxJava ObservableOnSubscribe for NetUtils.getHttp to pass to
 * Observable.create. Each subscription builds the request, runs it on the shared NetUtils.client,
 * parses the body into c with the JSON helper, and emits one item and then completes, or emits
 * onError.
 */
package com.selnolix.repository

import android.util.Log
import java.net.SocketTimeoutException
import com.mirono.konkasdk.model.util.GsonUtil as JsonHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.Request

internal class GetHttpObservable<T>(private val url: String, private val c: Class<T>?) :
    ObservableOnSubscribe<T> {
    /**
     * Runs the request on the calling thread. A timeout shows the toast and then goes to onError,
     * as other failures, including a null body, do.
     */
    override fun subscribe(emitter: ObservableEmitter<T>) {
        Log.d(NetUtils.TAG, "url: $url")
        val request: Request = Request.Builder()
            .url(url)
            .build()
        try {
            NetUtils.client.newCall(request).execute().use { response ->
                response.body.use { body ->
                    val responseStr = body!!.string()
                    Log.d(NetUtils.TAG, "getHttp Response: $responseStr")
                    // The !! turns a null parse result into an exception, which the generic catch
                    // sends to onError.
                    emitter.onNext(JsonHelper.fromJson(responseStr, c)!!)
                    emitter.onComplete()
                }
            }
        } catch (e: SocketTimeoutException) {
            NetUtils.showTimeoutToast()
            emitter.onError(e)
        } catch (e: Exception) {
            Log.d(NetUtils.TAG, "getHttp ---> " + e.message)
            emitter.onError(e)
        }

    }
}
