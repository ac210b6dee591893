package unnamed;

import android.content.Context;

import java.io.File;

/** The file a camera shot is written to: a new name in the app's pictures folder. */
public final class CaptureFileUtil {
    private CaptureFileUtil() {
    }

    public static File getCaptureFile(Context context) {
        File dir = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
    }
}
