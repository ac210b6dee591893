package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
}
