package com.selnolix.konkaim.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells when the soft keyboard shows or hides, from the height the window keeps visible. */
public class SoftKeyBoardListener {
    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        int[] last = {0};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            int visible = r.height();
            if (last[0] == 0) {
                last[0] = visible;
            } else if (last[0] - visible > 200) {
                listener.keyBoardShow(last[0] - visible);
                last[0] = visible;
            } else if (visible - last[0] > 200) {
                listener.keyBoardHide(visible - last[0]);
                last[0] = visible;
            }
        });
    }
}
