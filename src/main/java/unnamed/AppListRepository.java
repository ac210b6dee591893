package unnamed;

import com.selnolix.multiscreen.app_manager.bean.APPTVParse;
import com.selnolix.router.bean.APPInfo;

import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The TV's app lists, read from the XML files its HTTP server holds (installed apps, removable
 * apps) and parsed by APPTVParse; the subscriber hears the result on the main thread.
 */
public final class AppListRepository {
    private static final AppListRepository INSTANCE = new AppListRepository();
    private final OkHttpClient client = new OkHttpClient();

    public static AppListRepository getInstance() {
        return INSTANCE;
    }

    public void loadInstalled(String url, Subscriber<Map<String, APPInfo>> subscriber) {
        Observable.fromCallable(() -> new APPTVParse().installedParse(fetch(url)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    public void loadUninstall(String url, Subscriber<List<APPInfo>> subscriber) {
        Observable.fromCallable(() -> new APPTVParse().uninstallParse(fetch(url)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    private String fetch(String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body().string();
        }
    }
}
