package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnolix.MultiScreen.data.entity.video.VideoClassifyEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A list of classifications: each group's title, then the names of its categories (CategoryInfo, or VideoClassifyEntity with its icon). */
public class ClassifyListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Object> rows = new ArrayList<>();

    public ClassifyListAdapter(Context context, Map<String, ArrayList> groups) {
        this.context = context;
        for (Map.Entry<String, ArrayList> group : groups.entrySet()) {
            rows.add(group.getKey());
            rows.addAll(group.getValue());
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Object row = rows.get(position);
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (row instanceof CategoryInfo) {
            view.setText(((CategoryInfo) row).getCategoryName());
            view.setTypeface(Typeface.DEFAULT);
        } else if (row instanceof VideoClassifyEntity) {
            view.setText(((VideoClassifyEntity) row).getName());
            view.setCompoundDrawablesWithIntrinsicBounds(((VideoClassifyEntity) row).getId(), 0, 0, 0);
            view.setTypeface(Typeface.DEFAULT);
        } else {
            view.setText(String.valueOf(row));
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }
}
