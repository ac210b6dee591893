package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.selnolix.MultiScreen.dynamic.data.bean.DeskTopTabListResponse;
import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The desktop data kept on the device (DataManager's local source): tab lists, each tab's
 * components (their URLs; the posters are kept per component), templates and the ad index of each
 * ad component, as JSON in one preferences file.
 */
public class LocalCacheRepository {
    private static final String POSTERS = "mPosterContentList";
    private final SharedPreferences preferences;

    public LocalCacheRepository(Context context) {
        preferences = context.getSharedPreferences("desktop_local_cache", Context.MODE_PRIVATE);
    }

    public void clean() {
        preferences.edit().clear().apply();
    }

    public DeskTopTabListResponse.Data getTabList(String tabTypeCode) {
        return JsonParser.getJsonObject(preferences.getString("tabList_" + tabTypeCode, null), DeskTopTabListResponse.Data.class);
    }

    public void setTabList(String tabTypeCode, DeskTopTabListResponse.Data data) {
        preferences.edit().putString("tabList_" + tabTypeCode, data == null ? null : JsonParser.getGson().toJson(data)).apply();
    }

    public String getPlateList() {
        return preferences.getString("plateList", null);
    }

    public void setPlateList(String plate) {
        preferences.edit().putString("plateList", plate).apply();
    }

    /** Keeps the tab's components (a component already kept is replaced) and the posters they carry. */
    public void insertComponentList(List<TabComponent.SimpleTabComponentEntity> list, String tabId) {
        if (list == null) {
            return;
        }
        JsonArray kept = tabComponents(tabId);
        for (TabComponent.SimpleTabComponentEntity entity : list) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                if (kept.get(i).getAsJsonObject().get("componentId").getAsInt() == entity.getComponentId()) {
                    kept.remove(i);
                }
            }
            JsonObject json = JsonParser.getGson().toJsonTree(entity).getAsJsonObject();
            json.remove(POSTERS);
            kept.add(json);
            if (entity.getPosterContentList() != null && !entity.getPosterContentList().isEmpty()) {
                insertComponentData("" + entity.getComponentId(), entity.getJsonUrl(), entity.getPosterContentList());
            }
        }
        preferences.edit().putString("tab_" + tabId, kept.toString()).apply();
    }

    /**
     * The tab's next page: up to requestNum of its components whose weight is below the given one,
     * by falling weight, without their posters. An empty list when none is kept.
     */
    public ArrayList<TabComponent.SimpleTabComponentEntity> getTabDataJustUrl(String tabId, String lastComponentId, int weight, int requestNum) {
        ArrayList<TabComponent.SimpleTabComponentEntity> page = new ArrayList<>();
        for (JsonElement json : tabComponents(tabId)) {
            TabComponent.SimpleTabComponentEntity entity = JsonParser.getGson().fromJson(json, TabComponent.SimpleTabComponentEntity.class);
            if (entity.getWeight() < weight) {
                page.add(entity);
            }
        }
        Collections.sort(page, (a, b) -> Integer.compare(b.getWeight(), a.getWeight()));
        while (page.size() > requestNum) {
            page.remove(page.size() - 1);
        }
        return page;
    }

    public void cleanTab(String tabId) {
        preferences.edit().remove("tab_" + tabId).apply();
    }

    public List<PosterContent> getComponentData(String componentId, String jsonUrl) {
        String json = preferences.getString("posters_" + componentId + "_" + jsonUrl, null);
        return json == null ? null : JsonParser.getGson().<List<PosterContent>>fromJson(json, new TypeToken<List<PosterContent>>() {
        }.getType());
    }

    public void insertComponentData(String componentId, String jsonUrl, List<PosterContent> posters) {
        preferences.edit().putString("posters_" + componentId + "_" + jsonUrl, JsonParser.getGson().toJson(posters)).apply();
    }

    public TemplateResponse.Data getTemplate(String templateId, String freshDate) {
        return JsonParser.getJsonObject(preferences.getString("template_" + templateId + "_" + freshDate, null), TemplateResponse.Data.class);
    }

    public void insertTemplate(String templateId, String freshDate, TemplateResponse.Data template) {
        preferences.edit().putString("template_" + templateId + "_" + freshDate, JsonParser.getGson().toJson(template)).apply();
    }

    public int getAdIndex(String tag) {
        return preferences.getInt("adIndex_" + tag, 0);
    }

    public void saveAdIndex(String tag, int index) {
        preferences.edit().putInt("adIndex_" + tag, index).apply();
    }

    private JsonArray tabComponents(String tabId) {
        String json = preferences.getString("tab_" + tabId, null);
        return json == null ? new JsonArray() : com.google.gson.JsonParser.parseString(json).getAsJsonArray();
    }
}
