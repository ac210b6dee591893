package unnamed;

import android.content.Context;
import android.graphics.Point;

/** Router of the TV controller page (implemented by unnamed.MouseFreeHelper). */
public interface TvControllerRouter {
    Point getMouseFreeLocation(Context context);

    int getMouseFreeSensitivity(Context context);

    boolean hasNewMode(Context context);

    boolean isNewMouseFree(Context context);

    void markAllMode(Context context);

    void markMouseFree(Context context);

    void setMouseFreeLocation(Context context, Point point);

    void startActivity(Context context);
}
