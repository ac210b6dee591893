/*
 * Wraps one shared OkHttp client that fetches a URL or posts a JSON string and turns the reply
 * body into an object of a given class with the Gson from JsonHolder. Each request has a blocking
 * form and an Observable form. The blocking form returns the object, or null after any exception.
 * The Observable form's GetSubscribe or PostSubscribe does the same steps when subscribed and
 * emits one value or the error. Every request passes through RetryInterceptor, and a Retrofit
 * service built on the same client adds one raw GET.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public final class ApiClient {
    public static final ApiClient INSTANCE = new ApiClient();
    public static final String TAG = "b42";

    /**
     * Built once and shared by every request here, so they share its connection pool and settings;
     * connecting gives up after five seconds, and RetryInterceptor's retries happen inside one
     * call, so callers only see the final response.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(new RetryInterceptor(3))
            .build();

    public final <T> Observable<T> getHttp(final String url, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(url, "url");
        // Nothing is sent here: the returned Observable is cold, and each subscription makes its
        // own request on the subscribing thread, because GetSubscribe blocks on execute.
        return Observable.create(new GetSubscribe<>(url, clazz));
    }

    /**
     * Blocks the calling thread until the whole reply is read, so it must not be called on the
     * Android main thread.
     */
    public final <T> T getHttpSync(final String url, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(url, "url");
        Log.d(TAG, "url: " + url);
        Request request = new Request.Builder().url(url).build();
        T result = null;
        try {
            // The body is read even for a non-2xx status: after retries the last failed response
            // comes back here, and its error body is parsed as clazz like any other.
            Response httpResponse = CLIENT.newCall(request).execute();
            Throwable responseError = null;

            try {
                ResponseBody s = httpResponse.body();
                Throwable bodyError = null;
                try {
                    // A missing body makes checkNotNull throw, and the outer catch turns that into
                    // a null result.
                    Intrinsics.checkNotNull(s);
                    String response = s.string();
                    Log.d(TAG, "getHttp Response: " + response);
                    result = JsonHolder.INSTANCE.getGson().fromJson(response, clazz);
                } catch (Throwable thrown) {
                    bodyError = thrown;
                    throw thrown;
                } finally {
                    // closeFinally closes the body and, when an error is already in flight,
                    // attaches any close failure to it as suppressed instead of replacing it; the
                    // body is closed before the response.
                    CloseableKt.closeFinally(s, bodyError);
                }
            } catch (Throwable thrown) {
                responseError = thrown;
                throw thrown;
            } finally {
                CloseableKt.closeFinally(httpResponse, responseError);
            }

            return result;
        } catch (Exception e) {
            // Only Exception subclasses reach here, so an Error still propagates. result is still
            // null, because it is only assigned after parsing succeeds, so callers must treat null
            // as failure.
            Log.d(TAG, "getHttp " + url + " error ---> " + e);
            return result;
        }
    }

    public final <T> Observable<T> postHttp(final String url, final String param, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(param, "param");
        return Observable.create(new PostSubscribe<>(url, param, clazz));
    }

    public final <T> T postHttpSync(final String url, final String param, Class<T> clazz) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(param, "param");
        Log.d(TAG, "url: " + url);
        Log.d(TAG, "params: " + param);
        // param is sent unchanged as the request body with an application/json content type; it is
        // not checked to be valid JSON here.
        RequestBody requestBody = RequestBody.Companion.create((MediaType.Companion.parse("application/json")), param);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        T result = null;
        try {
            Response httpResponse = CLIENT.newCall(request).execute();
            Throwable responseError = null;

            try {
                ResponseBody s = httpResponse.body();
                Throwable bodyError = null;
                try {
                    Intrinsics.checkNotNull(s);
                    String response = s.string();
                    Log.d(TAG, "postHttp Response: " + response);
                    result = JsonHolder.INSTANCE.getGson().fromJson(response, clazz);
                } catch (Throwable thrown) {
                    bodyError = thrown;
                    throw thrown;
                } finally {
                    CloseableKt.closeFinally(s, bodyError);
                }
            } catch (Throwable thrown) {
                responseError = thrown;
                throw thrown;
            } finally {
                CloseableKt.closeFinally(httpResponse, responseError);
            }

            return result;
        } catch (Exception e) {
            Log.d(TAG, "postHttp ---> " + e.getMessage());
            return result;
        }
    }

    public static final class RetryInterceptor implements Interceptor {

        /**
         * Counts extra attempts beyond the first, so a value of 3 allows up to 4 calls for one
         * request.
         */
        public final int maxRetries;

        public int retryCount;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Intrinsics.checkNotNullParameter(chain, "chain");

            Request request = chain.request();
            Response response = chain.proceed(request);
            int retries = 0;

            // Repeats the request while it fails, up to maxRetries times for each request
            while (!response.isSuccessful() && retries < this.maxRetries) {
                // Example with maxRetries 3 and a server that answers 500 every time: calls 2, 3
                // and 4 raise retries to 3, the loop stops, and the fourth 500 response is
                // returned. An IOException from proceed is not caught and leaves the loop by
                // propagating.
                ++retries;
                // The failed response must be closed before proceeding again, or its connection
                // stays held.
                response.close();
                response = chain.proceed(request);
            }

            return response;
        }

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }
    }

    /**
     * Keeps postHttp's arguments until subscription; subscribing to the same Observable again
     * posts again.
     */
    public static final class PostSubscribe<T> implements ObservableOnSubscribe<T> {
        public final String url;
        public final String param;
        public final Class<T> clazz;

        @Override
        public final void subscribe(ObservableEmitter<T> emitter) {
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            Log.d(TAG, "url: " + url);
            Log.d(TAG, "params: " + param);
            RequestBody requestBody = RequestBody.Companion.create(
                    (MediaType.Companion.parse("application/json")), param);
            Request request = new Request.Builder()
                    .url(url).post(requestBody).build();
            try {
                Response httpResponse = CLIENT.newCall(request).execute();
                Throwable responseError = null;

                try {
                    ResponseBody s = httpResponse.body();
                    Throwable bodyError = null;
                    try {
                        Intrinsics.checkNotNull(s);
                        String response = s.string();
                        Log.d(TAG, "postHttp Response: " + response);
                        // onComplete follows onNext only when parsing and delivery succeed; a
                        // failure before or during emission skips both and reaches onError below
                        // instead.
                        emitter.onNext(JsonHolder.INSTANCE.getGson().fromJson(response, clazz));
                        emitter.onComplete();
                    } catch (Throwable thrown) {
                        bodyError = thrown;
                        throw thrown;
                    } finally {
                        CloseableKt.closeFinally(s, bodyError);
                    }
                } catch (Throwable thrown) {
                    responseError = thrown;
                    throw thrown;
                } finally {
                    CloseableKt.closeFinally(httpResponse, responseError);
                }
            } catch (Exception e) {
                Log.d("b42", "postHttp ---> " + e.getMessage());
                // The exception goes to the subscriber's onError instead of being thrown, so an
                // Observable subscriber with no error handler will not get a null value the way
                // getHttpSync's caller does.
                emitter.onError(e);
            }
        }

        public PostSubscribe(String url, String param, Class<T> clazz) {
            this.url = url;
            this.param = param;
            this.clazz = clazz;
        }
    }

    public static final class GetSubscribe<T> implements ObservableOnSubscribe<T> {
        public final String url;
        public final Class<T> clazz;

        /**
         * Same steps as PostSubscribe.subscribe, but for a GET with no body.
         */
        @Override
        public final void subscribe(ObservableEmitter<T> emitter) {
            Intrinsics.checkNotNullParameter(emitter, "emitter");
            Log.d(TAG, "url: " + url);
            Request request = new Request.Builder().url(url).build();
            try {
                Response httpResponse = CLIENT.newCall(request).execute();
                Throwable responseError = null;

                try {
                    ResponseBody s = httpResponse.body();
                    Throwable bodyError = null;
                    try {
                        Intrinsics.checkNotNull(s);
                        String response = s.string();
                        Log.d(TAG, "getHttp Response: " + response);
                        emitter.onNext(JsonHolder.INSTANCE.getGson().fromJson(response, clazz));
                        emitter.onComplete();
                    } catch (Throwable thrown) {
                        bodyError = thrown;
                        throw thrown;
                    } finally {
                        CloseableKt.closeFinally(s, bodyError);
                    }
                } catch (Throwable thrown) {
                    responseError = thrown;
                    throw thrown;
                } finally {
                    CloseableKt.closeFinally(httpResponse, responseError);
                }
            } catch (Exception e) {
                Log.d(TAG, "getHttp ---> " + e.getMessage());
                emitter.onError(e);
            }
        }

        public GetSubscribe(String url, Class<T> clazz) {
            this.url = url;
            this.clazz = clazz;
        }
    }

    /** The other version's live and cloud requests; the Baidu cloud page asks for a file's m3u8 with its cookie. */
    public interface LiveService {
        @GET
        Observable<ResponseBody> getBaiduYunM3U8(@Url String url, @Header("Cookie") String cookie);
    }

    /** Each request names its whole URL, so the base URL is never used. */
    public static LiveService getLiveService() {
        // Builds a new Retrofit instance on each call. It uses CLIENT, so the retry interceptor
        // and connect timeout also apply, and the RxJava2 adapter lets the service method return
        // an Observable.
        return new Retrofit.Builder().baseUrl("http://localhost/").client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(LiveService.class);
    }
}
