package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selnolix.MultiScreen.dynamic.data.json.KKMaybeNullObjectAdapter;

/** The Gson that parses the desktop's data: a field that may be an object or an empty string reads as a SubContent. */
public final class JsonParser {
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(SubContent.class, new KKMaybeNullObjectAdapter())
            .create();

    private JsonParser() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /** The object the JSON holds, or null when it is empty or not of that shape. */
    public static <T> T getJsonObject(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            AppLogUtil.i("JsonParser", "getJsonObject: ", String.valueOf(e));
            return null;
        }
    }

    /** The list the JSON array holds, or null when it is empty or not of that shape. */
    public static <T> java.util.List<T> getJsonArray(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(java.util.List.class, type).getType());
        } catch (RuntimeException e) {
            AppLogUtil.i("JsonParser", "getJsonArray: ", String.valueOf(e));
            return null;
        }
    }
}
