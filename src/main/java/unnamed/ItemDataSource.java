package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selnolix.MultiScreen.data.entity.video.ItemType;
import com.selnolix.MultiScreen.tvAssistant.util.AppListInfoParse;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.URLUtils;
import com.selnolix.kkmultiScreen.data.entity.video.ItemInfo;
import com.selnolix.router.bean.APPInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app recommend page's rows from the store's hot list: the banner posters (one VIEW_PAGER row
 * holding the HomepageInfo list), then one GRID_VIEW row per recommended app (its APPInfo).
 */
public class ItemDataSource implements ListDataSource<List<ItemInfo>> {
    private final LoadStateView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ItemDataSource(Context context, LoadStateView view) {
        this.view = view;
    }

    @Override
    public List<ItemInfo> refresh() throws Exception {
        main.post(view::showLoading);
        String xml = HttpUtil.httpGetData(URLUtils.getHotAppListInfo(""));
        if (xml == null) {
            main.post(view::showFailed);
            return null;
        }
        AppListInfoParse parse = new AppListInfoParse();
        parse.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        List<ItemInfo> items = new ArrayList<>();
        if (parse.getHomeAppInfos() != null && !parse.getHomeAppInfos().isEmpty()) {
            items.add(item(ItemType.VIEW_PAGER, parse.getHomeAppInfos()));
        }
        if (parse.getAppInfos() != null) {
            for (com.selnolix.MultiScreen.entity.APPInfo legacy : parse.getAppInfos()) {
                APPInfo app = new APPInfo();
                app.setAppID(legacy.getId());
                app.setAppName(legacy.getName());
                app.setPackageName(legacy.getPackageName());
                app.setVersion(legacy.getVersion());
                app.setVersionCode(legacy.getVersionCode());
                app.setIconUrl(legacy.getIconUrl());
                app.setDownloadCount(legacy.getDownLoadCount());
                app.setChannel("selnolix");
                items.add(item(ItemType.GRID_VIEW, app));
            }
        }
        main.post(view::showSuccess);
        return items;
    }

    private static ItemInfo item(ItemType type, Object value) {
        ItemInfo item = new ItemInfo();
        item.setType(type);
        item.setValue(value);
        return item;
    }
}
