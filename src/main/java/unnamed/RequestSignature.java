package unnamed;

import android.net.Uri;
import android.os.Bundle;

/** How a krcom SDK request is named in its reports and sent as a GET: the address with its parameters as the query. */
public final class RequestSignature {
    private RequestSignature() {
    }

    public static String build(String url, Bundle params) {
        String query = query(params);
        return query == null ? url : url + "?" + query;
    }

    /** The parameters URL-encoded as "k=v&k=v"; null for none. */
    public static String query(Bundle params) {
        Uri.Builder builder = new Uri.Builder();
        for (String key : params.keySet()) {
            builder.appendQueryParameter(key, String.valueOf(params.get(key)));
        }
        return builder.build().getEncodedQuery();
    }
}
