package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.selnolix.MultiScreen.dynamic.data.bean.DeskTopTabListResponse;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads and keeps a desktop's tabs for the dynamic tab and its tab editor. The desktop's tabs come
 * from the server (DesktopDataRepository); each load also keeps them as the desktop's full tab
 * list. The user's order and the sort mode are kept per desktop id: in manual sort the desktop
 * shows the kept order (tabs the server no longer lists drop out), in automatic sort the server's.
 * Answers reach the view on the main thread.
 */
public class TabEditPresenter {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    private final Context context;
    private final SharedPreferences preferences;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TabEditView tabEditView;
    /** The desktop's tabs as the last load answered, before any edit; null until a load succeeds. */
    private DeskTopTabListResponse.Data destTabOriginData;

    public TabEditPresenter(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences("dynamic_tab_edit", Context.MODE_PRIVATE);
    }

    public void setTabEditView(TabEditView tabEditView) {
        this.tabEditView = tabEditView;
    }

    public DeskTopTabListResponse.Data getDestTabOriginData() {
        return destTabOriginData;
    }

    public boolean isManual(String desktopId) {
        return preferences.getBoolean("manual_" + desktopId, false);
    }

    public void saveIsManual(String desktopId, boolean manual) {
        preferences.edit().putBoolean("manual_" + desktopId, manual).apply();
    }

    public void saveTabOrder(String desktopId, List<TabHead> tabs) {
        preferences.edit().putString("order_" + desktopId, JsonParser.getGson().toJson(tabs)).apply();
    }

    /** The desktop's tabs, in the kept order when the desktop is sorted by hand. */
    public void getDestTab(Context context, String host, String desktopId, String desktopKey) {
        loadDestTab(host, desktopId, desktopKey, isManual(desktopId));
    }

    /** The desktop's tabs in the server's order. */
    public void getDestTabWithoutEdit(Context context, String host, String desktopId, String desktopKey) {
        loadDestTab(host, desktopId, desktopKey, false);
    }

    /** The desktop's full tab list as the last load kept it. */
    public void getAllTab(Context context, String desktopId) {
        LOADER.execute(() -> {
            List<TabHead> all = readTabs("all_" + desktopId);
            mainHandler.post(() -> {
                if (tabEditView != null) {
                    tabEditView.setupAllTab(all);
                }
            });
        });
    }

    /** Whether the tabs differ, in order or in which tabs they are, from the ones the load gave. */
    public boolean checkChanged(List<TabHead> tabs) {
        if (destTabOriginData == null || destTabOriginData.getDesktopTabList() == null) {
            return false;
        }
        return !destTabOriginData.getDesktopTabList().equals(tabs);
    }

    private void loadDestTab(String host, String desktopId, String desktopKey, boolean manual) {
        LOADER.execute(() -> {
            HttpResult<DeskTopTabListResponse.Data> result =
                    new DesktopDataRepository(context).getDeskTopTabList(host, desktopId, desktopKey);
            List<TabHead> tabs = null;
            if (result.success && result.data != null && result.data.getDesktopTabList() != null) {
                List<TabHead> served = result.data.getDesktopTabList();
                preferences.edit().putString("all_" + desktopId, JsonParser.getGson().toJson(served)).apply();
                tabs = manual ? keptOrder(desktopId, served) : new ArrayList<>(served);
                DeskTopTabListResponse.Data origin = result.data;
                origin.setDesktopTabList(new ArrayList<>(tabs));
                destTabOriginData = origin;
            } else {
                AppLogUtil.i("TabEditPresenter", "desktop tabs not loaded: ", String.valueOf(result.code));
            }
            List<TabHead> answer = tabs;
            mainHandler.post(() -> {
                if (tabEditView != null) {
                    tabEditView.setupDestTab(answer);
                }
            });
        });
    }

    private List<TabHead> keptOrder(String desktopId, List<TabHead> served) {
        List<TabHead> kept = readTabs("order_" + desktopId);
        if (kept == null) {
            return new ArrayList<>(served);
        }
        List<TabHead> tabs = new ArrayList<>();
        for (TabHead tab : kept) {
            int index = served.indexOf(tab);
            if (index >= 0) {
                tabs.add(served.get(index));
            }
        }
        return tabs;
    }

    private List<TabHead> readTabs(String key) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return JsonParser.getGson().fromJson(json, new TypeToken<List<TabHead>>() {
        }.getType());
    }
}
