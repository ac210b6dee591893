/*
 * Builds one shared Retrofit instance that parses JSON with Gson and adapts calls to RxJava types.
 * It sits on an HTTP client with a 15-second connect timeout and full-body request logging.
 * getAppManagerService creates a new JsonHttpApi proxy from that instance on every call.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    public static JsonHttpApi getAppManagerService() {
        return RetrofitHolder.getRetrofit().create(JsonHttpApi.class);
    }

    /**
     * The holder's static fields are built in declaration order when the class is first used, so
     * the interceptor and client exist before the Retrofit builder reads them.
     */
    public static class RetrofitHolder {

        /**
         * okHttp的BODY类型的日志拦截器
         */
        public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.BODY);

        public static final HttpClient okHttpClient = new HttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

        /** retrofit的实例 */
        public static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/app/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        /** 对外公有的获取retrofit实例的方法 */
        public static Retrofit getRetrofit() {
            return retrofit;
        }

    }

    public static Retrofit getRetrofitInstance() {
        return RetrofitHolder.getRetrofit();
    }

}
