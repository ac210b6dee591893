package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selnolix.router.bean.APPInfo;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The app search tab's results: the store's apps for the keyword. Each answer is also posted as the
 * app result of the search (SearchEvent type 1, search type 1) and its state shown on the page.
 */
public class AppDataSource implements ListDataSource<List<APPInfo>> {
    private final SearchPageView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String keyword;

    public AppDataSource(SearchPageView view) {
        this.view = view;
    }

    public void setSearchKeyWord(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public List<APPInfo> refresh() {
        final String word = keyword;
        main.post(view::showLoading);
        ResponseData<List<APPInfo>> answer = ModelSearchApi.searchApps(word);
        final boolean failed = answer == null || !answer.isSuccessful();
        final List<APPInfo> apps = failed ? null : answer.getData();
        EventBus.getDefault().post(new SearchEvent(word, 1, apps, failed));
        main.post(() -> {
            if (failed) {
                view.showNetworkError();
            } else if (apps.isEmpty()) {
                view.showFail();
            } else {
                view.showSuccess();
            }
        });
        return apps;
    }
}
