package unnamed;

import android.util.Base64;

import com.pelvara.util.GzipBytes;

import java.nio.charset.StandardCharsets;

/** The config server's data: Base64 text of gzipped UTF-8 JSON. */
public final class Compressor {
    private Compressor() {
    }

    public static String uncompress(String data) {
        byte[] bytes = GzipBytes.uncompress(Base64.decode(data, Base64.DEFAULT));
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }
}
