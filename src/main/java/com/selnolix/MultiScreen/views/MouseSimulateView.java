/*
 * Turns one-finger drags and taps on this view into remote mouse commands and draws a cursor
 * bitmap under the finger. The inner GestureHandler receives events from a GestureDetector that
 * onTouchEvent feeds. It scales and smooths each scroll delta and sends it as a mouse move. It
 * shows the cursor at full opacity while dragging and fades it out on release or tap. A tap sends
 * a mouse click if a scroll happened within the last 15 seconds; otherwise it sends a fixed remote
 * key. The handler reaches the outer view's paint, fadeAnimator and placeCursor directly, so
 * cursor drawing state is shared between the two classes.
 */
package com.selnolix.MultiScreen.views;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.AnalyticsHelper;
import com.elvatro.servicejar.video.DebugUtil;
import __.MotionHistory;
import support.AlphaUpdateListener;

import android.animation.ObjectAnimator;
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

import com.adhoc.adhocsdk.AdhocTracker;
import com.selnolix.MultiScreen.R;

/**
 * Touch-pad view that turns one-finger gestures into remote mouse input through
 * IntelligentSendTool. The cursor bitmap is drawn under the finger while dragging and fades out
 * after release.
 */
public class MouseSimulateView extends View
{
	
	//===============================================================
	//内部组件定义
	//===============================================================
	
	
//define the finals----------------------------------------------------------------------------------------------------
	private static final String TAG = "MouseSimulateView";
	
	private GestureDetector gestureDetector = null;
	
	private Paint paint = null;
	
	/**
	 * Top-left corner where the cursor bitmap is drawn; it is the finger point minus half the
	 * bitmap size.
	 */
	private Point position ;
	
	private final int edgeMargin = 8;
	private Bitmap cursorBitmap = null;
	private boolean needsBackground = true;
	private GestureHandler gestureHandler;
	/**
	 * Fade currently running, kept so that a new fade or a new drag can cancel it before changing
	 * alpha.
	 */
	private ObjectAnimator fadeAnimator = null;
//define the finals----------------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------------    
	public MouseSimulateView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		position = new Point();
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();

		gestureHandler = new GestureHandler();
		// Runs before the detector is built, so every delta is scaled to the real screen width
		// instead of the default factor of 2.
		gestureHandler.SetFactorValue(dm.widthPixels);
		gestureDetector = new GestureDetector(gestureHandler); //传递实例必须在上面的Listener的定义下面
		
		paint = new Paint();
		// The cursor is drawn on every frame but stays invisible until a scroll sets alpha to 255
		// or a tap starts the fade at 200.
		paint.setAlpha(0); //开始是透明，画的时候再变
		cursorBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.home_mouse_press)).getBitmap();
	}

	//===============================================================
	private void placeCursor(Point p) //根据鼠标中心位置, 来确定bitmap的实际占位
	{
		// Example: with a 40x40 bitmap and a finger at (100, 200), the bitmap is drawn at (80,
		// 180).
		position.x = p.x - cursorBitmap.getWidth() / 2;
		position.y = p.y - cursorBitmap.getHeight() / 2;
		invalidate();
	}

	//===============================================================
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		canvas.drawBitmap(cursorBitmap, position.x, position.y, paint);
	}

	//定义鼠标手势事件处理-------------------------------------------------------------------------------
	@Override
	public boolean onTouchEvent(MotionEvent event)	
	{
		if (event.getAction() == MotionEvent.ACTION_UP) {
			DebugUtil.debug(TAG, "鼠标结束");
			// The cursor is placed and the fade starts before the event reaches the detector, so
			// each lift fades the cursor whether or not the detector reports a tap.
			placeCursorAndFade(new Point((int)event.getX(), (int)event.getY()));
			//首次抬起时设置背景
			if (this.needsBackground) {
				this.setBackgroundResource(R.drawable.home_mouse_simulate_bg);
				needsBackground = false;
			}
		}
		// The detector's result is returned; onDown returns true, so the view keeps getting the
		// rest of each gesture.
		return this.gestureDetector.onTouchEvent(event);	
	}

	//===============================================================
	public void resetBackground()
	{
		this.needsBackground = true;
	}
	
	//===============================================================
	private void placeCursorAndFade(Point p)
	{
		position.x = p.x - cursorBitmap.getWidth() / 2;
		position.y = p.y - cursorBitmap.getHeight() / 2;
		fadeOut(paint);
	}
	//===============================================================
	private void fadeOut(Paint target) {
		// Cancelling the old fade stops two animators from writing alpha to the same Paint at
		// once.
		if (fadeAnimator != null) {
			fadeAnimator.cancel();
		}
		// ObjectAnimator drives Paint.setAlpha(int) through the "alpha" property, going from 200
		// to 0 over 500 ms.
		ObjectAnimator animation = ObjectAnimator.ofInt(target, "alpha", 200, 0);
		animation.setDuration(500).addUpdateListener(new AlphaUpdateListener(this));
		fadeAnimator = animation;
		animation.start();
	}
	
	

////////////////////////////////////////////////////////////////////////////////////////////

	// 将单手势操作转换为鼠标模式
	class GestureHandler implements GestureDetector.OnGestureListener
	{
		private float scaleFactor = 2.0f;
    	private boolean hasScrolled = false;//滑动过则单击发送鼠标点击，否则发送按键
    	private MotionHistory xHistory = new MotionHistory(); //对应2个坐标的移动平滑
    	private MotionHistory yHistory = new MotionHistory();
    	private long downTime = 0;
    	private long lastEventTime = 0; //上一次scroll事件的时间

    	private final int longPressTimeout = 15000;    	

    	//按屏幕宽度换算到960的比例
		public void SetFactorValue(float wid)
		{
			// Float division gives a ratio that maps the screen width onto 960 units; on a
			// 1080-pixel-wide screen the factor is about 0.889.
			scaleFactor = 960 / wid;
		}
		//--------------------------------------------------------------------------
		// 在touch后滑动时触发
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
		{
			if (this.skipNextScroll) //onDown后，强制Skip第一个
			{
				this.skipNextScroll = false;
			}
			else
			{
				// GestureDetector reports distance as previous minus current, so the negation
				// gives finger movement. Example: a 10 px move to the right on a 1080 px screen
				// sends about +8.89.
				this.sendMove(-distanceX * scaleFactor, -distanceY * scaleFactor);
				// Dragging interrupts any running fade so the cursor stays fully opaque under the
				// finger.
				if (MouseSimulateView.this.fadeAnimator != null) {
					MouseSimulateView.this.fadeAnimator.cancel();
				}
				MouseSimulateView.this.paint.setAlpha(255);//设置透明度 0xFF
				Point pos = new Point((int)e2.getX(), (int)e2.getY());
				MouseSimulateView.this.placeCursor(pos);
				// This timestamp is what onDown compares against to decide whether a later tap
				// counts as a click.
				this.lastEventTime = e2.getEventTime();//更新最后事件的时间
			}
			return false;
		}
		//--------------------------------------------------------------------------
		//历史平均滤波
		private void sendMove(float ox, float oy)
		{
            // Each axis offset goes into its own history, and the value read back from it is sent
            // instead of the raw delta.
            this.xHistory.push(ox);
            this.yHistory.push(oy);
            
            IntelligentSendTool.sendMouseMove(this.xHistory.get(), this.yHistory.get());

            // Marks that the user is in mouse mode, so the next taps send clicks instead of the
            // key.
            this.hasScrolled = true;
		}
		//--------------------------------------------------------------------------
		@Override
		public void onShowPress(MotionEvent e)
		{
			Log.d(TAG, "onShowPress");
		}
		//--------------------------------------------------------------------------
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			MouseSimulateView.this.placeCursorAndFade(new Point((int)e.getX(), (int)e.getY()));
			// A click is sent at the tap's view coordinates; without a recent scroll, the fixed
			// remote key code is sent instead, with different analytics events.
			if (this.hasScrolled)
			{
		        IntelligentSendTool.sendMouseClick(e.getX(), e.getY());
		        AnalyticsHelper.onMobclickAgentEvent(MouseSimulateView.this.getContext(), "Rmote_Mouse_Counts", "Mouse_Type", MouseSimulateView.this.getResources().getString(R.string.umeng_mouse_click));
			}
			else
			{
				IntelligentSendTool.sendRemoteControllerKeyValue(28);
				AnalyticsHelper.onMobclickAgentEvent(MouseSimulateView.this.getContext(), "Rmote_Mouse_Counts", "Mouse_Type", MouseSimulateView.this.getResources().getString(R.string.umeng_mouse_ok));
			    AdhocTracker.incrementStat(getContext(), "gesture_ok", 1);
			}
			return false;
		}
		//--------------------------------------------------------------------------
		private boolean skipNextScroll = false;// onDown后跳过第一个onScroll
		@Override
		public boolean onDown(MotionEvent e)
		{
			Log.d(TAG, "onDown");
			// The histories are cleared at each touch-down so smoothing from an earlier drag does
			// not leak into a new one.
			this.xHistory.clear();
			this.yHistory.clear();
			// The first scroll after a down is dropped and never sent.
			this.skipNextScroll = true;
			
			this.downTime = e.getEventTime();
			//距上次滑动超过一定时间，则重新置为false
			if (this.downTime - this.lastEventTime > this.longPressTimeout)
			{
				this.hasScrolled = false;
			}
			
			return true;
		}
		//--------------------------------------------------------------------------
		@Override
		public void onLongPress(MotionEvent e)
		{
		}
		//--------------------------------------------------------------------------
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
		{
			return false;
		}
		//--------------------------------------------------------------------------
	}

}
