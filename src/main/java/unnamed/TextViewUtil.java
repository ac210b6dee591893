package unnamed;

import android.view.View;
import android.widget.TextView;

/** Setters for the colours of a list row's views. */
public class TextViewUtil {
    public static void setTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
