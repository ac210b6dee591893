/*
 * Arranges its children as a square remote-control pad: one child with the center id sits in the
 * middle and the others are placed on a ring at equal angles. setMenuItemIconsAndTexts inflates
 * one child per item and attaches click, long-press and touch handlers. onMeasure sizes every
 * child exactly and sets layoutSize, which onLayout uses to place them. A long press stores a code
 * in pressCode, sets pressing and starts an IntellCmdThread that sends that code through
 * RemoteCommandSender until release, cancel or detaching clears pressing. Touching an item or the
 * center swaps the layout's background and restores it on release.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selnolix.kkmultiScreen.R;

import unnamed.RemoteCommandSender;

public class CircleMenuLayout extends ViewGroup {
    
    /**
     * 按住期间循环发送遥控指令。
     * 
     */
    public class IntellCmdThread extends Thread {

	@Override
	public void run() {
	    // Sends every 100 ms while pressing is set. Only clearing pressing (ACTION_UP, ACTION_CANCEL
	    // or detaching) ends the loop; an interrupt does not.
	    while (isPressing(CircleMenuLayout.this)) {
		
			RemoteCommandSender.sendIntellCmd(getPressCode(CircleMenuLayout.this));
		
		try {
		    Thread.sleep(100);
		} catch (InterruptedException e) {
		    e.printStackTrace();
		}
	    }
	    super.run();
	}
	
    }

    public int layoutSize;

    public float padding;

    /**
     * The center child is measured at layoutSize times this ratio, for example 176 for a 400 side.
     */
    public float centerRatio = 0.44179896f;

    public static final float CENTER_RATIO = 0.5f;

    /**
     * Gives 2 for a 400 side; onMeasure rewrites padding from this on every pass, replacing any
     * value passed to setPadding(float).
     */
    public static final float PADDING_RATIO = 0.5f / 100;

    public static final int DEFAULT_ITEM_COUNT = 3;

    public static final int DEFAULT_DURATION = 300;

    public int animDuration = DEFAULT_DURATION;

    public double currentAngle = 0;

    public int itemCount;

    public float itemSpacing;

    public OnMenuItemClickListener onItemClickListener;

    public int itemLayoutId = R.layout.circle_menu_item;
    
    public Drawable[] iconDrawables;

	public long lastPressTime;
	
	public IntellCmdThread longPressThread;
	
	public int pressCode = 0;
	
	/**
	 * Written on the UI thread and read by the sender thread; volatile makes the cleared value
	 * visible so the loop stops.
	 */
	public volatile boolean pressing = false;

    public CircleMenuLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	setPadding(0, 0, 0, 0);
    }

    private int getDefaultWidth() {
	WindowManager wm = (WindowManager) getContext().getSystemService(
	        Context.WINDOW_SERVICE);
	DisplayMetrics outMetrics = new DisplayMetrics();
	wm.getDefaultDisplay().getMetrics(outMetrics);
	return Math.min(outMetrics.widthPixels, outMetrics.heightPixels);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	// Checked here, before any child sees the event, so lifting the finger anywhere over the
    	// layout ends the sending loop; removeCallbacks only drops a posted Runnable and does not
    	// stop a started thread.
    	if(ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
    		pressing = false;
    		removeCallbacks(longPressThread);
    	}
	return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置菜单条目的图标和文本
     * 
     * @param drawables
     * @param texts
     */
    public void setMenuItemIconsAndTexts(Drawable[] drawables, String[] texts) {
        // texts only affects the count and is not applied to the items. Example: 4 icons and 3
        // texts make 3 items. Each call adds new children without removing earlier ones.
        this.iconDrawables = drawables;
	if (drawables == null && texts == null) {
	    throw new IllegalArgumentException("菜单项文本和图片至少设置其一");
	}

	// 计算菜单项个数
	itemCount = drawables == null ? texts.length : drawables.length;
	if (drawables != null && texts != null) {
	    itemCount = Math.min(drawables.length, texts.length);
	}

	initMenuItems();
    }

    /**
     * 设置菜单条目的布局文件ID
     * 
     * @param id
     */
    public void setMenuItemLayoutId(int id) {
	// Only items inflated afterwards use it, so it has to be called before
	// setMenuItemIconsAndTexts.
	itemLayoutId = id;
    }

    public interface OnMenuItemClickListener {

	void itemCenterClick(View view);

	void itemClick(View view, int pos);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
	// 计算menuitem的尺寸；以及和设置好的模式，去放置item；

	int layoutRadius = layoutSize;

	final int childCount = getChildCount();
	int left = 0, top = 0;
	// menuitem的尺寸
	int cWidth = (int) (layoutRadius * CENTER_RATIO);
	// 根据menuitem的个数，计算角度
	float angleStep = childCount == 1 ? 0f : 360f / (childCount - 1);

	// angleStep shares the circle among childCount − 1 children, leaving the center child out.
	// With four items plus the center the step is 90°: item 0 lands at 0° (right of centre), 1 at
	// 90° (below, since screen y grows downward), 2 at 180° (left) and 3 at 270° (above).
	for (int i = 0; i < childCount; i++) {
	    final View child = this.getChildAt(i);
	    if (child.getId() == R.id.id_circle_menu_item_center
		    || child.getVisibility() == View.GONE) {
		continue;
	    }

	    // The angle is a field kept between layouts. It restarts at 0 only if items × angleStep is
	    // a multiple of 360; with a float step, 7 items at about 51.4 come back to about 0.
	    currentAngle = currentAngle % 360;

	    // 计算，中心点到menu item中心的距离
	    float tmp = 0.59f * layoutRadius - cWidth / 2 - padding;

	    // tmp cosa 即menu item中心的x的坐标
	    left = layoutRadius / 2
		    + (int) Math.round(tmp
		            * Math.cos(Math.toRadians(currentAngle)) - 1 / 2f
		            * cWidth);
	    // tmp sina 即menu item中心的y的坐标
	    top = layoutRadius / 2
		    + (int) Math.round(tmp
		            * Math.sin(Math.toRadians(currentAngle)) - 1 / 2f
		            * cWidth);
	    // Example: with layoutSize 400 and padding 2, cWidth is 200 and tmp = 236 − 100 − 2 = 134,
	    // so the item at 0° gets left = 200 + round(134 − 100) = 234 and top = 200 + round(0 −
	    // 100) = 100.
	    child.layout(left, top, left + cWidth, top + cWidth);
	    // 叠加角度
	    currentAngle += angleStep;
	}

	View child = findViewById(R.id.id_circle_menu_item_center);
	if (child != null) {
	    child.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		    if (null != onItemClickListener) {
			onItemClickListener.itemCenterClick(v);
		    }
		}
	    });
	    // Swaps the background on press and release; returning false leaves the event unconsumed
	    // so the click listener above still fires.
	    child.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					CircleMenuLayout.this.setBackground(getResources().getDrawable(R.drawable.center));
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
					CircleMenuLayout.this.setBackground(getResources().getDrawable(R.drawable.bg_for_control));
				}
				return false;
			}
		});
	    // 放置中心item
	    int cl = layoutRadius / 2 - child.getMeasuredWidth() / 2;
	    // The same offset serves both axes, centring the child at half the side with the size
	    // onMeasure gave it.
	    int cr = cl + child.getMeasuredWidth();
	    child.layout(cl, cl, cr, cr);
	    // 设置center item位置
	}

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

	int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
	int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
	int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
	int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

	// 如果宽或者高的测量模式非精确值
	if (modeWidth != MeasureSpec.EXACTLY
	        || modeHeight != MeasureSpec.EXACTLY) {
	    // 主要设置为背景图的宽度
	    sizeWidth = getSuggestedMinimumWidth();
	    // 如果未设置背景图片，则设置为屏幕宽高的默认值
	    sizeWidth = sizeWidth == 0 ? getDefaultWidth() : sizeWidth;

	    // Width and height are sized separately here and may differ; layoutSize below takes the
	    // larger one.
	    sizeHeight = getSuggestedMinimumHeight();
	    // 如果未设置背景图片，则设置为屏幕宽高的默认值
	    sizeHeight = sizeHeight == 0 ? getDefaultWidth() : sizeHeight;
	} else {
	    // 精确值时取宽高中较小者，保持正方形
	    int minSize = Math.min(sizeWidth, sizeHeight);
	    // An exact spec collapses to a square of the smaller side, for example 1080 × 1500 becomes
	    // 1080 × 1080.
	    sizeWidth = minSize;
	    sizeHeight = minSize;
	}

	setMeasuredDimension(sizeWidth, sizeHeight);
	// 获得布局尺寸
	layoutSize = Math.max(getMeasuredWidth(), getMeasuredHeight());

	final int count = getChildCount();
	// Every ring item is measured exactly at half the side, matching the size onLayout gives it
	// through CENTER_RATIO.
	int menuItemWidth = (int) (layoutSize * 0.5f);

	// menuItem测量模式
	int childMode = MeasureSpec.EXACTLY;

	// 迭代测量
	for (int i = 0; i < count; i++) {
	    final View child = getChildAt(i);

	    if (child.getVisibility() == GONE) {
		continue;
	    }

	    int makeMeasureSpec = -1;

	    if (child.getId() == R.id.id_circle_menu_item_center) {
		makeMeasureSpec = MeasureSpec.makeMeasureSpec(
		        (int) (layoutSize * centerRatio), childMode);
	    } else {
		makeMeasureSpec = MeasureSpec.makeMeasureSpec(menuItemWidth,
		        childMode);
	    }
	    child.measure(makeMeasureSpec, makeMeasureSpec);
	}

	padding = layoutSize * PADDING_RATIO;
    }

    /**
     * 初始化菜单项。
     */
    private void initMenuItems() {
	// 根据用户设置的参数，初始化view
	LayoutInflater mInflater = LayoutInflater.from(getContext());
	for (int i = 0; i < itemCount; i++) {
	    final int j = i;

	    View view = mInflater.inflate(itemLayoutId, this, false);

	    final ImageView cImgImageView = (ImageView) view
		    .findViewById(R.id.id_circle_menu_item_image);

	    if (cImgImageView != null) {
		cImgImageView.setVisibility(View.VISIBLE);
		
		// 设置图片
		if (iconDrawables != null) {
		    // itemCount never exceeds drawables.length, so iconDrawables[i] stays in range.
		    cImgImageView.setBackground(iconDrawables[i]);
		}
		// Fully transparent, yet the view still takes touches; the visible feedback comes from the
		// layout background swapped in the touch listener below.
		cImgImageView.setAlpha(0f);
		
		// 为上下左右的按钮设置长按事件，发送按住压感。
		cImgImageView.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						// Only items 0 to 3 get a code; a long press on any other item leaves
						// pressCode at its previous value. Returning false leaves the long press
						// unconsumed, so the click can still fire on release.
						pressing = true;
											
						switch(j) {
						case 0:
							pressCode = 106;
							break;
						case 1:
							pressCode = 108;
							break;
						case 2:
							pressCode = 105;
							break;
						case 3:
							pressCode = 103;
							break;
						}
						
						// Each long press starts its own thread, which keeps sending until
						// pressing is cleared.
						longPressThread = new IntellCmdThread();
						longPressThread.start();
						return false;
					}
				});

		cImgImageView.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View v) {
			if (onItemClickListener != null) {
			    onItemClickListener.itemClick(v, j);
			}
		    }
		});

		cImgImageView.setOnTouchListener(new OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Down shows the pressed background for the item's direction and up
						// restores the normal one; returning false leaves the event to the click
						// and long-click handlers.
						if(event.getAction() == MotionEvent.ACTION_DOWN) {
							switch(j) {
							case 0:
								CircleMenuLayout.this.setBackground(getResources().getDrawable(R.drawable.righted));
								break;
							case 1:
								CircleMenuLayout.this.setBackground(getResources().getDrawable(R.drawable.downed));
								break;
							case 2:
								CircleMenuLayout.this.setBackground(getResources().getDrawable(R.drawable.lefted));
								break;
							case 3:
								CircleMenuLayout.this.setBackground(getResources().getDrawable(R.drawable.uped));
								break;
							}	
						} else if(event.getAction() == MotionEvent.ACTION_UP) {
						    CircleMenuLayout.this.setBackground(getResources().getDrawable(R.drawable.bg_for_control));
						}
						return false;
					}
		});
	    }

	    // 添加view到容器中
	    addView(view);
	}
    }

    public void setOnMenuItemClickListener(
	    OnMenuItemClickListener onItemClickListener) {
	this.onItemClickListener = onItemClickListener;
    }

    public void setPadding(float padding) {
	this.padding = padding;
    }

	public static boolean isPressing(CircleMenuLayout circleMenuLayout) {
		return circleMenuLayout.pressing;
	}
	
	public static int getPressCode(CircleMenuLayout circleMenuLayout) {
		return circleMenuLayout.pressCode;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// Ends any running sending loop when the view leaves the window.
		pressing = false;
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The layout itself takes no touches, so events that no child consumes go back to the
		// parent.
		return false;
	}
}
