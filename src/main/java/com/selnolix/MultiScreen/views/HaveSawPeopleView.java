/*
 * Shows a list of PersonInfo entries as a horizontally scrolling row of circular avatars with name
 * labels beneath. Callers hand over the list with setData and then call notifyDataSetChanged,
 * which rebuilds every item view and reselects the current item; setData alone changes nothing on
 * screen. Selecting an item marks one item view as selected and posts a scroll to it. onMeasure
 * computes a width cap in the shared maxItemWidth field, and each inner AvatarView reads that cap
 * when it measures.
 */
package com.selnolix.MultiScreen.views;

import __.PersonInfo;
import __.DisplayOptions;
import __.AvatarClickListener;
import __.ScrollToChildRunnable;
import __.ash;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import java.util.List;

public class HaveSawPeopleView extends HorizontalScrollView {

	private final LinearLayout container;
	private int currentItem, maxItemWidth, itemWidth, itemHeight;
	private Runnable scrollRunnable;
	private int gravity = Gravity.CENTER;
	private int padding = 10;
	private List<PersonInfo> data;
	private int fromwhere=0;
	
	public List getData2(){
		return data;
	}

	/**
	 * A runnable set here is removed from the message queue by the next scrollToChild before that
	 * method posts its own.
	 */
	public void setScrollRunnable(Runnable scrollRunnable) {
		this.scrollRunnable = scrollRunnable;
	}

	public int getFromwhere() {
		return fromwhere;
	}

	public void setFromwhere(int fromwhere) {
		this.fromwhere = fromwhere;
	}

	public HaveSawPeopleView(Context context) {
		this(context, null);
	}

	public HaveSawPeopleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read before the container is built, so the styled gravity and padding are
		// the values it gets.
		initAttributes(context, attrs);
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(View.OVER_SCROLL_NEVER);

		container = new LinearLayout(context);
		container.setPadding(padding, 0, 0, padding);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(gravity);
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		WindowManager wm = (WindowManager)this.getContext().getSystemService(Context.WINDOW_SERVICE);    
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// The avatar size depends on the screen height in pixels. Above 1800, and at or below
		// 1280, the lx_image_width dimension is used; between the two, lx_meizu_width is used.
		// Every branch scales the dimension by 3/4 for width and 3/5 for height, so a 100 px
		// dimension gives 75 by 60.
		int mHeigth = outMetrics.heightPixels;
		if(mHeigth>1800){
			itemWidth = context.getResources().getDimensionPixelSize(R.dimen.lx_image_width)*3/4;
			itemHeight = context.getResources().getDimensionPixelSize(R.dimen.lx_image_width)*3/5;
		}else if(mHeigth>1280){
			itemWidth = context.getResources().getDimensionPixelSize(R.dimen.lx_meizu_width)*3/4;
			itemHeight = context.getResources().getDimensionPixelSize(R.dimen.lx_meizu_width)*3/5;
		}else{
			itemWidth = context.getResources().getDimensionPixelSize(R.dimen.lx_image_width)*3/4;
			itemHeight = context.getResources().getDimensionPixelSize(R.dimen.lx_image_width)*3/5;
		}
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		// Reads attribute index 0 as gravity and index 1 as padding, and keeps the field defaults
		// when the layout omits them.
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.HaveSawPeopleView);
		gravity = a.getInt(0, gravity);
		padding = a.getInt(1, padding);
		a.recycle();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With at most one item, or an unbounded width, the avatars are left uncapped. Otherwise
		// each of two items may take half the width, and three or more items 40 percent each, so a
		// 1000 px width with five items caps each avatar at 400 px.
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		setFillViewport(mode == MeasureSpec.EXACTLY);
		int count = container.getChildCount();
		if (count <= 1 || (mode != MeasureSpec.EXACTLY && mode != MeasureSpec.AT_MOST)) {
			maxItemWidth = -1;
		} else {
			if (count > 2) {
				maxItemWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
			} else {
				maxItemWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
			}
		}

		// The width is compared across the measure pass so that, when an exact width changes, the
		// current item is reselected and scrolled back into view.
		int oldWidth = getMeasuredWidth();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int newWidth = getMeasuredWidth();
		if (mode == MeasureSpec.EXACTLY && oldWidth != newWidth) {
			setCurrentItem(currentItem);
		}
	}

	/**
	 * Cancels any scroll still waiting in the queue and posts a new ScrollToChildRunnable for the
	 * child, so the scroll runs after pending layout and only the latest request remains.
	 */
	private void scrollToChild(int position) {
		View child = container.getChildAt(position);
		if (scrollRunnable != null) {
			removeCallbacks(scrollRunnable);
		}
		scrollRunnable = new ScrollToChildRunnable(this, child);
		post(scrollRunnable);
	}

	/**
	 * Builds one column holding the avatar and a single-line name label, then appends it to the
	 * container; i is stored on the avatar as its list position.
	 */
	private void addItem(int i, PersonInfo in) {
		LinearLayout ll = new LinearLayout(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		TextView text = new TextView(getContext());
		text.setLayoutParams(params);
		text.setTextSize(10);
		text.setMaxLines(1);
		text.setMaxEms(4);
		text.setTextColor(getResources().getColor(R.color.hot_peple_text));
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setPadding(0, 6, 0, 0);
		AvatarView img = new AvatarView(getContext());
		img.index = i;
		img.setFocusable(true);
		img.setOnClickListener(itemClickListener);
		// An entry whose user id equals the "more" string gets the more icon as its placeholder
		// and no label. Any other entry falls back to the default avatar and hides its label when
		// the name is null.
		if(getContext().getString(R.string.more).equals(in.getUserid())){
			ash.getInstance().displayImage( in.getHeadUrl(), img, DisplayOptions.getOptions(R.drawable.icon_more_discover, true));
			text.setVisibility(View.GONE);
		}else{
			ash.getInstance().displayImage( in.getHeadUrl(), img, DisplayOptions.getOptions(R.drawable.default_avatar_boy, true));
			if(in.getUserName()==null){
				text.setVisibility(View.GONE);
			}else{
				text.setText(in.getUserName());
			}
		}
		
		ll.addView(img);
		ll.addView(text);
		container.addView(ll);
	}

	/**
	 * A square avatar whose side is itemHeight, read at construction, so setItemViewSize only
	 * affects avatars built by a later notifyDataSetChanged.
	 */
	public class AvatarView extends CircleImageView {
		private int index;

		public AvatarView(Context context) {
			super(context);
			setBorderColor(Color.parseColor("#d0d0d0"));
			setBorderWidth(1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemHeight, itemHeight);
			params.setMargins(10, 5, 10, 5);
			setLayoutParams(params);
			setImageResource(R.drawable.default_avatar_boy);
			setScaleType(ImageView.ScaleType.FIT_XY);
			startReady();
		}

		public int getIndex() {
			return index;
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Limit the avatar to the maximum item width computed by the parent
			if ( maxItemWidth > 0 && getMeasuredWidth() > maxItemWidth) {
				super.onMeasure(MeasureSpec.makeMeasureSpec(maxItemWidth,MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		}
	}

	private final OnClickListener itemClickListener = new AvatarClickListener(this);

	public void setData(List<PersonInfo> data) {
		this.data = data;
	}
	
	public List<PersonInfo> getData(){
		return this.data;
	}

	/**
	 * Does nothing while data is null. After the rebuild, a current item past the end is clamped
	 * to the last index: currentItem 5 with three entries becomes 2, and currentItem 2 with an
	 * empty list becomes -1, which leaves nothing selected.
	 */
	public void notifyDataSetChanged() {
		if (data == null) {
			return;
		}
		container.removeAllViews();
		int count = data.size();
		for (int i = 0; i < count; i++) {
			PersonInfo in = data.get(i);
			addItem(i, in);
		}
		if (currentItem >= count && currentItem > 0) {
			currentItem = count - 1;
		}
		setCurrentItem(currentItem);
		requestLayout();
	}

	/**
	 * Stores the item even when it is out of range, marks only the matching child as selected and
	 * scrolls to it; an index with no matching child clears every selection and posts no scroll.
	 */
	public void setCurrentItem(int item) {
		this.currentItem = item;
		int tabCount = container.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = container.getChildAt(i);
			boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToChild(item);
			} 
		}
	}

	public void setItemViewSize(int itemWidth, int itemHeight) {
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
	}

}
