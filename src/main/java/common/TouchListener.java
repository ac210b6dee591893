package common;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.lives.screen.ScreenControl;

/**
 * Touches on the legacy TV-screen page's picture: none pass until the stream plays; then the bar
 * folds, the keyboards close and the gesture goes to the TV.
 */
public class TouchListener implements View.OnTouchListener {
    private final ScreenControl screen;

    public TouchListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!ScreenControl.isTouchEnabled(screen)) {
            return true;
        }
        ScreenControl.collapseBarOf(screen);
        ScreenControl.hideInputMethodOf(screen);
        GestureDetector detector = ScreenControl.getGestureDetector(screen);
        if (detector != null && !detector.onTouchEvent(event)
                && event.getActionMasked() == MotionEvent.ACTION_UP) {
            ScreenControl.sendReleaseOf(screen);
        }
        return true;
    }
}
