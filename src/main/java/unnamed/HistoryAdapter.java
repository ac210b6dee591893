package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.model.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/** The model search's keyword list (its history; the hot words and tips extend it): a tapped word is searched. */
public class HistoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<String> words = new ArrayList<>();
    private final SearchActivity.OnSearchListener listener;

    public HistoryAdapter(Context context, List<String> words, SearchActivity.OnSearchListener listener) {
        this.context = context;
        this.listener = listener;
        setList(words);
    }

    public void setList(List<String> words) {
        this.words.clear();
        if (words != null) {
            this.words.addAll(words);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return words.size();
    }

    @Override
    public Object getItem(int position) {
        return words.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_search_complete_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_search_complete_tv)).setText(words.get(position));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.search(words.get(position));
    }
}
