package unnamed;

import com.elvatro.servicejar.video.MD5Util;

/** MD5 of a string's UTF-8 bytes, as 32 lower-case hex digits. */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static String toMD5(String text) {
        return MD5Util.MD5Encode(text, "UTF-8");
    }
}
