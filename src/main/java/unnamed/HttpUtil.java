/*
 * Sends HTTP requests by method and URL through a family of overloads that all end in execute2,
 * and also offers cancel by URL and a file download. Shorter overloads fill in null for the
 * callback or handler, then a 30000 ms timeout. The timeout overloads take the builder from
 * ClientConfig, set read, connect and write timeouts on it and pass it on. execute2 falls back to
 * that same ClientConfig builder when none is given and hands everything to a RequestTask, while
 * cancel looks calls up in HttpClientManager by the URL string.
 */
package unnamed;

import android.util.Log;

import com.aliyun.vod.qupaiokhttp.Method;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class HttpUtil {

    /**
     * Does nothing for an empty URL, so no callback or handler is invoked then; otherwise one
     * RequestTask is built and sent.
     */
    public static void execute2(Method method, String str, RequestCallback2 requestCallback2, HttpClient.Builder builder, ResponseHandler responseHandler) {
        if (!StringUtils2.isEmpty(str)) {
            // A null builder gets the configured default as is; no timeouts are set on this path.
            if (builder == null) {
                builder = ClientConfig.getInstance().getOkHttpClientBuilder();
            }
            new RequestTask(method, str, requestCallback2, builder, responseHandler).send();
        }
    }

    /**
     * Cancels the call registered under this URL, if there is one, and removes its entry; empty
     * URLs are ignored.
     */
    public static void cancel(String str) {
        if (!StringUtils2.isEmpty(str)) {
            HttpCall call = HttpClientManager.getInstance().getCall(str);
            if (call != null) {
                call.cancel();
            }
            // Runs whether or not a call was found.
            HttpClientManager.getInstance().removeCall(str);
        }
    }

    /**
     * One-argument forms send a request with neither callback nor handler.
     */
    public static void delete(String str) {
        delete(str, null, null);
    }

    /**
     * Downloads with no download callback.
     */
    public static void download(String str, File file) {
        download(str, file, null);
    }

    public static void get(String str) {
        get(str, null, null);
    }

    public static void head(String str) {
        head(str, null, null);
    }

    public static void patch(String str) {
        patch(str, null, null);
    }

    public static void post(String str) {
        post(str, null, null);
    }

    public static void put(String str) {
        put(str, null, null);
    }


    /**
     * Callback-only forms leave the response handler null.
     */
    public static void delete(String str, RequestCallback2 requestCallback2) {
        delete(str, requestCallback2, null);
    }

    /**
     * Skips an empty URL or a null target file; otherwise the DownloadTask is started through
     * execute with an empty varargs array.
     */
    public static void download(String str, File file, DownloadCallback downloadCallback) {
        if (!StringUtils2.isEmpty(str) && file != null) {
            new DownloadTask(str, file, downloadCallback).execute(new Void[0]);
        }
    }

    public static void get(String str, RequestCallback2 requestCallback2) {
        get(str, requestCallback2, null);
    }

    public static void head(String str, RequestCallback2 requestCallback2) {
        head(str, requestCallback2, null);
    }

    public static void patch(String str, RequestCallback2 requestCallback2) {
        patch(str, requestCallback2, null);
    }

    public static void post(String str, RequestCallback2 requestCallback2) {
        post(str, requestCallback2, null);
    }

    public static void put(String str, RequestCallback2 requestCallback2) {
        put(str, requestCallback2, null);
    }


    /**
     * Handler-only forms leave the request callback null.
     */
    public static void delete(String str, ResponseHandler responseHandler) {
        delete(str, null, responseHandler);
    }

    public static void get(String str, ResponseHandler responseHandler) {
        // Of all the overloads here, only this GET-with-handler form logs the URL at debug level
        // before delegating.
        Log.d("AliYunLog", "HttpGet:" + str);
        get(str, null, responseHandler);
    }

    public static void head(String str, ResponseHandler responseHandler) {
        head(str, null, responseHandler);
    }

    public static void patch(String str, ResponseHandler responseHandler) {
        patch(str, null, responseHandler);
    }

    public static void post(String str, ResponseHandler responseHandler) {
        post(str, null, responseHandler);
    }

    public static void put(String str, ResponseHandler responseHandler) {
        put(str, null, responseHandler);
    }


    /**
     * The literal 30000L is a long, so these calls bind to the timeout overloads below and not to
     * the builder overloads; it gives 30 seconds each for read, connect and write.
     */
    public static void delete(String str, RequestCallback2 requestCallback2, ResponseHandler responseHandler) {
        delete(str, requestCallback2, 30000L, responseHandler);
    }

    public static void head(String str, RequestCallback2 requestCallback2, ResponseHandler responseHandler) {
        head(str, requestCallback2, 30000L, responseHandler);
    }

    public static void patch(String str, RequestCallback2 requestCallback2, ResponseHandler responseHandler) {
        patch(str, requestCallback2, 30000L, responseHandler);
    }

    public static void post(String str, RequestCallback2 requestCallback2, ResponseHandler responseHandler) {
        post(str, requestCallback2, 30000L, responseHandler);
    }

    public static void put(String str, RequestCallback2 requestCallback2, ResponseHandler responseHandler) {
        put(str, requestCallback2, 30000L, responseHandler);
    }


    /**
     * One timeout in milliseconds covers all three phases; with 30000, reading, connecting and
     * writing may each take up to 30 seconds.
     */
    public static void delete(String str, RequestCallback2 requestCallback2, long timeout, ResponseHandler responseHandler) {
        HttpClient.Builder okHttpClientBuilder = ClientConfig.getInstance().getOkHttpClientBuilder();
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        execute2(Method.DELETE, str, requestCallback2, okHttpClientBuilder, responseHandler);
    }

    public static void get(String str, RequestCallback2 requestCallback2, ResponseHandler responseHandler) {
        get(str, requestCallback2, 30000L, responseHandler);
    }

    /**
     * HEAD with the same timeout setup as delete.
     */
    public static void head(String str, RequestCallback2 requestCallback2, long timeout, ResponseHandler responseHandler) {
        HttpClient.Builder okHttpClientBuilder = ClientConfig.getInstance().getOkHttpClientBuilder();
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        execute2(Method.HEAD, str, requestCallback2, okHttpClientBuilder, responseHandler);
    }

    /**
     * PATCH with the same timeout setup as delete.
     */
    public static void patch(String str, RequestCallback2 requestCallback2, long timeout, ResponseHandler responseHandler) {
        HttpClient.Builder okHttpClientBuilder = ClientConfig.getInstance().getOkHttpClientBuilder();
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        execute2(Method.PATCH, str, requestCallback2, okHttpClientBuilder, responseHandler);
    }

    /**
     * POST with the same timeout setup as delete.
     */
    public static void post(String str, RequestCallback2 requestCallback2, long timeout, ResponseHandler responseHandler) {
        HttpClient.Builder okHttpClientBuilder = ClientConfig.getInstance().getOkHttpClientBuilder();
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        execute2(Method.POST, str, requestCallback2, okHttpClientBuilder, responseHandler);
    }

    /**
     * PUT with the same timeout setup as delete.
     */
    public static void put(String str, RequestCallback2 requestCallback2, long timeout, ResponseHandler responseHandler) {
        HttpClient.Builder okHttpClientBuilder = ClientConfig.getInstance().getOkHttpClientBuilder();
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        execute2(Method.PUT, str, requestCallback2, okHttpClientBuilder, responseHandler);
    }

    /**
     * Every shorter get overload ends here, and thus in GET with a 30000 ms default.
     */
    public static void get(String str, RequestCallback2 requestCallback2, long timeout, ResponseHandler responseHandler) {
        HttpClient.Builder okHttpClientBuilder = ClientConfig.getInstance().getOkHttpClientBuilder();
        okHttpClientBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        okHttpClientBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        execute2(Method.GET, str, requestCallback2, okHttpClientBuilder, responseHandler);
    }


    /**
     * Builder overloads skip timeout setup and use the caller's builder as given, or the default
     * when it is null.
     */
    public static void delete(String str, RequestCallback2 requestCallback2, HttpClient.Builder builder, ResponseHandler responseHandler) {
        execute2(Method.DELETE, str, requestCallback2, builder, responseHandler);
    }

    public static void head(String str, RequestCallback2 requestCallback2, HttpClient.Builder builder, ResponseHandler responseHandler) {
        execute2(Method.HEAD, str, requestCallback2, builder, responseHandler);
    }

    public static void patch(String str, RequestCallback2 requestCallback2, HttpClient.Builder builder, ResponseHandler responseHandler) {
        execute2(Method.PATCH, str, requestCallback2, builder, responseHandler);
    }

    public static void post(String str, RequestCallback2 requestCallback2, HttpClient.Builder builder, ResponseHandler responseHandler) {
        execute2(Method.POST, str, requestCallback2, builder, responseHandler);
    }

    public static void put(String str, RequestCallback2 requestCallback2, HttpClient.Builder builder, ResponseHandler responseHandler) {
        execute2(Method.PUT, str, requestCallback2, builder, responseHandler);
    }

    /**
     * A literal null third argument binds to this overload, since null cannot convert to the long
     * timeout parameter.
     */
    public static void get(String str, RequestCallback2 requestCallback2, HttpClient.Builder builder, ResponseHandler responseHandler) {
        execute2(Method.GET, str, requestCallback2, builder, responseHandler);
    }
}
