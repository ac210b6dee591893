package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.multiscreen.app_manager.bean.InteractiveTaskInfo;
import com.selnolix.router.bean.APPInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A grid of store apps (the app search tab, a category): icon, name and the app's state on the TV
 * (open when installed, the download progress while the TV fetches it, else install). A tapped app
 * opens its detail page.
 */
public class AppGridAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, ListDataAdapter<List<APPInfo>> {
    private final Context context;
    private final List<APPInfo> apps = new ArrayList<>();
    private final Map<String, Integer> progress = new HashMap<>();
    private GridView gridView;

    public AppGridAdapter(Context context, List<APPInfo> apps) {
        this.context = context;
        if (apps != null) {
            this.apps.addAll(apps);
        }
    }

    public void setGridView(GridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void notifyDataChanged(List<APPInfo> data, boolean isRefresh) {
        if (isRefresh) {
            apps.clear();
        }
        apps.addAll(data);
        notifyDataSetChanged();
    }

    /** The TV's download progress of a package (percent). */
    public void refreshProgress(String packageName, int percent) {
        progress.put(packageName, percent);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.model_app_item, parent, false);
        }
        APPInfo app = apps.get(position);
        ((TextView) convertView.findViewById(R.id.model_app_name)).setText(app.getAppName());
        ((TextView) convertView.findViewById(R.id.model_app_state)).setText(stateOf(context, app, progress.get(app.getPackageName())));
        ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(app.getIconUrl())
                .placeholder(R.drawable.video_cross_cover_image).error(R.drawable.video_cross_cover_image)
                .into((ImageView) convertView.findViewById(R.id.model_app_icon)));
        return convertView;
    }

    /** "open" for an app the TV has, its progress while the TV downloads it, else "install". */
    static String stateOf(Context context, APPInfo app, Integer percent) {
        if (AppManager.getInstance().isInstalled(app.getPackageName())) {
            return context.getString(R.string.app_action_open);
        }
        InteractiveTaskInfo task = AppManager.getInstance().queryDownloadTask(app.getPackageName());
        if (percent != null || task != null) {
            return (percent != null ? percent : task.getProgress()) + "%";
        }
        return context.getString(R.string.app_action_install);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppUtils.startAPPDetailActivity(true, apps.get(position), context, "search_list");
    }
}
