package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selnolix.MultiScreen.data.entity.live.Channel;
import com.selnolix.kkmultiScreen.base.MyApplication;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Fetches the live platform's channel lists for the live page. The lists fetched last are kept
 * (instance) until the platform changes, when the page clears them.
 */
public class LivePresenter {
    /** The channel lists fetched last (for instancePlatform); null when they must be fetched again. */
    public static LinkedHashMap<String, List<Channel>> instance;
    private static String instancePlatform;

    private final Context context;
    private LiveView view;
    private final ChannelModel model;
    private final Handler main = new Handler(Looper.getMainLooper());

    public LivePresenter(Context context, LiveView view, ChannelModel model) {
        this.context = context;
        this.view = view;
        this.model = model;
    }

    public void fetchChannelList() {
        String platform = MyApplication.getLivePlatform();
        if (instance != null && platform.equals(instancePlatform)) {
            show(instance);
            return;
        }
        view.showLoading();
        new Thread(() -> {
            try {
                LinkedHashMap<String, List<Channel>> channels = model.loadChannels(platform);
                main.post(() -> {
                    instance = channels;
                    instancePlatform = platform;
                    show(channels);
                });
            } catch (Exception e) {
                // the page stays in its loading state, whose retry fetches again
                Logger.e("LivePresenter", "channels: " + e);
            }
        }).start();
    }

    private void show(LinkedHashMap<String, List<Channel>> channels) {
        if (view != null) {
            view.showSuccess(channels, ConfigManager.getInstance().getWeishiCategory(context));
        }
    }

    public void onDestroy() {
        view = null;
    }
}
