/*
 * Lazily builds one OkHttpClient on first request and returns it from then on. HttpManager uses it
 * for every Retrofit instance, with 20-second connect and read timeouts and BASIC request logging.
 */
package com.selnolix.konkaim.http;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.OkHttpClient;

public enum OkHttpClientFactory {
    INSTANCE;

    private OkHttpClient mOkHttpClient;

    public OkHttpClient getOkHttpClient() {
        // Double-checked under the class lock so concurrent first calls build only one client.
        // Later calls return the cached client without locking.
        if (mOkHttpClient == null) {
            synchronized (OkHttpClientFactory.class) {
                if (mOkHttpClient == null) {

                    // At BASIC, request headers are left out of the log as well.
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // 不记录请求体，避免密码等写入日志
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

                    mOkHttpClient = new OkHttpClient().newBuilder()
                            .connectTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(loggingInterceptor)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return mOkHttpClient;
    }

}
