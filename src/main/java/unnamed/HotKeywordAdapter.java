package unnamed;

import android.content.Context;

import com.selnolix.MultiScreen.model.search.SearchActivity;

import java.util.List;

/** The model search's hot words: a tapped word is searched. */
public class HotKeywordAdapter extends HistoryAdapter {
    public HotKeywordAdapter(Context context, List<String> words, SearchActivity.OnSearchListener listener) {
        super(context, words, listener);
    }
}
