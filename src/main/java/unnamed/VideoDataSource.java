package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The video search tab's results for the keyword. Each answer is also posted as the video result
 * of the search (SearchEvent type 1, search type 0) and its state shown on the page.
 */
public class VideoDataSource implements ListDataSource<List<SearchResultVideoCate>> {
    private final SearchPageView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile String keyword;

    public VideoDataSource(SearchPageView view) {
        this.view = view;
    }

    public void setSearchKeyWord(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public List<SearchResultVideoCate> refresh() {
        final String word = keyword;
        main.post(view::showLoading);
        final List<SearchResultVideoCate> videos = ModelSearchApi.searchVideos(word);
        EventBus.getDefault().post(new SearchEvent(word, 0, videos, videos == null));
        main.post(() -> {
            if (videos == null) {
                view.showNetworkError();
            } else if (videos.isEmpty()) {
                view.showFail();
            } else {
                view.showSuccess();
            }
        });
        return videos;
    }
}
