/*
 * Turns one-finger drags into repeated direction commands sent through the router. The
 * GestureDetector feeds onScroll, which sums the drag and, once an axis passes the threshold,
 * records a direction code in lastDirection and gestureCode, sends it, fades in the matching
 * arrow, and restarts a Timer that keeps resending gestureCode. Each timer run also posts to
 * repaintHandler, which fades resetPaint on the thread that built the view. Lifting the finger
 * cancels the timer and clears lastDirection, so the next drag may pick either axis.
 */
package com.selnolix.toolbox.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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

import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;

import java.util.Timer;
import java.util.TimerTask;

public class GestureControlView extends View {
    public GestureDetector gestureDetector = null;
    public Paint fadePaint = null;
    public Paint arrowPaint = null;
    public Paint resetPaint = null;
    public Paint titlePaint = null;

    public Paint subtitlePaint = null;
    public Bitmap upArrow = null;
    public Bitmap bottomArrow = null;
    public Bitmap leftArrow = null;
    public Bitmap rightArrow = null;
    /**
     * Code of the arrow that draw paints and of the command the timer repeats: 103 up, 105 left,
     * 106 right, 108 down. With 0 no arrow is drawn.
     */
    public int gestureCode = 0;
    /**
     * Direction held in the current drag, or 0 when none is. It locks the drag to one axis and
     * stops the same code being sent twice in a row.
     */
    public int lastDirection = 0;
    public String titleText = "手势模式";
    public String subtitleText = "按住屏幕滑动可控制方向";
    public Timer timer;
    public Handler repaintHandler;
    public GestureListener gestureListener;

    @SuppressLint("UseCompatLoadingForDrawables")
    public GestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Point size = new Point();
        gestureCode = 0;
        lastDirection = 0;
        // This Handler binds to the looper of the thread that runs the constructor. That lets
        // timer-thread messages start a fade, which needs a looper thread.
        repaintHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            @Override
            public void handleMessage(Message msg) {
                fadeResetPaint();
                super.handleMessage(msg);
            }
        };

        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();

        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(gestureListener);

        fadePaint = new Paint();
        fadePaint.setAlpha(0);

        // Arrow and reset paints start fully transparent, so nothing shows until fadeOut animates
        // their alpha.
        arrowPaint = new Paint();
        arrowPaint.setAlpha(0);
        resetPaint = new Paint();
        resetPaint.setAlpha(0);

        titlePaint = new Paint();
        titlePaint.setTextAlign(Paint.Align.RIGHT);
        titlePaint.setTextSize(55);
        titlePaint.setColor(Color.parseColor("#222222"));
        titlePaint.setAntiAlias(true);

        subtitlePaint = new Paint();
        subtitlePaint.setTextAlign(Paint.Align.RIGHT);
        subtitlePaint.setTextSize(45);
        subtitlePaint.setColor(Color.parseColor("#A0ADB9"));
        titlePaint.setAntiAlias(true);

        float titleTextWidth = titlePaint.measureText(titleText);
        float subtitleTextWidth = subtitlePaint.measureText(subtitleText);

        BitmapDrawable upd = (BitmapDrawable) (getResources().getDrawable(R.drawable.file_control_up));
        upArrow = upd.getBitmap();
        BitmapDrawable bottomd = (BitmapDrawable) (getResources().getDrawable(R.drawable.file_control_bottom));
        bottomArrow = bottomd.getBitmap();
        BitmapDrawable leftd = (BitmapDrawable) (getResources().getDrawable(R.drawable.file_control_left));
        leftArrow = leftd.getBitmap();
        BitmapDrawable rightd = (BitmapDrawable) (getResources().getDrawable(R.drawable.file_control_right));
        rightArrow = rightd.getBitmap();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Only the arrow for the current code is drawn, with arrowPaint's animated alpha. Up and
        // down are centred horizontally and inset dp_38 from their edge; left and right are
        // centred vertically and inset dp_100.
        switch (gestureCode) {
            case 103: // up
                canvas.drawBitmap(upArrow,
                        (getWidth() - upArrow.getWidth()) / 2,
                        getResources().getDimension(R.dimen.dp_38),
                        arrowPaint);
                break;
            case 105: // left
                canvas.drawBitmap(leftArrow, getResources().getDimension(R.dimen.dp_100),
                        (getHeight() - leftArrow.getHeight()) / 2,
                        arrowPaint);
                break;
            case 106: // right
                canvas.drawBitmap(rightArrow,
                        getWidth() - rightArrow.getWidth() - getResources().getDimension(R.dimen.dp_100),
                        (getHeight() - rightArrow.getHeight()) / 2,
                        arrowPaint);
                break;
            case 108: // down
                canvas.drawBitmap(bottomArrow,
                        (getWidth() - bottomArrow.getWidth()) / 2,
                        getHeight() - bottomArrow.getHeight() - getResources().getDimension(R.dimen.dp_38),
                        arrowPaint);
                break;

            default:
                break;
        }
    }

    public class GestureListener implements GestureDetector.OnGestureListener {
        /**
         * Offsets sum the drag since the last threshold crossing or down. Both are reset after
         * every crossing, even when the move is ignored.
         */
        public double offsetX = 0, offsetY = 0;
        /**
         * Drag distance in pixels, summed since the last crossing or down, that counts as one
         * direction step.
         */
        public double threshold = 100.0;//反应阈值

        @Override
        public boolean onDown(MotionEvent event) {
            Log.d("MouseSimulateView", "onDown");
            // Returning true makes the detector report this down as handled, so the view keeps
            // getting the rest of the gesture.
            offsetX = offsetY = 0;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX and distanceY are the previous position minus the new one, so subtracting
            // them makes the offsets follow the finger: positive X is right, positive Y is down.
            offsetX -= distanceX;
            offsetY -= distanceY;
            // Horizontal is tested first, so a diagonal drag that passes both thresholds counts as
            // horizontal. Example: moves of 40, 40 and 30 px to the right give offsetX 110, which
            // crosses 100 and yields 106.
            if (Math.abs(offsetX) >= threshold) {
                int newcode;
                // The test is true for zero or positive offsets, meaning a rightward drag.
                if (Math.abs(offsetX) == offsetX) {
                    newcode = 106; // right
                } else {
                    newcode = 105; // left
                }
                // ignored while a vertical direction is held
                if (lastDirection != 103 && lastDirection != 108) {
                    // Each accepted crossing restarts the repeat delay. Continuing in the same
                    // direction sends nothing new, but it pushes the next timer send 500 ms later.
                    stopTimer();
                    if (lastDirection != newcode) {
                        lastDirection = newcode;
                        showGesture(newcode);
                        RouterServices.Companion.getSendDataRouter().sendARCmd(newcode);
                    }
                    startTimer();
                }
                offsetX = offsetY = 0;

            } else if (Math.abs(offsetY) >= threshold) {
                int newcode;
                if (Math.abs(offsetY) == offsetY) {
                    newcode = 108; // down
                } else {
                    newcode = 103; // up
                }
                // ignored while a horizontal direction is held
                if (lastDirection != 106 && lastDirection != 105) {
                    stopTimer();
                    if (lastDirection != newcode) {
                        lastDirection = newcode;
                        RouterServices.Companion.getSendDataRouter().sendARCmd(newcode);
                        showGesture(newcode);
                    }
                    startTimer();
                }
                offsetX = offsetY = 0;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Log.d("MouseSimulateView", "onShowPress");
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap with no drag sends command 28 alone and shows no arrow.
            RouterServices.Companion.getSendDataRouter().sendARCmd(28);
            return false;
        }


    }

    public final void fadeOut(Paint paint) {

        // Animates the paint's alpha from 200 down to 0 over 500 ms and invalidates on each frame,
        // so draw repaints the arrow fading out.
        ObjectAnimator animator = ObjectAnimator.ofInt(paint,
                "alpha", 200, 0);
        animator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                GestureControlView.this.invalidate();
            }
        });
        animator.start();
    }

    public final void showGesture(int dir) {
        // gestureCode must be set before the fade starts, so the first animated frame already
        // draws the new arrow.
        gestureCode = dir;
        fadeOut(arrowPaint);
    }

    public final void fadeResetPaint() {
        fadeOut(resetPaint);
    }

    public final void startTimer() {
        // A new Timer is made on each call, so stopTimer must run first; otherwise the older timer
        // keeps sending.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            private int sendCount = 0;

            @Override
            public void run() {
                RouterServices.Companion.getSendDataRouter().sendARCmd(gestureCode);
                Message msg = Message.obtain();
                msg.what = gestureCode;
                repaintHandler.sendMessage(msg);
                // The task runs on the timer's single thread, so each sleep delays the next run.
                // The first six runs sleep 500 ms, which spaces the early repeats about half a
                // second apart; after that the 100 ms period applies.
                if (sendCount < 6) {
                    try {
                        sendCount++;
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The first repeat comes 500 ms after the crossing, then runs use a fixed delay of 100 ms.
        timer.schedule(task, 500, 100);
    }

    public final void stopTimer() {
        if (timer != null)
            timer.cancel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On lift or cancel the repeats stop and the axis lock clears. The event still goes to the
        // detector afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            stopTimer();
            lastDirection = 0;
        }
        return gestureDetector.onTouchEvent(event);
    }
}
