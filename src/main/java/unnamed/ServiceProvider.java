package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** Builds the backend services. */
public final class ServiceProvider {
    /** Every call names its full URL (ApiEndpoints), so the base address is only Retrofit's required one. */
    public static final VideoService videoService = new Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", "https://api.app.example") + "/")
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(VideoService.class);

    private ServiceProvider() {
    }

    public static VideoService getVideoService() {
        return videoService;
    }
}
