package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/** The services of the toolbox's web page: the advert monitor report (a full URL per call). */
public final class ApiServices {
    private ApiServices() {
    }

    public interface AdvertService {
        @GET
        Observable<ApiResponse> reportAdvertPush(@Url String url);
    }

    /** Built per call: the base address is only Retrofit's required one and read from the setting. */
    public static AdvertService getAdvertService() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("backend.url", "https://api.app.example") + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AdvertService.class);
    }
}
