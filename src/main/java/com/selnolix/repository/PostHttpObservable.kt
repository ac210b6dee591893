/*
 * Wraps a blocking JSON POST in an RxJava ObservableOnSubscribe for NetUtils.postHttp. Each
 * subscription sends param as an application/json body to url, parses the reply into c, and emits
 * one item and then completes, or emits onError.
 */
package com.selnolix.repository

import android.util.Log
import java.net.SocketTimeoutException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import com.mirono.konkasdk.model.util.GsonUtil as JsonHelper
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class PostHttpObservable<T>(
    private val url: String,
    private val param: String,
    private val c: Class<T>?
) :
    ObservableOnSubscribe<T> {
    /**
     * Runs on the calling thread through NetUtils.client, so the retry interceptor applies. A
     * timeout shows the toast and then goes to onError, as any other failure does.
     */
    override fun subscribe(emitter: ObservableEmitter<T>) {
        Log.d(NetUtils.TAG, "url: $url")
        Log.d(NetUtils.TAG, "params: $param")
        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        // The param string is sent unchanged as the body; nothing checks that it is valid JSON.
        val body: RequestBody = RequestBody.create(mediaType, param)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        try {
            NetUtils.client.newCall(request).execute().use { response ->
                response.body.use { body ->
                    val responseStr = body!!.string()
                    Log.d(NetUtils.TAG, "postHttp Response: $responseStr")
                    // The !! turns a null parse result into an exception, caught below and sent to
                    // onError, so subscribers never get a null item; the reply status is not
                    // checked before parsing.
                    emitter.onNext(JsonHelper.fromJson(responseStr, c)!!)
                    emitter.onComplete()
                }
            }
        } catch (e: SocketTimeoutException) {
            NetUtils.showTimeoutToast()
            emitter.onError(e)
        } catch (e: Exception) {
            Log.d(NetUtils.TAG, "postHttp ---> " + e.message)
            emitter.onError(e)
        }


    }
}
