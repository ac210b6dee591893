package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.data.entity.video.ItemType;
import com.selnolix.MultiScreen.model.search.SearchActivity;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.kkmultiScreen.data.entity.video.SearchResultVideoCate;
import com.selnolix.router.bean.APPInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The "all" search tab's sections: a label row per type (a tap shows that type's tab), then a row
 * of its first results (apps open their detail page, videos and web pages theirs) or its
 * nothing-found row. Each row's layout is its item type's.
 */
public class SearchAllAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static final int ROW_SIZE = 4;
    private final Context context;
    private final List<ItemInfo> items = new ArrayList<>();

    public SearchAllAdapter(Context context, List<ItemInfo> items) {
        this.context = context;
        setList(items);
    }

    public void setList(List<ItemInfo> items) {
        List<ItemInfo> copy = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    /** An app's TV download progress changed: the app rows show the new state. */
    public void refreshProgress() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = items.get(position);
        ItemType type = (ItemType) item.getType();
        View view = LayoutInflater.from(context).inflate(type.getLayoutId(), parent, false);
        if (type == ItemType.SEARCH_LABLE) {
            ((TextView) view.findViewById(R.id.search_all_label)).setText((String) item.getValue());
        } else if (type == ItemType.SEARCH_EMPTY) {
            ((TextView) view.findViewById(R.id.search_all_label)).setText(
                    context.getString(R.string.search_all_nothing_found, item.getValue()));
        } else if (type == ItemType.SEARCH_APP) {
            LinearLayout row = view.findViewById(R.id.search_all_row);
            for (APPInfo app : first((List<APPInfo>) item.getValue())) {
                View cell = LayoutInflater.from(context).inflate(R.layout.model_app_item, row, false);
                ((TextView) cell.findViewById(R.id.model_app_name)).setText(app.getAppName());
                ((TextView) cell.findViewById(R.id.model_app_state)).setText(AppGridAdapter.stateOf(context, app, null));
                image(app.getIconUrl(), cell.findViewById(R.id.model_app_icon));
                cell.setOnClickListener(v -> AppUtils.startAPPDetailActivity(true, app, context, "search_all"));
                row.addView(cell);
            }
        } else {
            LinearLayout row = view.findViewById(R.id.search_all_row);
            for (SearchResultVideoCate video : first((List<SearchResultVideoCate>) item.getValue())) {
                View cell = LayoutInflater.from(context).inflate(R.layout.model_video_item, row, false);
                ((TextView) cell.findViewById(R.id.model_video_title)).setText(video.title);
                image(video.img, cell.findViewById(R.id.model_video_image));
                cell.setOnClickListener(v -> VideoGridAdapter.open(context, video));
                row.addView(cell);
            }
        }
        return view;
    }

    private static <T> List<T> first(List<T> list) {
        return list.size() > ROW_SIZE ? list.subList(0, ROW_SIZE) : list;
    }

    private void image(String url, View view) {
        ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(url)
                .placeholder(R.drawable.video_cross_cover_image).error(R.drawable.video_cross_cover_image)
                .into((ImageView) view));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemInfo item = items.get(position);
        if (item.getType() != ItemType.SEARCH_LABLE) {
            return;
        }
        Object label = item.getValue();
        if (context.getString(R.string.search_tab_video).equals(label)) {
            EventBus.getDefault().post(new PageSwitchEvent(SearchActivity.TAB_VIDEO));
        } else if (context.getString(R.string.search_tab_app).equals(label)) {
            EventBus.getDefault().post(new PageSwitchEvent(SearchActivity.TAB_APP));
        } else if (context.getString(R.string.search_tab_web).equals(label)) {
            EventBus.getDefault().post(new PageSwitchEvent(SearchActivity.TAB_WEB));
        }
    }
}
