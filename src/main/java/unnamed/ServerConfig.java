/*
 * Picks server base addresses by a mutable environment switch and builds the shared Retrofit
 * client that service interfaces come from. The holder's Retrofit and OkHttp client are created
 * once, while each service lookup rebuilds Retrofit against the account address current at that
 * moment, so changing the environment takes effect on the next lookup.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 文件描述:服务器配置类，这里配置不同环境的服务器地址
 */
public class ServerConfig {

    // 服务器环境
    public static int environment = 1;

    public static String getServerAddress() {
        String address = "";
        // Environment 0 gives a fixed test address, 1 reads the backend.url system property with a
        // fallback, and 2 or any other value gives a fixed address; each ends in the same path
        // suffix.
        switch (environment) {
            case 0:
                address = "http://test.app.example/INTEF/MOBILE/";
                break;
            case 1:
                address = System.getProperty("backend.url", "http://nontv.app.example") + "/INTEF/MOBILE/";
                break;
            case 2:
            default:
                address = "http://203.0.113.52:8080/INTEF/MOBILE/";
                break;
        }

        return address;
    }


    public static String getAccountAddress() {
        String address = "";

        switch (environment) {
            case 0:
                address = "https://testaccount.app.example/";
                break;
            case 1:
            // The same backend.url property feeds getServerAddress, so when it is set both
            // addresses share one host and differ only in suffix.
            address = System.getProperty("backend.url", "https://account.vendor.example") + "/";
                break;
            // Environments other than 0 and 1 leave the address as initialized.
            default:
                break;
        }

        return address;
    }

    /**
     * Retrofit 对象, 全局维护一份
     */
    public static class RetrofitHolder {
        public static final Retrofit retrofit;

        /**
         * Level NONE keeps the interceptor in the chain but logs nothing.
         */
        public static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);

        public static final OkHttpClient okHttpClient;

        static {
            // The static block runs once, on first use of RetrofitHolder.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(getAccountAddress())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

        public static Retrofit getRetrofit() {
            // The account address is read on each call, so a changed setting reaches the next call.
            return retrofit.newBuilder().baseUrl(getAccountAddress()).build();
        }
    }

    // ------------服务接口对象区--------------------------------------------------------------------

    public static LoginService getLoginService() {
        // Each call builds a new Retrofit copy and a new service proxy.
        return RetrofitHolder.getRetrofit().create(LoginService.class);
    }

}
