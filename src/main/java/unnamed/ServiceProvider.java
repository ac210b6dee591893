package unnamed;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/** Builds the backend services. */
public final class ServiceProvider {
    private static VideoService videoService;

    private ServiceProvider() {
    }

    public static synchronized VideoService getVideoService() {
        if (videoService == null) {
            videoService = new Retrofit.Builder()
                    .baseUrl(System.getProperty("backend.url", "https://api.app.example") + "/")
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(VideoService.class);
        }
        return videoService;
    }
}
