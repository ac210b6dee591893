/*
 * Turns touch gestures into remote control key codes and draws feedback for them. A
 * GestureDetector feeds SimulateGestureListener, which adds up scroll travel and sends a direction
 * key once either axis passes 100 pixels; a single tap sends key 28 and shows a press marker. Each
 * sent direction is stored in gestureCode, and draw() paints the matching arrow, or its speed
 * variant when speedMode is on. Each marker or arrow is shown by animating its Paint's alpha from
 * 200 to 0. The axis of the first direction sent in a touch is locked, and the repeating timer
 * runs, until touch-up or cancel resets lastGesture and stops the timer.
 */
package com.selnolix.MultiScreen.views;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.AnalyticsHelper;
import support.AlphaUpdateListener;
import support.GestureHandler;
import support.GestureTimerTask;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.adhoc.adhocsdk.AdhocTracker;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import java.util.Timer;

public class GestureControlView extends View {

	// Remote key codes sent to the TV (28 is the OK key)
	class GestureCodes {
		public static final int KEY_UP = 103;
		public static final int KEY_LEFT = 105;
		public static final int KEY_RIGHT = 106;
		public static final int KEY_DOWN = 108;

		private GestureCodes() {
		}
	}

	class SimulateGestureListener implements GestureDetector.OnGestureListener {

		/**
		 * Travel since the last down or the last threshold crossing. Positive X means rightward
		 * and positive Y means downward, because onScroll subtracts the detector's
		 * previous-minus-current deltas.
		 */
		private double distanceX = 0;
		private double distanceY = 0;
		/**
		 * Accumulated pixels an axis must travel before a key is chosen.
		 */
		private double threshold = 100;

		private SimulateGestureListener() {
		}

		@Override
		public boolean onDown(MotionEvent ev) {
			Log.d(TAG, "onDown");
			// Clearing at each down keeps travel from an earlier touch from counting toward this
			// one.
			this.distanceX = 0;
			this.distanceY = 0;
			return true;
		}

		@Override
		public void onShowPress(MotionEvent ev) {
			Log.d(TAG, "onShowPress");
		}

		@Override
		public boolean onSingleTapUp(MotionEvent ev) {
			showPress(new Point((int) ev.getX(), (int) ev.getY()));
			IntelligentSendTool.sendRemoteControllerKeyValue(28);
			reportGestureEvent(28);
			AdhocTracker.incrementStat(getContext(), "gesture_ok", 1);
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY) {
			// For example, a finger moving right 30 px per event gets deltas of -30, so the total
			// reaches 120 on the fourth event, which passes the threshold as KEY_RIGHT.
			this.distanceX -= distanceX;
			this.distanceY -= distanceY;
			double absX = Math.abs(this.distanceX);
			double absY = Math.abs(this.distanceY);
			// The horizontal axis is tested first, so if both axes pass the threshold on the same
			// event, the horizontal direction wins.
			if (absX >= threshold) {
				int keyCode = GestureCodes.KEY_RIGHT;
				// The absolute value equals the signed total only when the total is non-negative,
				// that is, rightward.
				if (absX == this.distanceX) {
					keyCode = GestureCodes.KEY_RIGHT;
				} else {
					keyCode = GestureCodes.KEY_LEFT;
				}

				// A vertical gesture is in progress; ignore horizontal movement
				if (lastGesture == GestureCodes.KEY_UP || lastGesture == GestureCodes.KEY_DOWN) {
					// The blocked axis's travel is discarded, so it must build up a full threshold
					// again before it is tested.
					this.distanceX = 0;
					this.distanceY = 0;
					return false;
				}
				// Every crossing replaces the running timer, even when no new key is sent.
				stopTimer();
				// Continued travel in the same direction sends the key only once per touch.
				// Reversing along the same axis, for example right then left, is sent.
				if (lastGesture != keyCode) {
					lastGesture = keyCode;
					showGesture(keyCode);
					IntelligentSendTool.sendRemoteControllerKeyValue(keyCode);
					reportGestureEvent(keyCode);
				}
				startTimer();
				this.distanceX = 0;
				this.distanceY = 0;
			} else if (absY >= threshold) {
				int keyCode = GestureCodes.KEY_DOWN;
				if (absY == this.distanceY) {
					keyCode = GestureCodes.KEY_DOWN;
				} else {
					keyCode = GestureCodes.KEY_UP;
				}

				// A horizontal gesture is in progress; ignore vertical movement
				if (lastGesture == GestureCodes.KEY_LEFT || lastGesture == GestureCodes.KEY_RIGHT) {
					this.distanceX = 0;
					this.distanceY = 0;
					return false;
				}
				stopTimer();
				if (lastGesture != keyCode) {
					lastGesture = keyCode;
					IntelligentSendTool.sendRemoteControllerKeyValue(keyCode);
					showGesture(keyCode);
					reportGestureEvent(keyCode);
				}
				startTimer();
				this.distanceX = 0;
				this.distanceY = 0;
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent ev) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent event2, float velocityX, float
				velocityY) {
			return false;
		}

	}

	private static final String TAG = "MouseSimulateView";

	private GestureDetector gestureDetector = null;

	private Paint pressPaint = null;
	private Paint flingPaint = null;
	private Paint speedPaint = null;

	private Bitmap pressBitmap = null;

	private Bitmap flingUpBitmap = null;
	private Bitmap flingDownBitmap = null;
	private Bitmap flingLeftBitmap = null;
	private Bitmap flingRightBitmap = null;

	private Bitmap speedUpBitmap = null;
	private Bitmap speedDownBitmap = null;
	private Bitmap speedLeftBitmap = null;
	private Bitmap speedRightBitmap = null;

	/**
	 * Set by enableSpeedMode and cleared by showGesture; selects the speed bitmaps in draw().
	 */
	private boolean speedMode = false;
	/**
	 * True until the first touch-up swaps in the gesture background; resetBackground re-arms it.
	 */
	private boolean showBackground = true;
	private Point pressPoint = new Point();
	/**
	 * Arrow direction draw() paints. It keeps its value after the fade, and the arrow is hidden
	 * only by its paint alpha reaching 0.
	 */
	private int gestureCode = 0;
	/**
	 * 0 means no direction has been sent in the current touch. Any other value locks scrolling to
	 * that direction's axis.
	 */
	private int lastGesture = 0;
	private SimulateGestureListener gestureListener;

	private Handler handler = new GestureHandler(this);

	public GestureControlView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics outMetrics = new DisplayMetrics();
		outMetrics = getResources().getDisplayMetrics();

		gestureListener = new SimulateGestureListener();
		gestureDetector = new GestureDetector(gestureListener);

		pressPaint = new Paint();
		// All three paints start fully transparent, so nothing is visible until a fade animation
		// raises the alpha.
		pressPaint.setAlpha(0);

		flingPaint = new Paint();
		flingPaint.setAlpha(0);

		speedPaint = new Paint();
		speedPaint.setAlpha(0);

		// Each cast throws ClassCastException if the drawable resource is not a BitmapDrawable.
		pressBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_press))
				.getBitmap();
		flingUpBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_fling_up))
				.getBitmap();
		flingDownBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.home_mouse_fling_down)).getBitmap();
		flingLeftBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.home_mouse_fling_left)).getBitmap();
		flingRightBitmap = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.home_mouse_fling_right)).getBitmap();
		speedUpBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_up))
				.getBitmap();
		speedDownBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_down))
				.getBitmap();
		speedLeftBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_left))
				.getBitmap();
		speedRightBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.speed_right))
				.getBitmap();
	}

	/**
	 * Static accessor that gives code outside the class the last arrow direction of a given view.
	 */
	public static int getGestureCode(GestureControlView instance) {
		return instance.gestureCode;
	}

	private Timer timer;

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// The press marker is drawn on every frame at pressPoint and is visible only while
		// pressPaint's alpha is above 0.
		canvas.drawBitmap(pressBitmap, pressPoint.x, pressPoint.y, pressPaint);
		// Codes 0 and 28 fall to the default branch, so only the press marker is drawn.
		switch (gestureCode) {
		case GestureCodes.KEY_UP:
			if (!speedMode)
				canvas.drawBitmap(flingUpBitmap, (getWidth() - flingUpBitmap.getWidth())
						/ 2, 0,
						flingPaint);
			else
				canvas.drawBitmap(speedUpBitmap, (getWidth() - flingUpBitmap.getWidth())
						/ 2, 0,
						speedPaint);
			break;
		case GestureCodes.KEY_DOWN:
			if (!speedMode)
				canvas.drawBitmap(flingDownBitmap,
						(getWidth() - flingDownBitmap.getWidth()) / 2,
						getHeight() - flingDownBitmap.getHeight(),
						flingPaint);
			else
				canvas.drawBitmap(speedDownBitmap,
						(getWidth() - flingDownBitmap.getWidth()) / 2,
						getHeight() - flingDownBitmap.getHeight(),
						speedPaint);
			break;
		case GestureCodes.KEY_LEFT:
			if (!speedMode)
				canvas.drawBitmap(flingLeftBitmap, 0,
						(getHeight() - flingLeftBitmap.getHeight()) / 2,
						flingPaint);
			else
				canvas.drawBitmap(speedLeftBitmap, 0,
						(getHeight() - flingLeftBitmap.getHeight()) / 2,
						speedPaint);
			break;
		case GestureCodes.KEY_RIGHT:
			if (!speedMode)
				canvas.drawBitmap(flingRightBitmap,
						getWidth() - flingRightBitmap.getWidth(),
						(getHeight() - flingRightBitmap.getHeight()) / 2,
						flingPaint);
			else
				canvas.drawBitmap(speedRightBitmap,
						getWidth() - flingRightBitmap.getWidth(),
						(getHeight() - flingRightBitmap.getHeight()) / 2,
						speedPaint);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// ACTION_UP or ACTION_CANCEL ends a touch. The background is swapped only on the first
		// touch-up after construction or after resetBackground().
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Ending the touch stops the timer and clears lastGesture, which unlocks both axes for
			// the next touch.
			stopTimer();
			lastGesture = 0;
			if (showBackground) {
				this.setBackgroundResource(R.drawable.home_gesture_simulate_bg);
				showBackground = false;
			}
		}
		// The detector still receives the up event, which onSingleTapUp needs in order to fire.
		return this.gestureDetector.onTouchEvent(event);
	}

	public void resetBackground() {
		showBackground = true;
	}

	private void startTimer() {
		timer = new Timer();
		// java.util.Timer runs the task on its own background thread, first after 500 ms and then
		// every 100 ms until stopTimer cancels it.
		timer.schedule(new GestureTimerTask(this), 500, 100);
	}

	private void stopTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	private void showPress(Point pt) {
		// Offsets by half the bitmap size to centre the marker on the touch. For example, an 80 px
		// bitmap at touch (300, 400) is drawn from (260, 360).
		pressPoint.x = pt.x - pressBitmap.getWidth() / 2;
		pressPoint.y = pt.y - pressBitmap.getHeight() / 2;
		fadePaint(pressPaint);
	}

	private void showGesture(int code) {
		gestureCode = code;
		speedMode = false;
		fadePaint(flingPaint);
	}

	/**
	 * Static entry point that lets code outside the class switch a given view to speed arrows.
	 */
	public static void triggerSpeedMode(GestureControlView instance) {
		instance.enableSpeedMode();
	}

	private void enableSpeedMode() {
		speedMode = true;
		fadePaint(speedPaint);
	}

	private void fadePaint(Paint paint) {
		// ObjectAnimator calls setAlpha on the Paint over 500 ms. The Paint cannot trigger a
		// redraw by itself, so the update listener is handed this view.
		ObjectAnimator animator = ObjectAnimator.ofInt(paint, "alpha", 200, 0);
		animator.setDuration(500).addUpdateListener(new AlphaUpdateListener(this));
		animator.start();
	}

	public static Handler getHandler(GestureControlView instance) {
		return instance.handler;
	}

	/**
	 * Codes not matched below leave the name empty, and the event is still reported with that
	 * empty name.
	 */
	private void reportGestureEvent(int gestureCode) {
		String name = "";
		switch (gestureCode) {
		case GestureCodes.KEY_LEFT:
			// Strings are read through the application singleton's context rather than this view's
			// context.
			name = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_left);
			break;
		case GestureCodes.KEY_RIGHT:
			name = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_right);
			break;
		case 28:
			name = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_ok);
			break;
		case GestureCodes.KEY_UP:
			name = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_up);
			break;
		case GestureCodes.KEY_DOWN:
			name = MyApplication.instance.getApplicationContext().getResources().getString(R.string.umeng_gesture_down);
			break;
		default:
			break;
		}

		AnalyticsHelper.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), "Rmote_Gesture_Mode", "Gesture_Type", name);
	}

}
