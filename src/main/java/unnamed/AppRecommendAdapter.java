package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.adapter.app.APPRePagerAdapter;
import com.selnolix.MultiScreen.data.entity.video.ItemType;
import com.selnolix.MultiScreen.tvAssistant.entity.HomepageInfo;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.router.bean.APPInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app recommend page's rows: the poster pager (VIEW_PAGER, its HomepageInfo list), then one row
 * per recommended app (GRID_VIEW, its APPInfo) with its state on the TV; a tapped app opens its
 * detail page.
 */
public class AppRecommendAdapter extends BaseAdapter implements ListDataAdapter<List<ItemInfo>> {
    private final Context context;
    private final List<ItemInfo> items = new ArrayList<>();
    private final Map<String, Integer> progress = new HashMap<>();

    public AppRecommendAdapter(Context context, List<ItemInfo> items) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    @Override
    public void notifyDataChanged(List<ItemInfo> data, boolean isRefresh) {
        if (isRefresh) {
            items.clear();
        }
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void refreshProgress(String packageName, int percent) {
        progress.put(packageName, percent);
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == ItemType.VIEW_PAGER ? 0 : 1;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemInfo item = items.get(position);
        if (item.getType() == ItemType.VIEW_PAGER) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.model_app_banner, parent, false);
            }
            ((ViewPager) convertView.findViewById(R.id.model_app_banner_pager))
                    .setAdapter(new APPRePagerAdapter(context, (List<HomepageInfo>) item.getValue()));
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.model_app_item, parent, false);
        }
        final APPInfo app = (APPInfo) item.getValue();
        ((TextView) convertView.findViewById(R.id.model_app_name)).setText(app.getAppName());
        ((TextView) convertView.findViewById(R.id.model_app_state)).setText(
                AppGridAdapter.stateOf(context, app, progress.get(app.getPackageName())));
        ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(app.getIconUrl())
                .placeholder(R.drawable.video_cross_cover_image).error(R.drawable.video_cross_cover_image)
                .into((ImageView) convertView.findViewById(R.id.model_app_icon)));
        convertView.setOnClickListener(v -> AppUtils.startAPPDetailActivity(true, app, context, "recommend_list"));
        return convertView;
    }
}
