package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows a short message. */
public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
