package unnamed;

import com.selnolix.MultiScreen.update.UpdateAppInfo;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the update description (XML) on an io thread and hands the parsed info to the subscriber on
 * the main thread.
 */
public class UpdateRequestLoader {
    private static final UpdateRequestLoader INSTANCE = new UpdateRequestLoader();
    private final OkHttpClient client = new OkHttpClient();

    public static UpdateRequestLoader getInstance() {
        return INSTANCE;
    }

    public Subscription loadMultiScreenUpdate(String url, Subscriber<UpdateAppInfo> subscriber) {
        return Observable.fromCallable(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("update info: HTTP " + response.code());
                }
                return SelfUpdateManager.parseUpdateAppInfo(response.body().string());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
