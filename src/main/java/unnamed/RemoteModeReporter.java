package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Reports what the user did on the personal pages to the analytics SDK (written from its callers). */
public final class RemoteModeReporter {
    private RemoteModeReporter() {
    }

    /** The user edited a field of the profile (type), with its old and new value. */
    public static void editInfomation(String type, String from, String to, Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("from", from);
        map.put("to", to);
        MobclickAgent.onEvent(context, "editInfomation", map);
    }
}
