/*
 * Turns the touchscreen into a remote mouse and direction pad for a TV. Single-finger events pass
 * through onTouchEvent to a GestureDetector, whose GestureHandler turns drags into scaled
 * mouse-move commands and taps into either a click or another command. Two-finger drags are
 * handled in onTouchEvent itself: it compares each finger with its down point and sends
 * rate-limited direction codes. The cursor bitmap is drawn through alphaPaint, kept opaque while
 * dragging and faded otherwise. The hint text appears after the first single-finger release.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import unnamed.AnalyticsHelper;
import unnamed.FloatHistory;
import unnamed.RemoteCommandSender;
import unnamed.TvConnectionManager;

public class MouseSimulateView extends View {

    public static final String TAG = "MouseSimulateView";
    public GestureDetector gestureDetector = null;

    public Paint alphaPaint = null;
    public Paint titlePaint = null;
    public Paint subtitlePaint = null;

    public String titleText = "鼠标模式";
    public String subtitleText = "滑动屏幕控制光标";

    /**
     * Down points come from ACTION_DOWN (first finger) and ACTION_POINTER_DOWN (second finger).
     * Two-finger moves are measured against them, not against the previous move.
     */
    public Point downPoint0 = new Point();
    public Point downPoint1 = new Point();
    public Point currentPoint0 = new Point();
    public Point currentPoint1 = new Point();
    public int dx0, dy0, dx1, dy1;
    public final int moveThreshold = 8;

    public float titleWidth = 0;
    public float subtitleWidth = 0;

    public Bitmap cursorBitmap = null;

    /**
     * Values are -1 before any touch, 1 with one finger down, 2 once a second finger lands, and 0
     * after release. Only 2 enables direction sending; only 1 at release places the cursor and
     * shows the hint.
     */
    public int touchState = -1;

    public interface DirectionCode {
        int CODE_LEFT = 105;
        int CODE_RIGHT = 106;
        int CODE_UP = 103;
        int CODE_DOWN = 108;
    }

    /**
     * Deadline for the next direction command: set to the time of the second finger's down and
     * to one sendInterval past each send.
     */
    public volatile long lastSendTime = 0L;
    /**
     * Rewritten on every two-finger move: 500 when both fingers have travelled more than half the
     * view along one axis, otherwise 1000. In a 1080 px wide view, both fingers more than 540 px
     * sideways gives 500.
     */
    public volatile long sendInterval = 1000L;

    public Point cursorPosition = new Point();
    public ObjectAnimator fadeAnimator = null;
    public GestureHandler gestureListener;
    //影藏提示，默认隐藏
    public boolean hintHidden = true;


    public MouseSimulateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        gestureListener = new GestureHandler();
        gestureListener.SetFactorValue(screenWidth);
        gestureDetector = new GestureDetector(gestureListener);
        alphaPaint = new Paint();
        alphaPaint.setAlpha(0);

        titlePaint = new Paint();
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(55);
        titlePaint.setColor(Color.parseColor("#222222"));
        titlePaint.setAntiAlias(true);
        subtitlePaint = new Paint();
        subtitlePaint.setTextAlign(Paint.Align.RIGHT);
        subtitlePaint.setTextSize(45);
        subtitlePaint.setColor(Color.parseColor("#A0ADB9"));
        subtitlePaint.setAntiAlias(true);

        titleWidth = titlePaint.measureText(titleText);
        subtitleWidth = subtitlePaint.measureText(subtitleText);

        cursorBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_press)).getBitmap();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!hintHidden) {
            // Both paints align text RIGHT, so the centre plus half the text width centres the
            // text. With a 1080 px view and a 220 px title, the right edge lands at 650 and the
            // left at 430.
            canvas.drawText(titleText, (getWidth() + titleWidth) / 2, getHeight() / 2 - 50, titlePaint);
            canvas.drawText(subtitleText, (getWidth() + subtitleWidth) / 2, getHeight() / 2 + 50, subtitlePaint);
        }
        canvas.drawBitmap(cursorBitmap, cursorPosition.x, cursorPosition.y, alphaPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The check runs on every event and only shows a dialog; the event is still processed.
        if (!TvConnectionManager.getInstance().checkConnectedTv()) {
            TvConnectionManager.getInstance().showCheckConneteTvDialog(MyApplication.instance);
        }

        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPoint0.x = (int) motionEvent.getX(0);
                downPoint0.y = (int) motionEvent.getY(0);
                touchState = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "suihw >. type = " + touchState);
                // Two-finger moves return true here and never reach the GestureDetector, so they
                // produce no mouse-move commands.
                if (touchState == 2) {

                    currentPoint0.x = (int) motionEvent.getX(0);
                    currentPoint0.y = (int) motionEvent.getY(0);
                    currentPoint1.x = (int) motionEvent.getX(1);
                    currentPoint1.y = (int) motionEvent.getY(1);

                    dx0 = Math.abs(currentPoint0.x - downPoint0.x);
                    dy0 = Math.abs(currentPoint0.y - downPoint0.y);
                    dx1 = Math.abs(currentPoint1.x - downPoint1.x);
                    dy1 = Math.abs(currentPoint1.y - downPoint1.y);

                    if ((dx0 > getMeasuredWidth() / 2 && dx1 > getMeasuredWidth() / 2) ||
                            (dy0 > getMeasuredHeight() / 2 && dy1 > getMeasuredHeight() / 2)) {
                        sendInterval = 500L;
                    } else {
                        sendInterval = 1000L;
                    }
                    // A direction goes out only when both fingers share a dominant axis. Example:
                    // finger 0 moves (100,500) to (40,510), giving dx0 60 and dy0 10; finger 1
                    // moves (300,500) to (250,505), giving dx1 50 and dy1 5. Both are horizontal
                    // and both x changes are negative, so LEFT is sent; a positive change from
                    // either finger gives RIGHT.
                    if (dx1 > dy1 && dx0 > dy0) {
                        if (currentPoint0.x - downPoint0.x <= 0 && currentPoint1.x - downPoint1.x <= 0) {
                            sendDirection(DirectionCode.CODE_LEFT);
                        } else {
                            sendDirection(DirectionCode.CODE_RIGHT);
                        }
                    } else if (dx1 < dy1 && dx0 < dy0) {
                        if (currentPoint0.y - downPoint0.y <= 0 && currentPoint1.y - downPoint1.y <= 0) {
                            sendDirection(DirectionCode.CODE_UP);
                        } else {
                            sendDirection(DirectionCode.CODE_DOWN);
                        }
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release while still single-finger, including the end of a one-finger drag,
                // places the cursor there and starts its fade.
                if (touchState == 1) {
                    moveCursorAndFade(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
                    //首次单指点击后设置背景并显示提示文字
                    if (hintHidden) {
                        setBackgroundResource(R.drawable.mounse_bg);
                        hintHidden = false;
                    }
                }
                Log.d(TAG, "suihw onTouchEvent: ACTION_UP");
                touchState = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.d(TAG, "onTouchEvent: suihw " + motionEvent.getPointerCount());
                downPoint1.x = (int) motionEvent.getX(1);
                downPoint1.y = (int) motionEvent.getY(1);
                moveCursorAndFade(new Point((int) motionEvent.getX(0), (int) motionEvent.getY(0)));
                // Setting the deadline to now lets the first direction go out on any move with a
                // later clock reading.
                lastSendTime = System.currentTimeMillis();
                touchState = 2;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                Log.d(TAG, "suihw onTouchEvent: ACTION_POINTER_UP");
                touchState = 1;
                break;
            default:
                break;
        }
        // GestureHandler.onDown returns true, so the down is consumed and the rest of the gesture
        // keeps arriving.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * 重新隐藏提示，下次点击时再设置背景
     */
    public void resetBackground() {
        // No redraw is requested, so the hint stays visible until the view next draws, and the
        // background already set is kept.
        hintHidden = true;
    }

    public class GestureHandler implements GestureDetector.OnGestureListener {
        public float scaleFactor = 2;
        /**
         * Set by every mouse move and cleared in onDown only after a long pause. It decides
         * whether a tap becomes a mouse click or the other command.
         */
        public boolean clickArmed = false;
        public FloatHistory xHistory = new FloatHistory();
        public FloatHistory yHistory = new FloatHistory();

        public long downTime = 0;
        public long lastTapTime = 0;

        public boolean ignoreNextScroll = false;

        /**
         * Measured from the last scroll event to the next down.
         */
        public final int tapTimeoutMs = 15000;


        /**
         * The values read back from the histories, not the raw deltas, are what gets sent.
         */
        private void sendMove(float x, float y) {
            xHistory.push(x);
            yHistory.push(y);
            RemoteCommandSender.sendMouseMove(xHistory.get(), yHistory.get());
            clickArmed = true;
        }

        /**
         * 960 divided by the display width: on a 1080 px screen a 10 px drag becomes about 8.9
         * units, on a 1920 px screen 5 units.
         */
        public void SetFactorValue(float value) {
            scaleFactor = 960 / value;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Log.d("MouseSimulateView", "onDown");
            xHistory.clear();
            yHistory.clear();
            // Clearing keeps a new drag from carrying the last drag's values, and the first scroll
            // after each down is skipped.
            ignoreNextScroll = true;
            downTime = e.getEventTime();
            // lastTapTime is updated only in onScroll, so a down 20 s after the last drag disarms
            // clicks.
            if (downTime - lastTapTime > tapTimeoutMs) {
                clickArmed = false;
            }
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.d("MouseSimulateView", "onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            MouseSimulateView.moveCursor(MouseSimulateView.this, new Point((int) e.getX(), (int) e.getY()));
            // After a recent drag the tap is sent as a click at the touch point; otherwise command
            // 28 is sent.
            if (clickArmed) {
                RemoteCommandSender.sendMouseClick(e.getX(), e.getY());
                AnalyticsHelper.onEvent(getContext(), "Rmote_Mouse_Counts", "Mouse_Type", getResources().getString(R.string.umeng_mouse_click));
            } else {
                RemoteCommandSender.sendIntellCmd(28);
                AnalyticsHelper.onEvent(getContext(), "Rmote_Mouse_Counts", "Mouse_Type", getResources().getString(R.string.umeng_mouse_ok));
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            if (ignoreNextScroll) {
                ignoreNextScroll = false;
                return false;
            }
            // GestureDetector reports distance as previous minus current position, so negating it
            // gives movement in the finger's direction.
            sendMove(-distanceX * scaleFactor, -distanceY * scaleFactor);
            // The fade is cancelled and alpha forced to full so the cursor stays solid during the
            // drag; placeCursor moves it without starting a new fade.
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            MouseSimulateView.getAlphaPaint(MouseSimulateView.this).setAlpha(255);
            Point point = new Point((int) e2.getX(), (int) e2.getY());
            MouseSimulateView.updateCursor(MouseSimulateView.this, point);
            lastTapTime = e2.getEventTime();
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            return false;
        }
    }

    /**
     * Sends only once the clock has passed lastSendTime, then sets the deadline one interval after
     * that send: with a down at T and interval 1000, a move at T+s sends and further moves up to
     * T+s+1000 are dropped.
     */
    private void sendDirection(int dir) {
        if (System.currentTimeMillis() > lastSendTime) {
            lastSendTime = System.currentTimeMillis() + sendInterval;
            RemoteCommandSender.sendIntellCmd(dir);
            Log.d(TAG, "suihw >. sendDirectionDate " + dir);
        }
    }

    public static void moveCursor(MouseSimulateView view, Point point) {
        view.moveCursorAndFade(point);
    }

    public static void updateCursor(MouseSimulateView view, Point point) {
        view.placeCursor(point);
    }

    public static Paint getAlphaPaint(MouseSimulateView view) {
        return view.alphaPaint;
    }

    private void placeCursor(Point point) {
        // Half the bitmap size is subtracted to centre it: a 64 by 64 bitmap at (300,400) is drawn
        // from (268,368).
        cursorPosition.x = point.x - cursorBitmap.getWidth() / 2;
        cursorPosition.y = point.y - cursorBitmap.getHeight() / 2;
        invalidate();
    }

    /**
     * Positions like placeCursor but does not invalidate; the fade animator's updates do the
     * redraws.
     */
    private void moveCursorAndFade(Point point) {
        cursorPosition.x = point.x - cursorBitmap.getWidth() / 2;
        cursorPosition.y = point.y - cursorBitmap.getHeight() / 2;
        fadeAlpha(alphaPaint);
    }

    private void fadeAlpha(Paint paint) {
        // Cancelling keeps a single animator writing the alpha.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // ObjectAnimator drives the paint's alpha from 200 to 0 over 500 ms. A paint change alone
        // does not redraw, so each frame invalidates.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(paint, "alpha", 200, 0);
        fadeAnimator = alphaAnimator;
        alphaAnimator.setDuration(500).
                addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        invalidate();
                    }
                });
        alphaAnimator.start();
    }
}
