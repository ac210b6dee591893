/*
 * Declares one send method that takes a context, URL strings, a name, a file and a
 * FileSendCallback.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public interface FileSender {
    void send(Context context, String[] urls, String name, File file, FileSendCallback callback);

}
