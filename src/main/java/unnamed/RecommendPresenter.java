package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.selnolix.kkmultiScreen.base.MyApplication;

import java.util.List;

/**
 * Loads the recommended channels of the live platform in use for the recommended tab. The list
 * loaded last is kept and shown again unless a reload is asked for.
 */
public class RecommendPresenter {
    private static List<RecommendChannel> loaded;
    private static String loadedPlatform;

    private final RecommendView view;
    private final Context context;
    private final RecommendModel model;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RecommendPresenter(RecommendView view, Context context, RecommendModel model) {
        this.view = view;
        this.context = context;
        this.model = model;
    }

    public void loadData(boolean reload) {
        if (!reload && loaded != null && MyApplication.getLivePlatform().equals(loadedPlatform)) {
            view.showSuccess(loaded);
            return;
        }
        view.showLoading();
        loadRecommendChannels();
    }

    public void loadRecommendChannels() {
        String platform = MyApplication.getLivePlatform();
        new Thread(() -> {
            try {
                List<RecommendChannel> channels = model.loadRecommendChannels(platform);
                main.post(() -> {
                    loaded = channels;
                    loadedPlatform = platform;
                    view.showSuccess(channels);
                });
            } catch (Exception e) {
                Logger.e("RecommendPresenter", "recommend: " + e);
                main.post(() -> {
                    if (isOnline()) {
                        view.showFail();
                    } else {
                        view.showNetdisconn();
                    }
                });
            }
        }).start();
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
