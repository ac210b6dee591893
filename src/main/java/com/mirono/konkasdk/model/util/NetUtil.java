/*
 * Sends blocking GET and POST requests through one OkHttpClient owned by a singleton and turns
 * successful bodies into objects with GsonUtil. init builds the client with timeouts in seconds, a
 * retry interceptor, full body logging and an optional 2 MB disk cache. A request made before init
 * builds a client with defaults and no cache. Failed requests, non-2xx statuses and empty bodies
 * return null, while a malformed JSON body still throws from GsonUtil. Calls block the calling
 * thread until the response arrives.
 */
package com.mirono.konkasdk.model.util;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class NetUtil {

    //缓存
    private static final long CACHE_SIZE = 2 * 1024 * 1024;


    //发送二进制流
    private static final String CONTENT_TYPE_STREAM = "application/octet-stream";

    /**
     * Retries on an unsuccessful HTTP status, not on exceptions, which propagate from proceed;
     * with maxRetry 1 a failing request is sent at most twice.
     */
    public static class RetryIntercepter implements Interceptor {

        private int maxRetry = 0;

        public RetryIntercepter(int maxRetry) {
            this.maxRetry = maxRetry;

        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // retries are counted per request
            int retryNum = 0;
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                // The previous response is closed before proceeding again, which frees its
                // connection for the next attempt.
                response.close();
                response = chain.proceed(request);
            }
            return response;
        }
    }

    private static final NetUtil ourInstance = new NetUtil();
    /**
     * Public, and set by init to log full bodies; its output goes through LogUtil, so
     * LogUtil.setShowLog(false) silences it.
     */
    public HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.d(message);
        }
    });

    private OkHttpClient mClient = null;


    private NetUtil() {
    }

    public static NetUtil getInstance() {
        return ourInstance;
    }

    /**
     * Each call builds a new client and replaces the previous one; retry is the number of extra
     * attempts after an unsuccessful status.
     */
    public void init(File cacheDir, int connet_timeout, int read_timeout, int write_timeout, int retry) {

        //Log信息拦截器
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // RetryIntercepter is added before logging, so every retry also passes through the logger.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new RetryIntercepter(retry))
                .addInterceptor(logging)
                //设置连接超时
                .connectTimeout(connet_timeout, TimeUnit.SECONDS)
                //设置读超时
                .readTimeout(read_timeout, TimeUnit.SECONDS)
                //设置写超时
                .writeTimeout(write_timeout, TimeUnit.SECONDS);
        if (cacheDir != null) {
            // CACHE_SIZE is 2 * 1024 * 1024 = 2,097,152 bytes, stored in cacheDir.
            Cache cache = new Cache(cacheDir, CACHE_SIZE);
            builder.cache(cache);
        }
        this.mClient = builder.build();
    }

    public void init(File cacheDir) {
        // Defaults: 5 s connect, 30 s read and write, one retry.
        init(cacheDir, 5, 30, 30, 1);
    }

    /**
     * 通过GET拿到JSON对象
     *
     * @param url
     * @param clz
     * @param <T>
     * @return
     */
    public <T> T doGetJson(String url, Class<T> clz) {
        return doGetJson(url, clz, false, 0, TimeUnit.SECONDS);
    }

    /**
     * 通过GET拿到JSON对象
     *
     * @param url
     * @param clz
     * @param <T>
     * @return
     */
    public <T> T doGetJson(String url, Class<T> clz, boolean autoCache, int maxAge, TimeUnit unit) {
        // With autoCache false, maxAge becomes 0 and no cache header is sent. With true and, say,
        // 10 minutes, a cached response up to 10 minutes stale may be served, if init was given a
        // cache directory.
        String result = doGet(url, autoCache ? maxAge : 0, unit);
        // A null or empty body returns null without parsing.
        return !TextUtils.isEmpty(result) ? GsonUtil.fromJson(result, clz) : null;
    }

    /**
     * 通过POST拿到对象
     *
     * @param url
     * @param content
     * @param clz
     * @return
     */
    public <T> T doPostJson(String url, String content, Class<T> clz) {

        return doPostJson(url, content, clz, false, 0, TimeUnit.SECONDS);
    }

    /**
     * 通过POST拿到对象
     *
     * @param url
     * @param content
     * @param clz
     * @return
     */
    public <T> T doPostJson(String url, String content, Class<T> clz, boolean autoCache, int maxAge, TimeUnit unit) {
        String result = doPost(url, content, autoCache ? maxAge : 0, unit);
        return !TextUtils.isEmpty(result) ? GsonUtil.fromJson(result, clz) : null;
    }


    /**
     * Builds a default client without a cache on first use; caching needs an init(cacheDir) call.
     */
    private void checkInit() {
        if (this.mClient == null) {
            init(null);
        }

    }


    private String doGet(String url, int maxAge, TimeUnit unit) {
        checkInit();
        Request.Builder builder = new Request.Builder();
        try {
            builder.url(url);
            if (maxAge > 0) {
                CacheControl cc = new CacheControl.Builder().maxStale(maxAge, unit).build();
                builder.cacheControl(cc);
            }
            Request request = builder.build();
            Response response = null;
            try {
                response = mClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    LogUtil.d("Request isSuccessful--->" + url);
                    // The body is read into a string before the finally block closes it.
                    return response.body().string();
                } else {
                    LogUtil.d("Request is fail--->" + url);
                    LogUtil.d("Request is fail--->" + response.code());

                }
            } finally {
                if (response != null) {
                    response.body().close();
                }
            }

        } catch (Exception e) {
            LogUtil.d("Request IOException--->" + e.toString());
            e.printStackTrace();
        }
        return null;
    }

    private String doPost(String url, String content, int maxAge, TimeUnit unit) {
        checkInit();
        byte[] bytes = null;
        try {
            // A null content throws here, before any request is built.
            bytes = content.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (bytes == null) {
            bytes = content.getBytes();
        }
        final MediaType MEDIA_TYPE_MARKDOWN
                = MediaType.parse("application/octet-stream");
        // The body goes out as raw bytes typed application/octet-stream, whatever the content is.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MARKDOWN, bytes);
        Request.Builder builder = new Request.Builder();
        // Unlike doGet, an invalid url throws from here to the caller, since only the call itself
        // sits in the try.
        builder.url(url);
        builder.post(requestBody);
        if (maxAge > 0) {
            CacheControl cc = new CacheControl.Builder().maxStale(maxAge, unit).build();
            builder.cacheControl(cc);
        }
        Request request = builder.build();

        Response response = null;
        try {
            try {
                response = mClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    return response.body().string();
                } else {
                    LogUtil.d("Request is fail--->" + url);

                }
            } finally {
                if (response != null && response.body() != null) {
                    response.body().close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
