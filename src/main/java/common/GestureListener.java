package common;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.selnolix.lives.screen.ScreenControl;

/** The legacy TV-screen page's gestures: a press, hold or drag touches the TV there; a tap's end or a fling lifts it. */
public class GestureListener implements GestureDetector.OnGestureListener {
    private final ScreenControl screen;

    public GestureListener(ScreenControl screen) {
        this.screen = screen;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ScreenControl.sendTouchDownOf(screen, e.getRawX(), e.getRawY());
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        ScreenControl.sendTouchDownOf(screen, e.getRawX(), e.getRawY());
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        ScreenControl.sendReleaseOf(screen);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ScreenControl.sendTouchDownOf(screen, e2.getRawX(), e2.getRawY());
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        ScreenControl.sendTouchDownOf(screen, e.getRawX(), e.getRawY());
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ScreenControl.sendReleaseOf(screen);
        return true;
    }
}
