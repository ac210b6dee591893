/*
 * A vertical panel that slides partly below the parent's bottom edge by using a negative bottom
 * margin. It starts hidden by hideDistance, and a tap on its pull button animates it between
 * hidden (margin -moveDistance) and shown (margin 0). Touches on the pull button feed a
 * GestureDetector, whose onSingleTapUp starts an AsynMove task. The task publishes five margin
 * steps 100 ms apart; each is applied on the UI thread, clamped, and then checked so the button's
 * arrow background can be swapped. resetLayout must run after the children are inflated and before
 * any tap, because it finds the pull button and sizes the rows.
 */
package com.selnolix.MultiScreen.home.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.elvatro.servicejar.video.DebugUtil;

public class CustomSlidingDrawer extends LinearLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {

	// --- Variable ---
	private static final String TAG = "CustomSlidingDrawer";

	// UI
	private Button mPullBtn;
	/**
	 * Hidden offset in pixels; the panel's bottom margin moves within -moveDistance..0.
	 */
	private int moveDistance;
	private int selfHeight;

	// Default
	private GestureDetector mGestureDetector;
	/**
	 * Absolute value of the starting margin, used as the lower clamp when sliding down.
	 */
	private int mBottonMargin = 0;
	private boolean mIsScrolling = false;
	private float mScrollY;

	// --- Function ---
	public CustomSlidingDrawer(Context context, View otherView, int width, int height, int hideDistance, int handlerBtnHigh) {
		super(context);

		setBackgroundResource(R.drawable.home_pull_view_bg);

		moveDistance = hideDistance;

		mGestureDetector = new GestureDetector(context, this);
		// Disabling long press keeps a held press from being turned into a long press.
		mGestureDetector.setIsLongpressEnabled(false);

		// The cast requires otherView to already sit in a LinearLayout; weight 1 lets it take the
		// space the panel leaves.
		LinearLayout.LayoutParams otherLP = (LinearLayout.LayoutParams) otherView.getLayoutParams();
		otherLP.weight = 1;
		otherView.setLayoutParams(otherLP);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
		// A negative bottom margin pushes the panel below the parent's edge by moveDistance,
		// leaving only its top visible.
		lp.bottomMargin = -moveDistance;
		mBottonMargin = Math.abs(lp.bottomMargin);
		setLayoutParams(lp);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Measures child with an EXACTLY height when its params give a positive height, else
	 * UNSPECIFIED, so the measured height is its natural height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);

	}

	/**
	 * Reset Layout
	 */
	public void resetLayout(int screenWidth, int pullLayoutHigh) {
		mPullBtn = (Button) findViewById(R.id.home_pull);
		mPullBtn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (pullLayoutHigh * 58 / 465f)));
		mPullBtn.setOnTouchListener(this);

		LinearLayout layout = (LinearLayout) findViewById(R.id.secondLine);
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (pullLayoutHigh * 103 / 465f)));

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.space1);
		layout1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (pullLayoutHigh * 34 / 465f)));

		LinearLayout layout2 = (LinearLayout) findViewById(R.id.thirdLine);
		// One fifth of the screen width sets the height of the third and fourth rows and the text
		// margins. With 1080 this is 216, giving the channel text a left margin of 54.
		int width = (int) (screenWidth / 5f);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width));
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.textSpace);
		layout3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (pullLayoutHigh * 45 / 465f)));
		TextView text = (TextView) findViewById(R.id.channel_txt);
		LinearLayout.LayoutParams textparams = (LinearLayout.LayoutParams) text.getLayoutParams();
		textparams.leftMargin = width / 4;
		text.setLayoutParams(textparams);
		TextView text1 = (TextView) findViewById(R.id.volume_txt);
		LinearLayout.LayoutParams textparams1 = (LinearLayout.LayoutParams) text1.getLayoutParams();
		DisplayMetrics mDisplayMetrics = getContext().getResources().getDisplayMetrics();
		// This uses the display width, not the screenWidth argument. With screenWidth 1080 and
		// widthPixels of 600 or more, the volume text margin is 1080 - 302 = 778.
		if (mDisplayMetrics.widthPixels < 600) {
			textparams1.leftMargin = screenWidth - (int) (width * 1.5f);
		} else if (mDisplayMetrics.widthPixels >= 600) {
			textparams1.leftMargin = screenWidth - (int) (width * 1.4f);
		}
		text1.setLayoutParams(textparams1);
		LinearLayout layout4 = (LinearLayout) findViewById(R.id.fourthLine);
		layout4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, width));

		measureView(this);
		// Records the panel's natural height from the measurement above.
		selfHeight = getMeasuredHeight();
	}

	class AsynMove extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected Void doInBackground(Integer... params) {

			Log.i(TAG, "AsynMove doInBackground");

			// Integer division happens before multiplying by i, and the steps add up on each
			// update. For 300 the steps are 0, 60, 120, 180, 240. From -300 the margin goes -300,
			// -240, -120, then clamps to 0 on the fourth update.
			int times = 5;
			for (int i = 0; i < times; i++) {
				publishProgress(params[0] / times * i);

				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... params) {
			Log.i(TAG, "AsynMove onProgressUpdate");

			LayoutParams lp = (LayoutParams) getLayoutParams();

			// The sign of the step picks the clamp: negative steps stop at -mBottonMargin, and
			// zero or positive steps stop at 0.
			if (params[0] < 0) {
				lp.bottomMargin = Math.max(lp.bottomMargin + params[0], -mBottonMargin);
			} else {
				lp.bottomMargin = Math.min(lp.bottomMargin + params[0], 0);
			}

			setLayoutParams(lp);

			// The arrow background changes only at the exact end positions; in-between margins
			// leave it as it was.
			checkDistance();
		}

	}

	@Override
	public boolean onDown(MotionEvent e) {
		mScrollY = 0;
		mIsScrolling = false;
		return false;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		LayoutParams lp = (LayoutParams) getLayoutParams();
		// A margin below 0 means the panel is at least partly hidden, so a tap slides it up; at 0
		// it slides down.
		if (lp.bottomMargin < 0) {
			new AsynMove().execute(moveDistance);
			Log.e(TAG, "up up-------------------------------" + selfHeight);
		} else if (lp.bottomMargin >= 0) {
			new AsynMove().execute(-moveDistance);
			Log.e(TAG, "down down-------------------------------" + selfHeight);
		}
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		// Dragging does not move the panel; only a tap does, through onSingleTapUp.
		return true;
	}

	/**
	 * True only at the exact hidden position, so it reads false during an animation.
	 */
	public boolean isDown() {
		LayoutParams lp = (LayoutParams) getLayoutParams();

		return lp.bottomMargin == -moveDistance;
	}

	private void checkDistance() {
		if (((LayoutParams) getLayoutParams()).bottomMargin == 0) {
			// is Up
			DebugUtil.debug(TAG, "Up");

			mPullBtn.setBackgroundResource(R.drawable.home_more_down_selector);
		} else if (((LayoutParams) getLayoutParams()).bottomMargin == -moveDistance) {
			// is down
			DebugUtil.debug(TAG, "down");

			mPullBtn.setBackgroundResource(R.drawable.home_more_up_selector);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the button's own press and click handling in place.
		mGestureDetector.onTouchEvent(event);
		return false;
	}

	/**
	 * Animates toward hidden; if the panel is already hidden, the clamp keeps the margin where it
	 * is.
	 */
	public void pullDown() {
		new AsynMove().execute(-moveDistance);
	}
}
