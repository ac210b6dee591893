package unnamed;

import com.elvatro.servicejar.video.MD5Util;

import java.util.Map;
import java.util.TreeMap;

/**
 * Signs the desktop requests: the parameters sorted by name as "a=1&b=2", then "&key=" and the
 * signing key, MD5 in upper case. No file gives the key, so it is the setting desktop.sign.key
 * (empty unless set).
 */
public final class SignUtil {
    private SignUtil() {
    }

    public static String doSign(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(System.getProperty("desktop.sign.key", ""));
        return MD5Util.MD5Encode(text.toString()).toUpperCase();
    }
}
