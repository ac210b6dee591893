/*
 * Converts a string to bytes in a given Charset, choosing the String.getBytes overload by Android
 * API level.
 */
package unnamed;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class CharsetCompat {

  public static byte[] getBytes(String s, Charset charset) {
    // Below Gingerbread only the name-based overload is used, so an unsupported charset name
    // prints the stack trace and returns null instead of bytes.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
        try {
            return s.getBytes(charset.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    } else {
        return s.getBytes(charset);
    }
  }
}
