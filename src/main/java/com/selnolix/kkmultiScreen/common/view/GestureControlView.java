/*
 * A touch pad that turns taps and drags into remote direction and confirm commands and draws brief
 * visual feedback for each. Touch events go from onTouchEvent to a GestureDetector whose
 * GestureListener adds up scroll distance, and each 100 pixels along one axis yields a direction
 * code that is sent, shown as an edge arrow and reported to analytics. While the finger stays
 * down, a Timer repeats the current code, and each repeat is posted to the handler so the view's
 * thread can flash a speed arrow. Lifting or cancelling the touch stops the repeats and frees the
 * axis lock, and the first lift also sets the pad background and turns on the title and hint text.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.RemoteCommandSender;
import unnamed.AnalyticsHelper;
import unnamed.TvConnectionManager;

/**
 * 手势操控板
 */

public class GestureControlView extends View {
    public static final String TAG = "MouseSimulateView";
    public Timer timer;
    public GestureDetector gestureDetector = null;
    public GestureListener gestureListener;

    /**
     * Feedback paints start fully transparent, so their bitmaps are drawn but stay invisible until
     * fadeOut animates the alpha.
     */
    public Paint pressPaint = null;
    public Paint flingPaint = null;
    public Paint speedPaint = null;
    public Paint titlePaint = null;
    public Paint hintPaint = null;
    public Bitmap pressBitmap = null;
    public Bitmap flingUpBitmap = null;
    public Bitmap flingDownBitmap = null;
    public Bitmap flingLeftBitmap = null;
    public Bitmap flingRightBitmap = null;
    public Bitmap speedUpBitmap = null;
    public Bitmap speedDownBitmap = null;
    public Bitmap speedLeftBitmap = null;
    public Bitmap speedRightBitmap = null;

    /**
     * Drawn only once firstUse has been cleared.
     */
    public String titleText = "手势模式";
    public String hintText = "按住屏幕滑动可控制方向";

    /**
     * Widths are measured once, and draw uses them to center the right-aligned text.
     */
    public float titleWidth = 0;
    public float hintWidth = 0;

    /**
     * speedMode picks the speed arrow over the fling arrow; firstUse hides the text until the
     * first lift.
     */
    public boolean speedMode = false;
    public boolean firstUse = true;

    /**
     * Top-left corner for the press bitmap, set by showPressAt so the bitmap sits centered on the
     * tap.
     */
    public Point pressPoint = new Point();

    /**
     * Direction codes, sent to the device as they are and also used by draw to choose the arrow.
     */
    public static class GestureCode {
        public static final int UP = 103;
        public static final int LEFT = 105;
        public static final int RIGHT = 106;
        public static final int DOWN = 108;
    }

    /**
     * Direction currently shown and repeated by the timer; zero draws no arrow.
     */
    public int gestureCode = 0;
    /**
     * Direction already sent during the current touch. It locks the gesture to one axis and is
     * cleared on ACTION_UP or ACTION_CANCEL.
     */
    public int lastCommand = 0;

    public GestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();

        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(gestureListener);

        pressPaint = new Paint();
        pressPaint.setAlpha(0);
        flingPaint = new Paint();
        flingPaint.setAlpha(0);
        speedPaint = new Paint();
        speedPaint.setAlpha(0);

        titlePaint = new Paint();
        // With right alignment, the x given to drawText is the right edge of the text.
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(55f);
        titlePaint.setColor(Color.parseColor("#222222"));
        titlePaint.setAntiAlias(true);

        hintPaint = new Paint();
        hintPaint.setTextAlign(Paint.Align.RIGHT);
        hintPaint.setTextSize(45f);
        hintPaint.setColor(Color.parseColor("#A0ADB9"));
        hintPaint.setAntiAlias(true);

        titleWidth = titlePaint.measureText(titleText);
        hintWidth = hintPaint.measureText(hintText);

        // The casts need these drawables to be plain bitmap images.
        pressBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_press)).getBitmap();
        flingUpBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_up)).getBitmap();
        flingDownBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_down)).getBitmap();
        flingLeftBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_left)).getBitmap();
        flingRightBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_right)).getBitmap();

        speedUpBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_up)).getBitmap();
        speedDownBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_down)).getBitmap();
        speedLeftBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_left)).getBitmap();
        speedRightBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_right)).getBitmap();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!firstUse) {
            // For right-aligned text, x = (width + textWidth) / 2 centers it: width 1080 and
            // titleWidth 220 give x 650, so the text spans 430 to 650; title and hint sit 50
            // pixels above and below the middle.
            canvas.drawText(titleText, (getWidth() + titleWidth) / 2, getHeight() / 2 - 50, titlePaint);
            canvas.drawText(hintText, (getWidth() + hintWidth) / 2, getHeight() / 2 + 50, hintPaint);
        }
        // Always drawn; its paint's alpha decides whether it can be seen.
        canvas.drawBitmap(pressBitmap, pressPoint.x, pressPoint.y, pressPaint);

        // Each arrow is drawn against its own edge and centered along that edge.
        switch (gestureCode) {
            case GestureCode.UP:
                if (!speedMode) {
                    canvas.drawBitmap(flingUpBitmap, (getWidth() - flingUpBitmap.getWidth()) / 2, 0, flingPaint);
                } else {
                    canvas.drawBitmap(speedUpBitmap, (getWidth() - speedUpBitmap.getWidth()) / 2, 0, speedPaint);
                }

                break;
            case GestureCode.DOWN:
                if (!speedMode) {
                    canvas.drawBitmap(flingDownBitmap, (getWidth() - flingDownBitmap.getWidth()) / 2,
                            getHeight() - flingDownBitmap.getHeight(), flingPaint);
                } else {
                    canvas.drawBitmap(speedDownBitmap, (getWidth() - speedDownBitmap.getWidth()) / 2,
                            getHeight() - speedDownBitmap.getHeight(), speedPaint);
                }
                break;
            case GestureCode.LEFT:
                if (!speedMode) {
                    canvas.drawBitmap(flingLeftBitmap, 0, (getHeight() - flingLeftBitmap.getHeight()) / 2, flingPaint);
                } else {
                    canvas.drawBitmap(speedLeftBitmap, 0, (getHeight() - speedLeftBitmap.getHeight()) / 2, speedPaint);
                }
                break;
            case GestureCode.RIGHT:
                if (!speedMode) {
                    canvas.drawBitmap(flingRightBitmap, getWidth() - flingRightBitmap.getWidth(), (getHeight() - flingRightBitmap.getHeight()) / 2, flingPaint);
                } else {
                    canvas.drawBitmap(speedRightBitmap, getWidth() - speedRightBitmap.getWidth(), (getHeight() - speedRightBitmap.getHeight()) / 2, speedPaint);
                }
                break;
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This only prompts, and the event still reaches the gesture detector when no TV is
        // connected.
        if (!TvConnectionManager.getInstance().checkConnectedTv()) {
            TvConnectionManager.getInstance().showCheckConneteTvDialog(MyApplication.instance);
        }

        // Up and cancel end a hold, so repeats stop and the axis lock is cleared, letting the next
        // touch go either way.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopRepeatTimer();
            lastCommand = 0;
            // The background is set on the first lift only, until resetBackground sets the flag
            // again.
            if (firstUse) {
                setBackgroundResource(R.drawable.mounse_bg);
                firstUse = false;
            }
        }

        // onDown returns true, so the down is consumed and the view keeps receiving the rest of
        // the gesture.
        return gestureDetector.onTouchEvent(event);
    }

    public void resetBackground() {
        // Only the flag changes, so the text disappears from the next draw and the background is
        // applied again on the next lift.
        firstUse = true;
    }

    private void startRepeatTimer() {
        // A new Timer is made on each call, which is why onScroll always stops the previous one
        // first.
        timer = new Timer();
        // The first run comes after 500 ms, then runs are 100 ms apart with fixed delay; the first
        // six runs also sleep 500 ms on the timer thread, which holds back the next run, so
        // repeats start slowly and then speed up.
        timer.schedule(new TimerTask() {
            public int tickCount = 0;

            @Override
            public void run() {
                // Runs on the timer thread, so the message hands the drawing work to the handler.
                RemoteCommandSender.sendIntellCmd(gestureCode);
                Message message = Message.obtain();
                message.what = gestureCode;
                handler.sendMessage(message);
                if (tickCount < 6) {
                    tickCount++;
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }, 500, 100);
    }

    private void stopRepeatTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Bound to the looper of the thread that builds the view, so startSpeedMode and its animation
     * run there and not on the timer thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            startSpeedMode();
            super.handleMessage(msg);
        }
    };

    private void showPressAt(Point point) {
        // Shifts by half the bitmap size so the center of the bitmap lands on the tap point.
        pressPoint.x = point.x - pressBitmap.getWidth() / 2;
        pressPoint.y = point.y - pressBitmap.getHeight() / 2;
        fadeOut(pressPaint);
    }

    private void reportGesture(int cmd) {
        // Codes outside the five handled cases are reported with an empty gesture name.
        String gesture = "";
        switch (cmd) {
            case GestureCode.UP:
                gesture = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_up);
                break;
            case GestureCode.DOWN:
                gesture = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_down);
                break;
            case GestureCode.LEFT:
                gesture = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_left);
                break;
            case GestureCode.RIGHT:
                gesture = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_right);
                break;
            // 确认键
            case 28:
                gesture = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_ok);
                break;
        }
        AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "Rmote_Gesture_Mode", "Gesture_Type", gesture);
    }

    /**
     * A new direction leaves speed mode and flashes the fling arrow.
     */
    private void setGestureCode(int code) {
        gestureCode = code;
        speedMode = false;
        fadeOut(flingPaint);
    }

    private void startSpeedMode() {
        speedMode = true;
        fadeOut(speedPaint);
    }

    private void fadeOut(Paint paint) {
        // Animates the paint's alpha from 200 to 0 over 500 ms, and because a paint is not a view,
        // each frame invalidates the view so it redraws with the new alpha.
        ObjectAnimator oa = ObjectAnimator.ofInt(paint, "alpha", 200, 0);
        oa.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                GestureControlView.this.invalidate();
            }
        });
        oa.start();
    }

    /**
     * Turns detector callbacks into commands, and its running totals cover only the current touch.
     */
    public class GestureListener implements android.view.GestureDetector.OnGestureListener {

        /**
         * Finger travel in pixels since the last command or the touch's down. It is cleared when a
         * threshold is crossed and at each down, so shorter movement never carries over.
         */
        public double accumX = 0;
        public double accumY = 0;
        /**
         * Pixels of travel along one axis needed to produce one command.
         */
        public double threshold = 100;

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            Log.d(TAG, "onDown");
            accumX = 0;
            accumY = 0;
            // Returning true lets the detector go on to report scrolls and taps for this touch.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
            Log.d(TAG, "onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // A tap shows the press mark and sends the confirm code once, without starting
            // repeats.
            showPressAt(new Point((int) motionEvent.getX(), (int) motionEvent.getY()));
            // 确认键
            RemoteCommandSender.sendIntellCmd(28);
            reportGesture(28);
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
            // distanceX and distanceY are the previous position minus the current one, so
            // subtracting gives travel with right and down positive, e.g. distanceX of -30, -40
            // and -35 brings accumX to 105 and sends RIGHT.
            accumX -= distanceX;
            accumY -= distanceY;
            int cmd = 0;
            // The X axis is checked first, so it wins when both totals pass the threshold in the
            // same event.
            if (Math.abs(accumX) >= threshold) {
                if (Math.abs(accumX) == accumX) {
                    cmd = GestureCode.RIGHT;
                } else {
                    cmd = GestureCode.LEFT;
                }
                // Axis lock: once a vertical code has been sent in this touch, horizontal travel
                // sends nothing, but the totals are still cleared below.
                if (lastCommand != GestureCode.UP && lastCommand != GestureCode.DOWN) {
                    stopRepeatTimer();
                    // Going on in the same direction does not resend and only restarts the repeat
                    // timer, while a reversal on the same axis sends the new code.
                    if (lastCommand != cmd) {
                        lastCommand = cmd;
                        setGestureCode(cmd);
                        RemoteCommandSender.sendIntellCmd(cmd);
                        reportGesture(cmd);
                    }
                    startRepeatTimer();
                }
                // Clearing both totals makes each command need a fresh 100 pixels of travel.
                accumX = 0;
                accumY = 0;
            } else if (Math.abs(accumY) >= threshold) {
                if (Math.abs(accumY) == accumY) {
                    cmd = GestureCode.DOWN;
                } else {
                    cmd = GestureCode.UP;
                }
                // The same lock, applied to horizontal codes.
                if (lastCommand != GestureCode.RIGHT && lastCommand != GestureCode.LEFT) {
                    stopRepeatTimer();
                    if (lastCommand != cmd) {
                        lastCommand = cmd;
                        RemoteCommandSender.sendIntellCmd(cmd);
                        setGestureCode(cmd);
                        reportGesture(cmd);
                    }
                    startRepeatTimer();
                }
                accumX = 0;
                accumY = 0;
            }
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }
    }
}
