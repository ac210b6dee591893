package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selnolix.router.bean.APPInfo;

import java.util.List;

/** The apps of one store category (the categoryId is the store's category name), with its load state shown on the page. */
public class CategoryDataSource implements ListDataSource<List<APPInfo>> {
    private final LoadStateView view;
    private final String categoryId;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CategoryDataSource(LoadStateView view, String channel, String categoryId) {
        this.view = view;
        this.categoryId = categoryId;
    }

    @Override
    public List<APPInfo> refresh() {
        main.post(view::showLoading);
        ResponseData<List<APPInfo>> answer = ModelSearchApi.categoryApps(categoryId);
        final boolean failed = answer == null || !answer.isSuccessful();
        main.post(failed ? view::showFailed : view::showSuccess);
        return failed ? null : answer.getData();
    }
}
