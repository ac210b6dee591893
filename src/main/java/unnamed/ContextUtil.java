package unnamed;

import android.content.Context;

/** Size conversions against the screen's density. */
public class ContextUtil {
    /** dp to whole pixels, rounded. */
    public static int dip(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
