package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.router.bean.APPInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV's apps on the my-apps and updates pages, each with the action of the page's mode (1 the
 * installed apps: open; 2 the updates: update; 3 the uninstall list: uninstall); a tapped app
 * sends that command to the TV.
 */
public class AppUpdateAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<APPInfo> apps = new ArrayList<>();
    private int mode = 1;

    public AppUpdateAdapter(Context context, List<APPInfo> apps) {
        this.context = context;
        if (apps != null) {
            this.apps.addAll(apps);
        }
    }

    @SuppressWarnings("unchecked")
    public void updateList(List apps, int mode) {
        List<APPInfo> copy = apps == null ? new ArrayList<>() : new ArrayList<APPInfo>(apps);
        this.apps.clear();
        this.apps.addAll(copy);
        this.mode = mode;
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
        ((TextView) convertView.findViewById(R.id.model_app_state)).setText(context.getString(
                mode == 2 ? R.string.app_action_update : mode == 3 ? R.string.app_action_uninstall : R.string.app_action_open));
        ImageManager.getInstance().loadImage(context, new ImageRequest.Builder().load(app.getIconUrl())
                .placeholder(R.drawable.video_cross_cover_image).error(R.drawable.video_cross_cover_image)
                .into((ImageView) convertView.findViewById(R.id.model_app_icon)));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        APPInfo app = apps.get(position);
        if (mode == 2) {
            TvRemoteController.getInstance().installApk(app, 2);
        } else {
            RemoteCommander.uninstallAndOpenApk(app.getAppName(), app.getPackageName(), mode == 3 ? 1 : 2);
        }
    }
}
