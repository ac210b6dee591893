/*
 * Turns touches on a control surface into remote-control commands and draws fading arrow and tap
 * feedback. A GestureDetector passes each scroll to the inner listener, which sums finger travel
 * until it reaches 100 px in one direction. It then sends that direction's code through
 * TvRemoteController, logs it for analytics and starts a Timer that repeats the code while the
 * finger stays down. Each timer tick posts to the handler, which switches the arrow to its speed
 * image on the thread that built the view. Releasing or cancelling the touch stops the timer and
 * clears gestureState, so the next touch may pick either axis.
 */
package com.selnolix.MultiScreen.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.TvRemoteController;
import common.AnalyticsHelper;

public class GestureControlView extends View {
    public static final String TAG = "MouseSimulateView";
    public GestureListener gestureListener;

    public GestureDetector gestureDetector = null;
    /**
     * pressPaint draws the tap icon, normalPaint the plain arrow and activePaint the speed arrow;
     * draw paints a bitmap on every frame, so only these alphas decide whether an icon shows.
     */
    public Paint pressPaint = null;
    public Paint normalPaint = null;
    public Paint activePaint = null;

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
     * Chooses the speed image over the plain arrow in draw; the handler sets it on each repeat
     * tick and applyGesture clears it.
     */
    public boolean pressed = false;
    /**
     * Lets the first release after construction or after resetBackground set the background
     * colour, once.
     */
    public boolean needBackground = true;
    /**
     * Top-left corner of the press icon, placed so the icon is centred on the last tap.
     */
    public Point position = new Point();

    /**
     * Last direction applied: draw uses it to pick the arrow and the timer repeats it. Only
     * applyGesture writes it, so it keeps its value between touches.
     */
    public int gestureCode = 0;
    /**
     * 0 between touches, otherwise the direction chosen during this touch; onScroll uses it to
     * lock a touch to one axis and to avoid resending the same direction.
     */
    public int gestureState = 0;

    /**
     * Replaced by each startTimer and not cleared by cancelTimer, so it may hold a timer that is
     * already cancelled.
     */
    public Timer timer;

    /**
     * Each bitmap comes from a drawable cast to BitmapDrawable, so a drawable of another type
     * makes the constructor throw.
     */
    public GestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = new DisplayMetrics();
        metrics = getResources().getDisplayMetrics();

        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(gestureListener);

        // Every paint starts fully transparent and shows only while animateFade runs its alpha
        // down from 200.
        pressPaint = new Paint();
        pressPaint.setAlpha(0);
        normalPaint = new Paint();
        normalPaint.setAlpha(0);
        activePaint = new Paint();
        activePaint.setAlpha(0);

        pressBitmap =
                ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.home_mouse_press)).getBitmap();
        flingUpBitmap =
                ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.home_mouse_fling_up)).getBitmap();
        flingDownBitmap =
                ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.home_mouse_fling_down)).getBitmap();
        flingLeftBitmap =
                ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.home_mouse_fling_left)).getBitmap();
        flingRightBitmap =
                ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.home_mouse_fling_right)).getBitmap();

        speedUpBitmap =
                ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_up)).getBitmap();
        speedDownBitmap =
                ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_down)).getBitmap();
        speedLeftBitmap =
                ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_left)).getBitmap();
        speedRightBitmap =
                ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_right)).getBitmap();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Draws the press icon, then at most one arrow: UP centred at the top, DOWN at the bottom,
        // LEFT and RIGHT at the side edges centred vertically. For a 1080 px wide view and a 200
        // px UP bitmap the arrow starts at x = (1080 - 200) / 2 = 440. While gestureCode is 0 no
        // arrow is drawn.
        canvas.drawBitmap(pressBitmap, position.x, position.y, pressPaint);

        switch (gestureCode) {
            case GestureCode.UP:
                if (!pressed) {
                    canvas.drawBitmap(flingUpBitmap, (this.getWidth() - flingUpBitmap.getWidth()) / 2,
                            0, normalPaint);
                } else {
                    canvas.drawBitmap(speedUpBitmap, (this.getWidth() - speedUpBitmap.getWidth()) / 2,
                            0, activePaint);
                }
                break;
            case GestureCode.DOWN:
                if (!pressed) {
                    canvas.drawBitmap(flingDownBitmap, (getWidth() - flingDownBitmap.getWidth()) / 2,
                            this.getHeight() - flingDownBitmap.getHeight(), normalPaint);
                } else {
                    canvas.drawBitmap(speedDownBitmap, (getWidth() - speedDownBitmap.getWidth()) / 2,
                            this.getHeight() - speedDownBitmap.getHeight(), activePaint);
                }
                break;
            case GestureCode.LEFT:
                if (!pressed) {
                    canvas.drawBitmap(flingLeftBitmap, 0,
                            (getHeight() - flingLeftBitmap.getHeight()) / 2,
                            normalPaint);
                } else {
                    canvas.drawBitmap(speedLeftBitmap, 0,
                            (getHeight() - speedLeftBitmap.getHeight()) / 2,
                            activePaint);
                }
                break;
            case GestureCode.RIGHT:
                if (!(pressed)) {
                    canvas.drawBitmap(flingRightBitmap, this.getWidth()
                                    - flingRightBitmap.getWidth(),
                            (this.getHeight() - flingRightBitmap.getHeight()) / 2,
                            normalPaint);
                } else {
                    canvas.drawBitmap(speedRightBitmap, this.getWidth()
                                    - speedRightBitmap.getWidth(),
                            (this.getHeight() - speedRightBitmap.getHeight()) / 2,
                            activePaint);
                }
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Runs before the detector sees the event, so repeats stop and the axis lock clears on
        // every release or cancel.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            cancelTimer();
            gestureState = 0;
            if (needBackground) {
                setBackgroundResource(R.color.control_face_bg);
                needBackground = false;
            }
        }

        // onDown returns true, so the detector reports the down event as handled and later move
        // events keep coming to this view.
        return gestureDetector.onTouchEvent(event);
    }

    public void resetBackground() {
        needBackground = true;
    }

    /**
     * Repeats gestureCode after a 500 ms delay on a 100 ms fixed-delay period, sending the command
     * and posting a tick to the handler. The first six runs also sleep 500 ms on the timer's
     * single thread, which holds back the next run; after that, repeats come about every 100 ms.
     * count belongs to the task, so each call starts the slow phase again.
     */
    private void startTimer(){
        timer = new Timer();
        timer.schedule(new TimerTask() {

            private int count = 0;

            public void run() {
                TvRemoteController.getInstance().sendIntellCmd(gestureCode);
                Message msg = Message.obtain();
                msg.what = gestureCode;
                handler.sendMessage(msg);
                if (count < 6) {
                    try {
                        count++;
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 500, 100);
    }

    private void cancelTimer() {
        // Does nothing before the first startTimer; cancelling an already cancelled Timer has no
        // effect.
        if (timer != null){
            timer.cancel();
        }
    }

    private void placePressIcon(Point point) {
        // Subtracting half the bitmap size centres the icon: a 100 x 100 icon tapped at (300, 500)
        // is drawn from (250, 450).
        position.x = point.x - pressBitmap.getWidth() / 2;
        position.y = point.y - pressBitmap.getHeight() / 2;
        animateFade(pressPaint);
    }

    private void reportGesture(int gestrueCode) {
        String str = "";

        // Codes other than 28 and the four directions leave the label empty, and the event is
        // still logged.
        switch (gestrueCode) {
            // 28: OK (enter) command
            case 28:
                str = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_ok);
                break;
            case GestureCode.LEFT:
                str = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_left);
                break;
            case GestureCode.RIGHT:
                str = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_right);
                break;
            case GestureCode.UP:
                str = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_up);
                break;
            case GestureCode.DOWN:
                str = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_down);
                break;
        }

        AnalyticsHelper.onEvent(MyApplication.instance.getApplicationContext(), "Rmote_Gesture_Mode", "Gesture_Type", str);
    }

    /**
     * Switches draw to the plain arrow for code and flashes it.
     */
    private void applyGesture(int code){
        gestureCode = code ;
        pressed = false ;
        animateFade(normalPaint);
    }

    /**
     * Switches draw to the speed arrow for the current gestureCode and flashes it.
     */
    private void showPressed(){
        pressed = true;
        animateFade(activePaint);
    }

    private void animateFade(Paint paint){
        // Animates the paint's alpha through its setAlpha setter from 200 to 0 over 500 ms;
        // invalidating on each frame makes draw repaint with the new alpha. Overlapping calls on
        // one paint run separate animators that both write its alpha.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(paint, "alpha", new int[] {200, 0});
        objectAnimator.setDuration(500L).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        objectAnimator.start();
    }

    public class GestureListener implements GestureDetector.OnGestureListener{

        /* For determining distance threshold */
        public double accumX = 0, accumY = 0, threshold = 100;

        /**
         * Zeroing both sums makes each touch measure its travel from its own start.
         */
        public boolean onDown(MotionEvent event) {
            Log.d(TAG, "onDown");
            accumX = 0;
            accumY = 0;
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        public void onLongPress(MotionEvent e) {}

        /**
         * distanceX/Y are the previous minus the current position, so subtracting them adds up the
         * finger's travel. A negative accumX means left and a negative accumY means up. Both sums
         * reset at each down and whenever one of them reaches threshold (100 px), so each 100 px
         * of travel counts once.
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            /* distanceX or -Y is distance between onScroll being fired */

            accumX -= distanceX;
            accumY -= distanceY;
            int gestureCode;

            // The horizontal test runs first, so if both sums reach the threshold on one event,
            // horizontal wins and the vertical travel is dropped by the reset.
            if (Math.abs(accumX) >= threshold) {
                // A negative accumX differs from its absolute value and maps to LEFT; zero or
                // positive maps to RIGHT.
                gestureCode = 
                    (Math.abs(accumX) != accumX) ? GestureControlView.GestureCode.LEFT : GestureControlView.GestureCode.RIGHT;
                // Horizontal steps are ignored once this touch has chosen UP or DOWN.
                if( (GestureControlView.this.gestureState != GestureControlView.GestureCode.UP) && (GestureControlView.this.gestureState != GestureControlView.GestureCode.DOWN) ) {
                    cancelTimer();
                    // Only a new direction is sent at once; repeating it just restarts the timer.
                    // With 250 px of leftward travel, LEFT (105) is sent at 100 px, and at 200 px
                    // only the 500 ms wait before repeats starts over.
                    if (GestureControlView.this.gestureState != gestureCode) {
                        GestureControlView.this.gestureState = gestureCode;
                        GestureControlView.this.applyGesture(gestureCode);
                        TvRemoteController.getInstance().sendIntellCmd(gestureCode);
                        GestureControlView.this.reportGesture(gestureCode);
                    }
                    GestureControlView.this.startTimer();
                }
                // The sums reset even when the axis lock ignored the step, so travel on the
                // locked-out axis never builds up.
                accumX = 0;
                accumY = 0;
            }else if (Math.abs(accumY) >= threshold) {
                gestureCode =
                (Math.abs(accumY) != accumY) ? GestureControlView.GestureCode.UP : GestureControlView.GestureCode.DOWN;
                // Mirror of the horizontal branch: vertical steps are ignored once this touch has
                // chosen LEFT or RIGHT.
                if( (GestureControlView.this.gestureState != GestureControlView.GestureCode.RIGHT) && (GestureControlView.this.gestureState != GestureControlView.GestureCode.LEFT) ) {
                    cancelTimer();
                    if (GestureControlView.this.gestureState != gestureCode) {
                        GestureControlView.this.gestureState = gestureCode;
                        TvRemoteController.getInstance().sendIntellCmd(gestureCode);
                        GestureControlView.this.applyGesture(gestureCode);
                        GestureControlView.this.reportGesture(gestureCode);
                    }
                    GestureControlView.this.startTimer();
                }
                accumX = 0;
                accumY = 0;
            }

            return false;
        }

        public void onShowPress(MotionEvent event) {
            Log.d(TAG, "onShowPress");
        }

        public boolean onSingleTapUp(MotionEvent event) {
            // The tap's own up event gives the point where the press icon is centred.
            placePressIcon(new Point((int) event.getX(), (int) event.getY()));

            // 28: OK (enter) command
            TvRemoteController.getInstance().sendIntellCmd(28);
            reportGesture(28);

            return false;
        }
    }

    /**
     * Direction codes passed unchanged to sendIntellCmd and kept in gestureState and gestureCode,
     * where 0 means no direction.
     */
    public class GestureCode{
        public static final int UP    = 103;
        public static final int LEFT  = 105;
        public static final int RIGHT = 106;
        public static final int DOWN  = 108;
    }

    /**
     * Built with the looper of the thread that constructs the view, so timer ticks run showPressed
     * and start its animator on that thread, not on the timer thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            GestureControlView.this.showPressed();
            super.handleMessage(msg);
        }
    };
}
