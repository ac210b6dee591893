package unnamed;

import android.content.Context;

import com.selnolix.MultiScreen.model.search.SearchActivity;

import java.util.List;

/** The model search's keyword tips for the typed text: a tapped tip is searched. */
public class AutoCompleteAdapter extends HistoryAdapter {
    /** Which list this is ("user_input"). */
    private String from;

    public AutoCompleteAdapter(Context context, List<String> words, SearchActivity.OnSearchListener listener) {
        super(context, words, listener);
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void updateData(List<String> words) {
        setList(words);
    }
}
