/*
 * A shared singleton gy whose plain createExtractors returns r20.b(). The URI and response-header
 * overload falls back to fy's default, with this as the receiver.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class DefaultExtractorsProvider implements gy {
    public static final DefaultExtractorsProvider INSTANCE = new DefaultExtractorsProvider();

    @Override
    public final by[] createExtractors() {
        return r20.b();
    }

    @Override
    public by[] createExtractors(Uri uri, Map responseHeaders) {
        return fy.$default$createExtractors(this, uri, responseHeaders);
    }
}
