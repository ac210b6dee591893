/*
 * Builds OkHttp requests from form maps or JSON objects and runs them synchronously with retries,
 * returning an HttpResult holding the response body text. The constructor builds one shared client
 * with 3-second connect and read timeouts, logging through the inner HttpLogger. Each sCallHttp
 * variant checks the URL and builds its request once with the matching builder. It then executes
 * that request up to retryCount + 1 times until it gets a successful status, and marks the result
 * failed when no body text was read. conType 1 means POST; any other value sends a GET with the
 * parameters in the query string.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

public class HttpClientHelper {
    /**
     * Created once in the constructor and reused by every call method.
     */
    public OkHttpClient client;
    public HttpClientHelper(){
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs the headers and full request and response bodies of each call.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }
    public class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override public void log(String message) {
            // Each line the interceptor produces goes to the debug log under a fixed tag.
            AppLogUtil.d("http：：：", message);
        }
    }

    public final FormBody buildFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (null == params) {
            return builder.build();
        }
        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            String key = stringStringEntry.getKey();
            String value = params.get(key);
            // Entries with an empty or null key or value are skipped, so a map holding only empty
            // values yields an empty form body.
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                builder.add(key,value);
            }
        }
        return builder.build();
    }

    public final String buildQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (null == params) {
            return sb.toString();
        }

        for (Map.Entry<String, String> stringStringEntry : params.entrySet()) {
            String key = stringStringEntry.getKey();
            String value = params.get(key);
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                sb.append('&');
                sb.append(key);
                sb.append('=');
                sb.append(value);
            }
        }
        // For {a="1", b=""} the builder holds "&a=1"; the leading '&' is dropped and '?'
        // prepended, giving "?a=1", while an empty builder returns "" so the URL is left
        // unchanged.
        if(sb.length() == 0) return "";
        return '?' + sb.substring(1, sb.length());
    }

    public final String buildQueryStringFromJson(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        if (null == json) {
            return sb.toString();
        }
        Iterator<String> jsonIter = json.keys();
        while (jsonIter.hasNext()) {
            String key = jsonIter.next();
            // optString turns non-string values into text, so 5 becomes "5".
            String value = json.optString(key);
            if(!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
                sb.append('&');
                sb.append(key);
                sb.append('=');
                sb.append(value);
            }
        }
        if(sb.length() == 0) return "";
        return '?' + sb.substring(1, sb.length());
    }

    public final Request buildGetOrPostRequest(String url, Map<String, String> params, int conType) {
        Request request;
        // conType 1 posts params as a form body; any other value appends them to the URL as a
        // query string.
        if (conType == 1) {
            FormBody body = buildFormBody(params);
            request = new Request.Builder().url(url).post(body).build();
        } else {
            String fullUrl = url + buildQueryString(params);
            request = new Request.Builder().url(fullUrl).build();
        }
        return request;
    }

    public final Request buildJsonRequest(String url, JSONObject json, int conType) {
        Request request;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        // For POST the JSON text is the body; otherwise its top-level keys and values become the
        // query string.
        if (conType == 1) {
            request = new Request.Builder().url(url).post(body).build();
        } else {
            String fullUrl = url + buildQueryStringFromJson(json);
            request = new Request.Builder().url(fullUrl).build();
        }
        return request;
    }

    public final Request buildJsonRequestWithHeaders(String url, JSONObject json, int conType, Map<String,String> map) {
        Request request;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                json.toString());
        if (conType == 1) {
            // Headers.of turns the map into the full header set of the request.
            request = new Request.Builder().url(url).headers(Headers.of(map)).post(body).build();
        } else {
            String fullUrl = url + buildQueryStringFromJson(json);
            request = new Request.Builder().url(fullUrl).headers(Headers.of(map)).build();
        }
        return request;
    }

    public final String readBody(Response response) {
        // A null response gives null, and a read failure is logged and also gives null; the
        // callers treat either as empty data.
        if(response == null) return null;
        String result = null;
        try {
            // string() reads the whole body and closes it, so a response body can be read only
            // once.
            result = response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            AppLogUtil.i(e.getMessage());
        }
        return result;
    }

    /**
     * @param conType   0:get  1:post
     */
    public HttpResult<String> sCallHttp(String url, Map<String, String> params, int conType, int retryCount) {
        HttpResult<String> result = new HttpResult<>();
        Response response = null;
        // This code is reported when no body arrives and no IOException occurred; after a failed
        // attempt it is replaced by that exception's message.
        String error = "10003";
        // A negative retry count is treated as zero, so at least one attempt is always made.
        int maxRetry = Math.max(retryCount, 0);

        // HttpUrl.parse returns null for malformed or non-http(s) URLs; the request is then never
        // sent and code "10002" is returned.
        if (HttpUrl.parse(url) == null) {
            AppLogUtil.i(url, "===url 错误");
            return result.setData(false, "10002", null);
        }

        Request request = buildGetOrPostRequest(url, params, conType);

        AppLogUtil.i("CallHttp", "::Get " + "request", ":: request=", request.toString());

        // Starting at -1 means retryCount 2 runs the loop for i = 0, 1, 2, which is at most three
        // attempts, stopping early on the first 2xx response.
        int i = -1;

        while (!result.success && i < maxRetry) {
            i++;
            try {
                response = client.newCall(request).execute();
                // A non-2xx status leaves success false so the loop retries, but data still holds
                // that response's body.
                result.success = response.isSuccessful();
                result.code = "1";
                result.data = readBody(response);

                AppLogUtil.i("CallHttp", "::" + (result.success ? "Success" : "Error"), ":: request=",
                        request.toString(), ", result=", result.data);

            } catch (IOException e) {
                e.printStackTrace();
                error = e.getMessage();
                AppLogUtil.i("CallHttp", "::" + "Error", ":: request=",
                        request.toString(), ", error=", error);
            }
        }
        // Empty data marks the result failed even after a 2xx status; a final non-2xx attempt that
        // did return a body keeps code "1" with success false.
        if (TextUtils.isEmpty(result.data)) {
            result.success = false;
            result.code = error;
        }
        return result;
    }


    /**
     * @param json      request body
     * @param map       request headers
     * @param conType   0:get  1:post
     */
    public HttpResult<String> sCallHttpWithAuth(String url, JSONObject json,Map<String, String> map, int conType, int retryCount) {
        HttpResult<String> result = new HttpResult<>();
        Response response = null;
        String error = "10003";
        int maxRetry = Math.max(retryCount, 0);

        if (HttpUrl.parse(url) == null) {
            AppLogUtil.i(url, "===url 错误");
            return result.setData(false, "10002", null);
        }

        // Same flow as the map-based sCallHttp, but the JSON becomes the body or query string and
        // map supplies the request headers.
        Request request = buildJsonRequestWithHeaders(url, json, conType, map);

        AppLogUtil.i("CallHttp", "::Get " + "request", ":: request=", request.toString());

        int i = -1;

        // Same attempt count as above: retryCount + 1 tries at most, ending on the first 2xx
        // response.
        while (!result.success && i < maxRetry) {
            i++;
            try {
                response = client.newCall(request).execute();
                result.success = response.isSuccessful();
                result.code = "1";
                result.data = readBody(response);

                AppLogUtil.i("CallHttp", "::" + (result.success ? "Success" : "Error"), ":: request=",
                        request.toString(), ", result=", result.data);

            } catch (IOException e) {
                e.printStackTrace();
                error = e.getMessage();
                AppLogUtil.i("CallHttp", "::" + "Error", ":: request=",
                        request.toString(), ", error=", error);
            }
        }
        // Same rule as the other variants: no body text means failure, with the default code or
        // the last exception message.
        if (TextUtils.isEmpty(result.data)) {
            result.success = false;
            result.code = error;
        }
        return result;
    }
    /**
     * @param conType  0:get  1:post
     */
    public HttpResult<String> sCallHttp(String url, JSONObject json, int conType, int retryCount) {
        HttpResult<String> result = new HttpResult<>();
        Response response = null;
        String error = "10003";
        int maxRetry = Math.max(retryCount, 0);

        if (HttpUrl.parse(url) == null) {
            AppLogUtil.i(url, "===url 错误");
            return result.setData(false, "10002", null);
        }

        // Same retry and result handling as the other variants, without custom headers.
        Request request = buildJsonRequest(url, json, conType);

        AppLogUtil.i("CallHttp", "::Get " + "request", ":: request=", request.toString());

        int i = -1;

        while (!result.success && i < maxRetry) {
            i++;
            try {
                response = client.newCall(request).execute();
                result.success = response.isSuccessful();
                result.code = "1";
                result.data = readBody(response);

                AppLogUtil.i("CallHttp", "::" + (result.success ? "Success" : "Error"), ":: request=",
                        request.toString(), ", result=", result.data);

            } catch (IOException e) {
                e.printStackTrace();
                error = e.getMessage();
                AppLogUtil.i("CallHttp", "::" + "Error", ":: request=",
                        request.toString(), ", error=", error);
            }
        }
        // When every attempt threw, data stays null and the code becomes the message of the last
        // exception.
        if (TextUtils.isEmpty(result.data)) {
            result.success = false;
            result.code = error;
        }
        return result;
    }

}
