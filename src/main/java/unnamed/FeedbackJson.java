package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON object a page or the TV hands back (written from its callers): org.json's, by this name. */
public class FeedbackJson extends JSONObject {

    public FeedbackJson() {
    }

    public FeedbackJson(String json) throws JSONException {
        super(json);
    }
}
