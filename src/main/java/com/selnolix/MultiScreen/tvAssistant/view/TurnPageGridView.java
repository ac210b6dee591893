/*
 * A GridView that ignores item clicks after a drag and can either scroll itself or expand to its
 * full content height. onTouchEvent records the largest motion-history size seen in move events
 * since the last down. performItemClick reads and resets that value, and it drops the click when
 * the value is above 50. The scrollable flag comes from the first MyGridView attribute and chooses
 * how the height is measured. Page counters are set through cleanUp and setParameters.
 */
package com.selnolix.MultiScreen.tvAssistant.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.selnolix.MultiScreen.R;

/**
 * 类说明： 带有滑动翻页的功能的GridView
 * 
 */
public class TurnPageGridView extends GridView {
	private static final String TAG = "TurnPageGridView";
	private int minVelocity = 10;
	private int verticalMinDistance = 50;
	private static final int MAXTouchSize = 50; // 判断
												// performItemClick执行条件的最大阀值,大于50则不执行
	private GestureDetector mDetector; // 你用来判断用户输入的手势的类对象
	private IGestureListener mGestureListener; // 你用来判断用户输入的手势的自定义的监听器类
	/**
	 * Largest getHistorySize of any move event since the last down, used as a rough measure of how
	 * far the finger moved.
	 */
	private int mTouchSize;
	private boolean scrollable = false;

	private int totalPages = 1; // 总页数
	private int currentPage = 0; // 当前第几页（翻页后）
	private OnPageChangeListener pageChangeListener;

	public void setPageChangeListener(OnPageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public TurnPageGridView(Context context) {
		super(context);
		init(context, null);
	}

	public TurnPageGridView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context, attr);
	}

	public TurnPageGridView(Context context, AttributeSet attr, int defvalue) {
		super(context, attr, defvalue);
		init(context, attr);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.MyGridView);
		// Index 0 of the MyGridView styleable gives scrollable; it defaults to false.
		scrollable = typedArray.getBoolean(0, false);
		typedArray.recycle();
		mGestureListener = new IGestureListener();
		mDetector = new GestureDetector(mGestureListener);
	}

	/**
	 * 
	 * 用来接收检测滑动事件的类
	 * 
	 * 
	 */
	private class IGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Returning false means a fling triggers nothing here.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		// 任何滑动都会调用此方法
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	};

	public interface OnPageChangeListener {
		void onChangePage(int currentPage, int totalPage);// 定义一个翻页接口
	}

	/**
	 * performItemClick表示什么时候去执行onItemlistener,
	 * 这里很需要注意下，因为我们这些滑动事件都是在onTouchEvent完成的，所以这里也是根据这里的mTouchSize来决定是否需要执行performItemClick，
	 * 不然，如果不重写performItemClick方法，就没有控制到这里
	 * 
	 * TouchSize滑动大于50时不会执行Item点击事件
	 * */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		int m = mTouchSize;
		// Reset on read so each value affects only one click; returning true reports the click as
		// handled without calling the item listener.
		mTouchSize = 0;
		if (m > MAXTouchSize)
			return true;
		boolean handled = super.performItemClick(view, position, id);
		return handled;
	}

	/**
	 * 告诉我们是否手势被捕获
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A new gesture starts with no recorded drag.
			mTouchSize = 0;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE
				&& event.getHistorySize() > mTouchSize) {
			// The history size is the number of batched samples in this move event; only the
			// maximum is kept.
			mTouchSize = event.getHistorySize();
		}
		// The detector sees every event, but the grid's own scrolling and click handling still
		// come from the superclass.
		mDetector.onTouchEvent(event);
		return super.onTouchEvent(event);

	}

	public void cleanUp() {
		// Back to the first page of a single page.
		currentPage = 0;
		totalPages = 1;
	}

	public void setParameters(int totalPages, int currentPage, int scrollDisX) {
		this.totalPages = totalPages;
		this.currentPage = currentPage;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (scrollable) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// When the grid is not scrollable, an AT_MOST height this large lets it measure every
			// row, so it takes its full content height. The shift keeps the size clear of the two
			// top bits that MeasureSpec uses for the mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}

	public boolean isScrollable() {
		return scrollable;
	}

	public void setScrollable(boolean scrollable) {
		// Only read in onMeasure, so the change shows at the next measure pass.
		this.scrollable = scrollable;
	}
}
