package unnamed;

import android.content.Context;
import android.os.Handler;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The web search tab's results for the keyword. Its state goes to the page's handler as messages
 * (0 loading, 1 success, 2 failure, 3 nothing found); each answer is also posted as the web result
 * of the search (SearchEvent type 1, search type 2).
 */
public class WebDataSource implements ListDataSource<List<WebSearchResult>> {
    private final Handler handler;
    private volatile String keyword;

    public WebDataSource(Context context, Handler handler) {
        this.handler = handler;
    }

    public void setSearchKeyWord(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public List<WebSearchResult> refresh() {
        final String word = keyword;
        handler.sendEmptyMessage(0);
        List<WebSearchItem> items = ModelSearchApi.searchWeb(word);
        List<WebSearchResult> results = items == null ? null : new ArrayList<WebSearchResult>(items);
        EventBus.getDefault().post(new SearchEvent(word, 2, results, results == null));
        handler.sendEmptyMessage(results == null ? 2 : results.isEmpty() ? 3 : 1);
        return results;
    }
}
