package unnamed;

import android.content.Context;

/** Records which tool of the box grid was opened (the big-data SDK's "ToolBox" event). */
public final class ToolBoxNavigator {
    private ToolBoxNavigator() {
    }

    public static void toolBox(String title, Context context) {
        Analytics.onEvent(context, "ToolBox", "title", title);
    }
}
