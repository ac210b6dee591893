package unnamed;

import android.view.View;

/** Small view helpers. */
public class ViewUtil {
    public static void setLeftPadding(View view, int left) {
        view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
