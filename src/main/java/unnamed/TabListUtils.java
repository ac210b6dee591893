/*
 * Static helpers for tab lists: a locked check on a TabHead, a filter that drops locked tabs, and
 * a builder that turns TabInfo values into a JSON array string.
 */
package unnamed;

import android.util.Log;

import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabListUtils {

     public static boolean isTabLocked(TabHead tabHead) {
        if (tabHead == null) {
            return false;
        }

        long locked = tabHead.getLockedStatus();
        // Only a status of exactly 1 counts as locked; any other value, and a null head, count as
        // unlocked.
        return locked == 1;
    }

    public static List<TabHead> filterLocked(List<TabHead> tabHeadList) {
        if (tabHeadList == null) {
            // A null list yields an immutable empty list rather than null.
            return Collections.emptyList();
        }
        // Works on a copy, so the caller's list is not changed; null entries stay, since
        // isTabLocked treats them as unlocked.
        final List<TabHead> list = new ArrayList<>(tabHeadList);
        Iterator<TabHead> it = list.iterator();
        while (it.hasNext()) {
            TabHead head = it.next();
            if (isTabLocked(head)) {
                it.remove();
            }
        }
        return list;
    }
    public static String getJsonString(final Map<String, TabInfo> map){
        String jsonRet = "";
        // A null or empty map gives the empty string rather than "[]".
        if (map == null || map.size() == 0)
            return jsonRet;
        else {
            JSONArray jsonArray = new JSONArray();
            try {
                // Entries follow the map's iteration order, each written as an object with "title"
                // and "pos"; the map keys are left out.
                for (TabInfo tubeInfo : map.values()) {
                    JSONObject json = new JSONObject();
                    json.put("title", tubeInfo.getTitle());
                    json.put("pos", tubeInfo.getPosition());
                    jsonArray.put(json);
                }
                jsonRet = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("chj", "getJsonString error:" + e.getMessage());
            }
            Log.d("chj","json:"+jsonRet);
            return jsonRet;
        }
    }
}
