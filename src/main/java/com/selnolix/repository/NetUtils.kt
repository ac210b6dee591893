/*
 * Central HTTP helper: a shared OkHttp client with a retry interceptor, plus GET and POST calls
 * that parse the JSON reply into a given class. The getHttp and postHttp variants return cold
 * Observables backed by GetHttpObservable and PostHttpObservable. The Sync variants block the
 * calling thread and return the parsed object or null. Timeouts in most paths post a toast through
 * showTimeoutToast, which needs RepositoryApplication.INSTANCE to be set first.
 */
package com.selnolix.repository

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.NetWorkViewModel
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import com.mirono.konkasdk.model.util.GsonUtil as JsonHelper
import io.reactivex.Observable

object NetUtils {

    internal const val TAG = "NetUtils"

    /**
     * Runs once, on first access to NetUtils, and looks up NetWorkViewModel from the app-wide
     * provider; the cast fails if the provider returns another type.
     */
    init {
        val model: ViewModel =
            GlobalViewModelStore.INSTANT.getAppViewModelProvider()[NetWorkViewModel::class.java]
        val netWorkViewModel = model as NetWorkViewModel
    }

    /**
     * One client is shared by every call here and by both Observable classes. The connect timeout
     * is 5 seconds; retryOnConnectionFailure covers connection-level failures, while
     * RetryInterceptor repeats calls that got a non-2xx reply.
     */
    internal val client = OkHttpClient.Builder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(RetryInterceptor(3)) // 重试拦截器
        .build()

    // 重试连接
    internal class RetryInterceptor(private val maxRetry: Int) : Interceptor {

        // Makes one call plus up to maxRetry repeats while the response is not 2xx, closing each
        // failed response before the next. With maxRetry 3, four straight 500 replies mean four
        // calls, and the fourth 500 is returned as is. An IOException from proceed, such as a
        // timeout, is not caught and leaves the loop at once.
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            var retryNum = 0
            var response = chain.proceed(request)
            while (!response.isSuccessful && retryNum < maxRetry) {
                retryNum++
                response.close()
                response = chain.proceed(request)
            }
            return response
        }
    }

    fun showTimeoutToast() {
        // Posting to the main looper lets background callers show the toast; it reads
        // RepositoryApplication.INSTANCE, so that must be set by then.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(
                RepositoryApplication.INSTANCE,
                "网络连接超时，请重试",
                Toast.LENGTH_SHORT
            ).show()
        }
    }


    /**
     * 封装网络请求-get方法
     */

    fun <T> getHttp(url: String, c: Class<T>?): Observable<T> {
        // Nothing is sent until subscription, and the request runs on whatever thread subscribes.
        return Observable.create(GetHttpObservable(url, c))
    }

    fun <T> getHttpSync(url: String, c: Class<T>?): T? {
        Log.d(TAG, "url: $url")
        var bean: T? = null
        val request: Request = Request.Builder()
            .url(url)
            .build()
        // Status is not checked, so an error reply that survived retries still has its body
        // parsed; any exception leaves bean null.
        try {
            client.newCall(request).execute().use { response ->
                response.body.use { body ->
                    val responseStr = body!!.string()
                    Log.d(TAG, "getHttp Response: $responseStr")
                    bean = JsonHelper.fromJson(responseStr, c)
                }
            }
        } catch (e: SocketTimeoutException) {
            showTimeoutToast()
        } catch (e: Exception) {
            Log.d(TAG, "getHttp $url error ---> $e")
        }

        return bean
    }

    fun <T> getHttpSyncWithToken(url: String, token: String, c: Class<T>?): T? {
        Log.d(TAG, "url: $url")
        var bean: T? = null
        val request: Request = Request.Builder()
            .url(url)
            .addHeader("Authorization", token)
            .build()
        try {
            client.newCall(request).execute().use { response ->
                response.body.use { body ->
                    val responseStr = body!!.string()
                    Log.d(TAG, "getHttp Response: $responseStr")
                    bean = JsonHelper.fromJson(responseStr, c)
                }
            }
        } catch (e: SocketTimeoutException) {
            showTimeoutToast()
        } catch (e: Exception) {
            Log.d(TAG, "getHttp $url error ---> $e")
        }

        return bean
    }


    /**
     * 封装网络请求-post方式
     */

    fun <T> postHttp(url: String, param: String, c: Class<T>?): Observable<T> {
        return Observable.create(PostHttpObservable(url, param, c))
    }


    fun <T> postHttpSync(
        url: String,
        param: String,
        c: Class<T>?,
        onFailure: (suspend () -> Unit)? = null
    ): T? {
        Log.d(TAG, "url: $url")
        Log.d(TAG, "params: $param")
        var bean: T? = null
        val mediaType: MediaType? = "application/json".toMediaTypeOrNull()
        val body: RequestBody = RequestBody.create(mediaType, param)
        val request = Request.Builder()
            .url(url)
            .post(body)
            .build()
        // Unlike the other sync calls, a timeout gets no toast here; every exception only triggers
        // onFailure, launched on GlobalScope, so this method returns null without waiting for it.
        try {
            client.newCall(request).execute().use { response ->
                response.body.use { body ->
                    val responseStr = body!!.string()
                    Log.d(TAG, "postHttp Response: $responseStr")
                    bean = JsonHelper.fromJson(responseStr, c)
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "postHttp ---> " + e.message)
            GlobalScope.launch {
                onFailure?.invoke()
            }
        }

        return bean
    }

    fun <T> postHttpSyncWithToken(
        url: String,
        param: String,
        token: String,
        c: Class<T>?
    ): T? {
        Log.d(TAG, "url: $url")
        Log.d(TAG, "params: $param")
        var bean: T? = null
        val JSON = "application/json".toMediaTypeOrNull()
        val requestBody = RequestBody.create(JSON, param)
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .addHeader("Authorization", token)
            .build()
        try {
            client.newCall(request).execute().use { response ->
                response.body.use { body ->
                    val responseStr = body!!.string()
                    Log.d(TAG, "postHttp Response: $responseStr")
                    bean = JsonHelper.fromJson(responseStr, c)
                }
            }
        } catch (e: SocketTimeoutException) {
            showTimeoutToast()
        } catch (e: Exception) {
            Log.d(TAG, "postHttp ---> " + e.message)
        }

        return bean
    }
}
