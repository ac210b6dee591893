package com.selnolix.MultiScreen.STBSetting.ui.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical picker wheel: shows visibleItems texts of its WheelAdapter around the current one,
 * is dragged up or down, snaps to the nearest item on release and then tells its
 * OnFinishScrollingListening which item is current. A cyclic wheel wraps past its ends.
 */
public class WheelView extends View {

	/** Text size in pixels of every wheel; the screens scale it to the display width. */
	public static int TEXT_SIZE = 24;

	/** Called when a drag ends, with the item the wheel settled on. */
	public interface OnFinishScrollingListening {
		void OnFinishScroll(int currentItem);
	}

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private OnFinishScrollingListening finishListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastY;
	private float scrollOffset;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	/** The text of the item at index, or null when there is none. */
	public String getTextItem(int index) {
		return adapter == null ? null : adapter.getItem(index);
	}

	public void setOnFinishScrollingListeing(OnFinishScrollingListening listener) {
		finishListener = listener;
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		paint.setTextSize(TEXT_SIZE);
		paint.setTextAlign(Paint.Align.CENTER);
		int h = itemHeight();
		float centerY = getHeight() / 2f + scrollOffset;
		for (int i = -visibleItems / 2 - 1; i <= visibleItems / 2 + 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!cyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			canvas.drawText(text, getWidth() / 2f, centerY + i * h + TEXT_SIZE / 3f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int steps = Math.round(-scrollOffset / itemHeight());
			scrollOffset = 0;
			setCurrentItem(cyclic ? currentItem + steps
					: Math.max(0, Math.min(itemsCount() - 1, currentItem + steps)));
			if (finishListener != null && itemsCount() > 0) {
				finishListener.OnFinishScroll(currentItem);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
