/*
 * Sends GET and POST requests through one shared OkHttpClient and parses each response body with
 * Gson into the caller's class. The Observable variants wrap a nested ObservableOnSubscribe that
 * runs a blocking call when subscribed, then emits the parsed value and completes, or emits the
 * exception as an error. The Sync variants block the calling thread and return the parsed object,
 * or null after logging a failure. POST bodies go out as application/json, and the WithToken
 * variants add the token as the Authorization header. Every call passes through RetryInterceptor,
 * which repeats requests whose responses are not successful.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * HTTP请求工具类
 * <p>
 * 基于OkHttp进行GET和POST请求，异步请求封装为RxJava {@link Observable}，同步请求直接返回结果，响应均自动进行JSON转换
 * <p>
 * 参数：<br />
 * url:String - 请求地址<br />
 * param:String - POST的参数<br />
 * token:String - Authorization请求头<br />
 * clazz:Class<T> - JSON转换的目标类型<br />
 */

public final class HttpHelper{

    /**
     * 实例对象
     */
    public static final HttpHelper INSTANCE = new HttpHelper();

    /**
     * 标签
     */
    public static final String TAG = "p32";

    /**
     * 连接超时5秒，连接失败时重试，响应不成功时由拦截器最多重试3次
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(5, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new RetryInterceptor(3))
            .build();

    /**
     * 获取HTTP返回的 *{@link Observable}*
     */
    public final <T> Observable<T> getHttp(final String url, final Class<T> clazz){
        // Nothing is sent until the Observable is subscribed, and each subscription makes its own
        // request on the subscribing thread, because the subscriber uses a blocking execute.
        return Observable.create(new GetHttpSubscriber<>(url, clazz));
    }

    /**
     * 获取HTTP返回的数据，同步等待，直到请求返回，将自动进行JOSN转换
     */
    public final <T> T getHttpSync(String url, Class<T> clazz){
        // Stays null if the request, the body read or the parsing throws, so callers must treat
        // null as failure; a response still unsuccessful after retries has its body handed to Gson
        // like any other.
        T t = null;
        Log.d(TAG, "url: " + url);

        final Request request = new Request.Builder().url(url).build();
        // Resources close in reverse order, body first and then response, even when parsing
        // throws.
        try(final Response response = CLIENT.newCall(request).execute();final ResponseBody body = response.body()){
            String json = body.string();
            Log.d(TAG, "getHttp Response: " + json);

            t = JsonHolder.GSON.fromJson(json, clazz);
        }catch(Exception e){
            Log.d(TAG, "getHttp " + url + " error ---> " + e);
        }
        return t;
    }

    public final <T> T getHttpSyncWithToken(String url, String token, Class<T> clazz){
        T t = null;
        Log.d(TAG, "url: " + url);

        // The token is sent exactly as given as the Authorization value, so any scheme prefix must
        // already be part of it.
        Request request = new Request.Builder().url(url).addHeader("Authorization", token).build();
        try(Response response = CLIENT.newCall(request).execute();final ResponseBody body = response.body()){
            String json = body.string();
            Log.d(TAG, "getHttp Response: " + json);

            t = JsonHolder.GSON.fromJson(json, clazz);
        }catch(Exception e){
            Log.d(TAG, "getHttp " + url + " error ---> " + e);
        }

        return t;
    }

    /**
     * POST请求的订阅逻辑，结果或错误发送给emitter
     */
    public static final class PostHttpSubscriber<T> implements ObservableOnSubscribe<T>{

        public final String url;
        public final String param;
        public final Class<T> clazz;

        public PostHttpSubscriber(String url, String param, Class<T> clazz){
            this.url = url;
            this.param = param;
            this.clazz = clazz;
        }

        @Override
        public final void subscribe(ObservableEmitter<T> emitter){
            // Throws NullPointerException at once when emitter is null, before any request is
            // built.
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            Log.d(TAG, "url: " + url);
            Log.d(TAG, "params: " + param);

            // The param string is sent unchanged as the JSON body and is not checked here.
            RequestBody body = RequestBody.Companion.create(MediaType.Companion.parse("application/json"), param);

            Request request = new Request.Builder().url(url).post(body).build();
            try(Response response = CLIENT.newCall(request).execute();final ResponseBody responseBody = response.body()){
                String json = responseBody.string();
                Log.d(TAG, "postHttp Response: " + json);

                // onNext is followed by onComplete; an exception from the read or from parsing
                // skips both and goes to onError instead.
                emitter.onNext(JsonHolder.GSON.fromJson(json, clazz));
                emitter.onComplete();

                Unit unit = Unit.INSTANCE;

            }catch(Exception e){
                Log.d(TAG, "postHttp ---> " + e.getMessage());
                // Any Exception from the call, the body read or parsing ends the stream with this
                // error, so subscribers need an error handler.
                emitter.onError(e);
            }
        }
    }

    /**
     * POST数据到指定网址，返回 *{@link Observable}*，返回值自动JSON化
     */
    public final <T> Observable<T> postHttp(final String url, final String param, final Class<T> clazz){
        return Observable.create(new PostHttpSubscriber<>(url, param, clazz));
    }

    /**
     * POST数据到指定网址，返回值自动JSON化
     */
    public final <T> T postHttpSync(String url, String param, Class<T> clazz){
        // Null is returned when anything in the try block throws, and only the exception message
        // is logged.
        T t = null;
        Log.d(TAG, "url: " + url);
        Log.d(TAG, "params: " + param);

        RequestBody body = RequestBody.Companion.create(MediaType.Companion.parse("application/json"), param);

        Request request = new Request.Builder().url(url).post(body).build();
        try(Response response = CLIENT.newCall(request).execute();final ResponseBody responseBody = response.body()){
            String json = responseBody.string();
            Log.d(TAG, "postHttp Response: " + json);

            t = JsonHolder.GSON.fromJson(json, clazz);
        }catch(Exception e){
            Log.d(TAG, "postHttp ---> " + e.getMessage());
        }

        return t;
    }

    /**
     * POST数据到指定网址，返回值自动JSON化
     */
    public final <T> T postHttpSyncWithToken(String url, String param, String token, Class<T> clazz){
        T t = null;
        Log.d(TAG, "url: " + url);
        Log.d(TAG, "params: " + param);

        RequestBody body = RequestBody.Companion.create(MediaType.Companion.parse("application/json"), param);

        Request request = new Request.Builder().url(url).post(body).addHeader("Authorization", token).build();
        try(Response response = CLIENT.newCall(request).execute();final ResponseBody responseBody = response.body()){
            String json = responseBody.string();
            Log.d(TAG, "postHttp Response: " + json);

            t = JsonHolder.GSON.fromJson(json, clazz);
        }catch(Exception e){
            Log.d(TAG, "postHttp ---> " + e.getMessage());
        }

        return t;
    }

    /**
     * GET请求的订阅逻辑，结果或错误发送给emitter
     */
    public static final class GetHttpSubscriber<T> implements ObservableOnSubscribe<T>{

        public final String url;
        public final Class<T> clazz;

        public GetHttpSubscriber(String url, Class<T> clazz){
            this.url = url;
            this.clazz = clazz;
        }

        @Override
        public final void subscribe(ObservableEmitter<T> emitter){
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            Log.d(TAG, "url: " + url);

            // Same flow as PostHttpSubscriber but with a plain GET; a new Request is built on
            // every subscription, so resubscribing repeats the call.
            Request request = new Request.Builder().url(url).build();
            try(Response response = CLIENT.newCall(request).execute();final ResponseBody body = response.body()){

                String json = body.string();
                Log.d(TAG, "getHttp Response: " + json);

                emitter.onNext(JsonHolder.GSON.fromJson(json, clazz));
                emitter.onComplete();

                Unit unit = Unit.INSTANCE;
            }catch(Exception e){
                Log.d(TAG, "getHttp ---> " + e.getMessage());
                emitter.onError(e);
            }
        }
    }

    /**
     * 重试拦截器，响应不成功时重新发起请求
     */
    public static final class RetryInterceptor implements Interceptor{

        /**
         * Number of extra attempts after the first; with 3, a request is sent at most four times.
         */
        public final int maxRetries;
        public int retryCount;

        public RetryInterceptor(int maxRetries){
            this.maxRetries = maxRetries;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException{
            Intrinsics.checkNotNullParameter(chain, "chain");
            Request request = chain.request();
            // 每个请求重新计算重试次数
            int retryCount = 0;
            // The first attempt happens outside the loop, so a maxRetries of 0 means exactly one
            // attempt.
            Response response = chain.proceed(request);

            // Example with maxRetries 3: responses 500, 500, 200 stop after two retries and return
            // the 200, while four failures in a row return the fourth failed response.
            while(!response.isSuccessful() && retryCount < maxRetries){
                retryCount++;
                // Each discarded response is closed before proceeding again, releasing its
                // connection; only the last response, successful or not, reaches the caller.
                response.close();
                // An IOException from proceed is not caught here, so it ends the retry loop and
                // propagates to the caller.
                response = chain.proceed(request);
            }

            return response;
        }
    }
}
