package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnolix.MultiScreen.data.entity.video.Classify2VideoModel;
import com.selnolix.MultiScreen.microEyeshot.data.DiscoverXMLParser;
import com.selnolix.kkmultiScreen.data.entity.video.DiscoverEntity;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The video service's lists for the model video pages (written from their callers): fetched off the main thread, answered on it. */
public class VideoDataManager {
    private static final VideoDataManager INSTANCE = new VideoDataManager();

    public static VideoDataManager getInstance() {
        return INSTANCE;
    }

    /** The hot people by category: each VideoItemInfo is a category's title and its people. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void getClassifyPeople(Subscriber<List<VideoItemInfo>> subscriber) {
        Type type = new TypeToken<List<VideoItemInfo<List<Person>>>>() { }.getType();
        Observable<List<VideoItemInfo>> people = (Observable) get(baseUrl() + "/video/hotPeopleClassify", type);
        people.subscribe(subscriber);
    }

    /** A page of a second-level category's videos, at the address the category page holds (the page number last). */
    public Observable<Classify2VideoModel> getSelnolixClassifyVideo(String url) {
        return get(url, Classify2VideoModel.class);
    }

    /** A page of the friends' videos on the micro-video service (XML, read by DiscoverXMLParser). */
    public Observable<VideoItemInfo<List<DiscoverEntity>>> getDiscovery(String url) {
        return Observable.fromCallable(() -> {
            try (Response response = ApiClient.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                DiscoverXMLParser parser = new DiscoverXMLParser();
                parser.parse(response.body().byteStream());
                VideoItemInfo<List<DiscoverEntity>> page = new VideoItemInfo<>();
                page.setmSuccessful(parser.isSuccessful());
                page.setmTotal(parser.getCount());
                page.setNum(parser.getPagecount());
                page.setmData(parser.getDiscoverList() == null ? new java.util.ArrayList<>() : parser.getDiscoverList());
                return page;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static String baseUrl() {
        return System.getProperty("backend.url", "http://video-cdn.example");
    }

    static <T> Observable<T> get(String url, Type type) {
        return Observable.fromCallable(() -> {
            try (Response response = ApiClient.CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                return new Gson().<T>fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
