/*
 * Touch pad view that turns finger drags into remote mouse moves, and taps into clicks or a
 * command, all sent through TvRemoteController. onTouchEvent feeds every event to a
 * GestureDetector driven by the inner MouseGestureListener. That listener smooths scaled drag
 * deltas with two MeanFilter instances and tracks whether the pointer has moved. The cursor bitmap
 * is drawn over everything at cursorPosition using the shared paint's alpha: fully opaque while
 * dragging, then a 500 ms fade from 200 to 0 after a lift or tap.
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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.selnolix.MultiScreen.R;

import common.AnalyticsHelper;
import unnamed.TvRemoteController;
import com.selnolix.MultiScreen.home.base.MeanFilter;

/**
 * 用于模拟鼠标操作的view
 */
public class MouseSimulateView extends View {

  public static final String TAG = "MouseSimulateView";

  // 手势监听
  public GestureDetector gestureDetector = null;
  // 必要资源
  public Paint paint = null;

  public MouseGestureListener gestureListener;

  public Bitmap bitmap = null;
  public boolean firstTouch = true;
  // 鼠标指针位置
  public final int mouseOffset = 8;
  public Point cursorPosition = new Point();
  public ObjectAnimator fadeAnimator = null;

  /**
   * 构造函数
   * 
   * @param context
   * @param attrs
   */
  public MouseSimulateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    DisplayMetrics displayMetrics = new DisplayMetrics();
    displayMetrics = getResources().getDisplayMetrics();
    // 实例化视图资源
    gestureListener = new MouseGestureListener();
    gestureListener.SetFactorValue(displayMetrics.widthPixels);
    gestureDetector = new GestureDetector(gestureListener);
    paint = new Paint();
    // Alpha 0 keeps the cursor invisible until the first drag or tap.
    paint.setAlpha(0);
    bitmap =
        ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_press)).getBitmap();
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // Drawing after super.draw puts the cursor above the background and the content.
    canvas.drawBitmap(bitmap, cursorPosition.x, cursorPosition.y, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // On every lift the cursor jumps to the lift point and starts fading; the first lift after
    // construction or resetBackground also switches the background.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      moveCursorTo(new Point((int) event.getX(), (int) event.getY()));
      if (firstTouch) {
        this.setBackgroundResource(R.color.control_face_bg);
        firstTouch = false;
      }
    }
    // onDown returns true, so ACTION_DOWN is reported as handled and the view keeps receiving the
    // rest of the gesture.
    return gestureDetector.onTouchEvent(event);
  }

  /**
   * Only rearms the flag; the background itself changes at the next ACTION_UP.
   */
  public void resetBackground() {
    firstTouch = true;
  }

  public class MouseGestureListener implements GestureDetector.OnGestureListener {

    public float sensitivity = 2.00f; // 鼠标的移动速度调节因子
    public boolean moved = false; // 在点击时判断鼠标是否有移动

    public MeanFilter xSamples = new MeanFilter(); // 采样缓存
    public MeanFilter ySamples = new MeanFilter(); // 采样缓存

    public long downTime = 0;
    public long lastScrollTime = 0;
    public boolean ignoreScroll = false; // 在按下后如果立即收到scroll消息我们就忽略
    public final int resetIntervalMs = 15000; // 15秒

    public MouseGestureListener() {

    }

    /**
     * Scales drag distance so that a full screen-width swipe maps to 960 units; on a screen 1080
     * pixels wide, sensitivity is 960 / 1080 ≈ 0.89.
     */
    public void SetFactorValue(float displaySizeX) {
      sensitivity = (float) 960.00 / displaySizeX;
    }

    @Override
    public boolean onDown(MotionEvent e) {
      Log.d(TAG, "onDown");

      // 清空缓存 防止累积
      xSamples.clear();
      ySamples.clear();
      ignoreScroll = true;
      downTime = e.getEventTime();

      // moved survives between gestures, so taps keep sending mouse clicks until 15000 ms pass
      // without a drag. For example, a down 16 s after the last scroll clears it, and the next tap
      // sends the command instead.
      if (downTime - lastScrollTime > resetIntervalMs) {
        /*
         * 如果两次操作间隔太长
         * 重置判断是否移动的标志
         */
        moved = false;
      }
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
      // The first scroll callback after each down is dropped, so the jump from the down point is
      // not sent as movement.
      if (ignoreScroll) {
        ignoreScroll = false;
        return false;
      }

      // GestureDetector reports distance as previous minus current position, so negating makes a
      // rightward drag positive: with sensitivity 0.89, a 10-pixel drag to the right gives 8.9.
      moveMouse(-distanceX * sensitivity, -distanceY * sensitivity);
      if (fadeAnimator != null) {
        fadeAnimator.cancel();
      }
      // A drag cancels any running fade and shows the cursor fully opaque under the finger.
      getPaint(MouseSimulateView.this).setAlpha(255);
      Point cursorPosition = new Point((int) e2.getX(), (int) e2.getY());
      updateCursor(MouseSimulateView.this, cursorPosition);
      lastScrollTime = e2.getEventTime();
      return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
      Log.d(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

      moveCursorTo(new Point((int) e.getX(), (int) e.getY()));

      // After any drag the tap is sent as a click at the touch coordinates; with no drag since the
      // last reset, it sends the fixed sendIntellCmd code instead.
      if (moved) {
        TvRemoteController.getInstance().sendMouseClick(e.getX(), e.getY());
        // 友盟统计
        AnalyticsHelper.onEvent(getContext(), "Rmote_Mouse_Counts", "Mouse_Type", getResources()
            .getString(R.string.umeng_mouse_click));
      } else {
        TvRemoteController.getInstance().sendIntellCmd(28);
        // 友盟统计
        AnalyticsHelper.onEvent(getContext(), "Rmote_Mouse_Counts", "Mouse_Type", getResources()
            .getString(R.string.umeng_mouse_ok));
      }

      return false;
    }

    private void moveMouse(float xSpeed, float ySpeed) {
      xSamples.push(xSpeed);
      ySamples.push(ySpeed);
      // The filters' outputs are sent rather than the raw speeds, and a single drag step is enough
      // to mark the pointer as moved.
      TvRemoteController.getInstance().sendMouseMove(xSamples.get(), ySamples.get());

      moved = true;
    }

  }

  public static Paint getPaint(MouseSimulateView view) {
    return view.paint;
  }

  public static void updateCursor(MouseSimulateView view, Point cursorPosition) {
    view.drawCursorAt(cursorPosition);

  }

  /**
   * Offsets by half the bitmap so the cursor centers on the point: a 40-pixel bitmap at (100, 100)
   * is drawn from (80, 80).
   */
  private void drawCursorAt(Point position) {
    cursorPosition.x = position.x - bitmap.getWidth() / 2;
    cursorPosition.y = position.y - bitmap.getHeight() / 2;
    invalidate();
  }

  public static void moveCursor(MouseSimulateView view, Point position) {
    view.moveCursorTo(position);
  }

  /**
   * Unlike drawCursorAt, this does not invalidate directly; the fade animator's updates trigger
   * the redraws.
   */
  private void moveCursorTo(Point position) {
    cursorPosition.x = position.x - bitmap.getWidth() / 2;
    cursorPosition.y = position.y - bitmap.getHeight() / 2;
    fadeOut(paint);
  }

  /**
   * Cancelling the previous animator keeps two fades from writing the paint's alpha at once.
   */
  private void fadeOut(Paint paint) {
    if (fadeAnimator != null) {
      fadeAnimator.cancel();
    }
    ObjectAnimator animator = ObjectAnimator.ofInt(paint, "alpha", 200, 0);
    fadeAnimator = animator;
    animator.setDuration(500).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {

        invalidate();
      }

    });
    animator.start();
  }
}
