package com.selnolix.multiscreen.newmodel.upload.net

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy

/** Where the upload server is and who the app is to it. */
object UploadConfig {
    /** The app's content provider id on the upload server. */
    const val cpid = 1

    /** The backend.url setting, read at each call, points the upload server at this machine. */
    private const val BASE_URL = "https://api.app.example/"

    /** An UploadApi whose every call goes to the upload server that the setting names at that time. */
    fun create(): UploadApi = Proxy.newProxyInstance(
        UploadApi::class.java.classLoader, arrayOf(UploadApi::class.java)
    ) { _, method, args ->
        val base = System.getProperty("backend.url")?.let { "$it/" } ?: BASE_URL
        val api = Retrofit.Builder().baseUrl(base)
            .addConverterFactory(GsonConverterFactory.create()).build().create(UploadApi::class.java)
        try {
            method.invoke(api, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    } as UploadApi
}
