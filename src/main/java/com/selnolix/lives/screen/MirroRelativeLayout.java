/*
 * Shows a row of control buttons in a floating window that the user can drag and that snaps to a
 * screen corner on release. Each button's touch listener drags the window by rewriting wmParams
 * and calling WindowManager.updateViewLayout. On release, the window snaps to the nearest corner
 * and the row expands or collapses on that side. The click listener then checks whether the finger
 * stayed within 10 px; if so, it toggles expansion or forwards the action to OnSendKeyListener.
 * Nothing reacts until setTouchAviable(true) is called.
 */
package com.selnolix.lives.screen;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

public class MirroRelativeLayout extends RelativeLayout {

	private static final String TAG = "MirroRelativeLayout";
	private View mirro_keyboard_view;
	private View mirro_home_view;
	private View mirro_expand_view;
	private View mirro_double_way_view;
	private View mirro_back_view;
	private View mirro_expand_left_view;
	private View mirro_menu_view;
	
	private View mControlView;
	public View mView;
	private ImageView mirro_keyboard;
	private ImageView mirro_expand;
	private ImageView mirro_back;
	private ImageView mirro_double_way;
	private ImageView mirro_expand_img;
	
	private ImageView mirro_menu;
	private ImageView mirro_home;
	private ImageView mirro_expand_left;
	private ImageView mirro_expand_left_img;
	private OnSendKeyListener mOnSendKeyListener;
	
	private int mScreenWidth;
	private int mScreenHeight;
	public boolean mIsLocalLeft = true;
	public boolean mIsExpanded = true;
	public boolean right_up = true;
	/**
	 * updateViewLayout only works once this view has been added through this same WindowManager.
	 */
	public WindowManager wm = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
	// 此wmParams为获取的全局变量，用以保存悬浮窗口的属性
	public WindowManager.LayoutParams wmParams = MyApplication.instance.getMywmParams();
	/**
	 * Pixel width of one button slot, used by getmovewidth; initViews raises it to 157 (105 * 1.5,
	 * truncated) when the display is at least 1080 px tall.
	 */
	private int vWidth = 105;
	/**
	 * Raw screen position of the finger, refreshed on every touch event.
	 */
	private int windowX;
	private int windowY;
	/**
	 * Raw down point of the current button touch, compared with moveX/moveY to tell a tap from a
	 * drag.
	 */
	private int windowX1;
	private int windowY1;
	/**
	 * Used two ways: during a drag it is the finger's offset inside the window, and before
	 * updateViewPosition1 it is the target corner.
	 */
	private int downX;
	private int downY;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int screenWidth;
	private int screenHeight;
	/**
	 * The four expand/collapse methods set these flags so that at most one of isLeftexpand and
	 * isRightexpand is true; isleft records which side the bar sits on.
	 */
	private boolean isRightexpand = false;
	private boolean isLeftexpand = true;
	private boolean isleft = true;
	private boolean isOpenKeyBroad = false;
	private boolean isWayView = false;
	/**
	 * Until this is true, the touch handlers consume events and clicks return immediately.
	 */
	private boolean mTouchAviable = false;
	private int mExtendWidth;
	private boolean mDoubleWay = false;

	// 触屏监听
	OnTouchListener mOnTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (!mTouchAviable) {
				// Consuming the event here stops the button from ever seeing a click.
				return true;
			}
			// The keyboard click sets this flag, so the next touch on any button asks the listener
			// to close input before anything else.
			if (isOpenKeyBroad) {
				mOnSendKeyListener.onCloseInput();
				isOpenKeyBroad = false;
			}
			viewonTouch(v.getId(),event);
			// Returning false leaves the event to the button's own handling, so its
			// OnClickListener still fires after ACTION_UP.
			return false;
		}

	};

	// 手势监听
	GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

	};

	public MirroRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public MirroRelativeLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public MirroRelativeLayout(Context context) {
		super(context);
		initViews();
	}

	/** The bar in a window of its own: it moves that window by the given parameters. */
	public MirroRelativeLayout(Context context, WindowManager.LayoutParams params) {
		this(context);
		wmParams = params;
	}

	/**
	 * With double-way off, the button is hidden here, and neither expand method will show it
	 * again; getmovewidth also stops counting its slot.
	 */
	public void setDoubleAviable(boolean doubleWay) {
		mDoubleWay = doubleWay;
		if (!mDoubleWay) {
			mirro_double_way_view.setVisibility(View.GONE);
		}
	}
	
	public void setTouchAviable(boolean touchAviable) {
		mTouchAviable = touchAviable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mTouchAviable) {
			return true;
		}
		windowX = (int) event.getRawX();
		windowY = (int) event.getRawY();
		Log.d(TAG, "[onTouchEvent] " + windowX + ", " + windowY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取相对View的坐标，即以此View左上角为原点
			downX = (int) event.getX();
			downY = (int) event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			moveX = (int) event.getRawX();
			moveY = (int) event.getRawY();
			updateViewPosition();
			break;

		case MotionEvent.ACTION_UP:
			if (moveX <= 0.5 * screenWidth) {
			}
			updateViewPosition();
			downX = 0;
			downY = 0;
			break;
		}
		return true;
	}
	
    //窗口按钮的隐藏
	private void leftunexpand() {
		isleft = true;
		isLeftexpand = false;
		isRightexpand = false;
		mirro_menu_view.setVisibility(View.GONE);
		mirro_home_view.setVisibility(View.GONE);
		mirro_double_way_view.setVisibility(View.GONE);
		mirro_keyboard_view.setVisibility(View.GONE);
		mirro_expand_view.setVisibility(View.VISIBLE);
		mirro_expand_left_view.setVisibility(View.GONE);
		mirro_expand_img.setBackgroundResource(R.drawable.live_left);
		mirro_expand.invalidate();
		
	}

    //右侧窗口按钮隐藏
	private void rightunexpand() {

		isleft = false;
		isLeftexpand = false;
		isRightexpand = false;
		mirro_menu_view.setVisibility(View.GONE);
		mirro_home_view.setVisibility(View.GONE);
		mirro_double_way_view.setVisibility(View.GONE);
		mirro_keyboard_view.setVisibility(View.GONE);
		mirro_expand_view.setVisibility(View.GONE);
		mirro_expand_left_view.setVisibility(View.VISIBLE);
		mirro_expand_left_img.setBackgroundResource(R.drawable.live_right);
		mirro_expand_left.invalidate();
	}
   
	//左侧窗口扩张
	private void leftexpand() {

		// Shows the full row with the toggle on the right end; the double-way button appears only
		// when mDoubleWay is set.
		isleft = true;
		isLeftexpand = true;
		isRightexpand = false;
		mirro_menu_view.setVisibility(View.VISIBLE);
		mirro_home_view.setVisibility(View.VISIBLE);
		if (mDoubleWay) {
			mirro_double_way_view.setVisibility(View.VISIBLE);
		}
		mirro_keyboard_view.setVisibility(View.VISIBLE);
		mirro_expand_view.setVisibility(View.VISIBLE);
		mirro_expand_img.setBackgroundResource(R.drawable.live_right);

		mirro_expand_left_view.setVisibility(View.GONE);
	}
	
	//右侧窗口扩张
	private void rightexpand() {

		// Mirror of leftexpand: the row opens with the other toggle at the left end and the first
		// toggle hidden.
		isleft = false;
		isLeftexpand = false;
		isRightexpand = true;
		mirro_menu_view.setVisibility(View.VISIBLE);
		mirro_home_view.setVisibility(View.VISIBLE);
		if (mDoubleWay) {
			mirro_double_way_view.setVisibility(View.VISIBLE);
		}
		mirro_keyboard_view.setVisibility(View.VISIBLE);
		
		mirro_expand_left_view.setVisibility(View.VISIBLE);
		mirro_expand_left_img.setBackgroundResource(R.drawable.live_left);

		mirro_expand_view.setVisibility(View.GONE);
	}

	 /*判断左右窗口那个被打开*/
	public void unexpand() {
		// Collapses whichever side is open; does nothing if neither is expanded or isWayView is
		// set.
		if (!isWayView) {
			if (isRightexpand) {
				rightunexpand();
			}else if (isLeftexpand) {
				leftunexpand();
			}
		}
	}

	// 悬浮窗口的移动
	private void updateViewPosition() {
		// 更新浮动窗口位置参数
		wmParams.x = windowX - downX;
		wmParams.y = windowY - downY;
		wm.updateViewLayout(this, wmParams); // 刷新显示此
	}
	
	/**
	 * Last raw finger position; it decides the snap side on release and feeds the 10 px tap test.
	 */
	int moveX,moveY;

	// 悬浮窗口的靠边
	private void updateViewPosition1() {
		// 更新浮动窗口位置参数
		wmParams.x = downX;
		wmParams.y = downY;
		wm.updateViewLayout(this, wmParams); // 刷新显示
	}

	// 找内部控件
	private void initViews() {
		
		// 得到加载view的布局解析器
		LayoutInflater.from(getContext()).inflate(R.layout.screen_contorl_view, this);

		mControlView = findViewById(R.id.lives_control_view);
		mirro_expand_view = findViewById(R.id.lives_expand_view);
		mirro_expand = (ImageView) findViewById(R.id.lives_expand);
		mirro_expand_img = (ImageView) findViewById(R.id.lives_expand_img);
		mirro_expand_img.setBackgroundResource(R.drawable.live_right);
		mirro_expand.setOnTouchListener(mOnTouchListener);
		mirro_expand.setOnClickListener(mOnClickListener);

		mirro_expand_left_view = findViewById(R.id.lives_expand_left_view);
		mirro_expand_left = (ImageView) findViewById(R.id.lives_expand_left);
        mirro_expand_left_img = (ImageView) findViewById(R.id.lives_expand_left_img);
		mirro_expand_left_img.setBackgroundResource(R.drawable.live_left);
		mirro_expand_left.setOnClickListener(mOnClickListener);
		mirro_expand_left.setOnTouchListener(mOnTouchListener);
		
		mirro_menu_view = findViewById(R.id.lives_menue_view);
		mirro_menu = (ImageView) findViewById(R.id.lives_menue);
		mirro_menu.setOnClickListener(mOnClickListener);
		mirro_menu.setOnTouchListener(mOnTouchListener);
		
		mirro_home_view = findViewById(R.id.lives_home_view);
		mirro_home = (ImageView) findViewById(R.id.lives_home);
		mirro_home.setOnClickListener(mOnClickListener);
		mirro_home.setOnTouchListener(mOnTouchListener);

		mirro_double_way_view = findViewById(R.id.lives_double_way_view);
		mirro_double_way = (ImageView) findViewById(R.id.lives_double_way);
		mirro_double_way.setOnClickListener(mOnClickListener);
		mirro_double_way.setOnTouchListener(mOnTouchListener);
		
		mirro_keyboard_view = findViewById(R.id.lives_keyboard_view);
		mirro_keyboard = (ImageView) findViewById(R.id.lives_keyboard);
		mirro_keyboard.setOnClickListener(mOnClickListener);
		mirro_keyboard.setOnTouchListener(mOnTouchListener);
		
		mirro_back_view = findViewById(R.id.lives_back_view);
		mirro_back = (ImageView) findViewById(R.id.lives_back);		
		mirro_back.setOnClickListener(mOnClickListener);
		mirro_back.setOnTouchListener(mOnTouchListener);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		if (screenHeight >= 1080) {
			vWidth = (int)(vWidth * 1.5);
		}
	}

	/*************** 监听事件 *****************/
	private void viewonTouch(int id,MotionEvent event) {
		// Shared handler for all button touches; the button id supplies that button's slot offset
		// within the window.
		windowX = (int) event.getRawX();
		windowY = (int) event.getRawY();
		Log.d(TAG, "[onTouchEvent] " + windowX + ", " + windowY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			windowX1 = (int)event.getRawX();
			windowY1 = (int)event.getRawY();
			Log.d(TAG, "[ACTION_DOWN] " + event.getRawX() + ", " + event.getRawY());
			// Adds the button's slot offset so downX is measured from the window's left edge, not
			// the button's.
			downX = (int) event.getX() + getmovewidth(id);
			downY = (int) event.getY();
			// Seeding move with the down point lets a touch with no ACTION_MOVE pass the click tap
			// test.
			moveX = windowX1;
			moveY = windowY1;
			break;
	   
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "[ACTION_MOVE] " + event.getRawX() + ", " + event.getRawY());

			moveX = (int) event.getRawX();
			moveY = (int) event.getRawY();
			updateViewPosition();
			break;
			
		case MotionEvent.ACTION_UP:
			Log.d(TAG, "[ACTION_UP] " + event.getRawX() + ", " + event.getRawY());

			// Picks the corner by the last finger position: on a 1080x1920 screen, a release at
			// (700, 1500) gives 700 > 540 (right) and 1500 >= 960 (bottom), so the target is
			// (1080, 1920).
			windowX = 0;
			windowY = 0;
			if (moveX <= 0.5 * screenWidth) {
				if (moveY >= 0.5 * screenHeight) {	
					downX = 0;
					downY = screenHeight;
				} else {
					downX = 0;
					downY = 0;
				}	
				// Keeps the expanded or collapsed state but rebuilds the row for the side the bar
				// landed on.
				if (!isLeftexpand && !isRightexpand)
					leftunexpand();
				else
					leftexpand();
			} else {
				if (moveY >= 0.5 * screenHeight) {	
					downX = screenWidth;
					downY = screenHeight;
				} else {
					downX = screenWidth;
					downY = 0;
				}
				if (!isLeftexpand && !isRightexpand)
					rightunexpand();
				else {
					rightexpand();
				}
			}
			updateViewPosition1();
			downX = 0;
			downY = 0;
			break;	
		}
		
	}
	
	// 按下的按钮相对于窗口左边缘的偏移
	private int getmovewidth(int id) {
		int width = 0;
		if (isleft) {
			if (isLeftexpand) {
				switch (id) {
				case R.id.lives_expand:
					if (mDoubleWay) {
						width = 5 * vWidth;
					} else {
						width = 4 * vWidth;
					}	
					break;
				case R.id.lives_keyboard:
					if (mDoubleWay) {
						width = 4 * vWidth;	
					} else {
						width = 3 * vWidth;
					}	
					break;
				case R.id.lives_double_way:
					width = 3 * vWidth;
				    break;
				case R.id.lives_menue:
					width = 2 * vWidth;
					break;
				case R.id.lives_home:
					width = vWidth;
					break;
				default:
				    break;	
				}
			} else {
				switch (id) {
				case R.id.lives_expand:
					width = vWidth;
				    break;
				default:
				    break;	
				}
			}		
		} else {
			// On the right side the toggle sits at slot 0, so back is slot 1 and keyboard is the
			// last slot.
			if (isRightexpand) {
				switch (id) {
				case R.id.lives_keyboard:
					if (mDoubleWay) {
						width = 5 * vWidth;
					} else {
						width = 4 * vWidth;
					}	
					break;
				case R.id.lives_double_way:
					width = 4 * vWidth;
					break;
				case R.id.lives_menue:
					width = 3 * vWidth;
					break;
				case R.id.lives_home:
					width = 2 * vWidth;
					break;
				case R.id.lives_back:
					width = vWidth;
					break;
				default:
					break;
				}
			} else {
				switch(id) {
				case R.id.lives_back:
					width = vWidth;
				    break;
				default:
				     break;
				}
			}			
		}
		return width;
	}
	// 点击监听
	OnClickListener mOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!mTouchAviable) {
				return;
			}
			Log.d(TAG, "[mOnClickListener] " + windowX1 + "- " + moveY + ", " + windowY1 + "- " + windowY1);
			if (Math.abs(windowX1 - moveX) <= 10 && Math.abs(windowY1 - moveY) <= 10) {
				if (mOnSendKeyListener != null) {
					switch (v.getId()) {
					case R.id.lives_expand:
						Log.v(TAG, "expand");
						// The ACTION_UP snap has already set the side, so this only flips
						// expansion of the left-anchored row.
						if (isLeftexpand) {
							leftunexpand();
						} else { 
							leftexpand();
						}
						invalidate();
						mOnSendKeyListener.onExpand();
						break;
					case R.id.lives_expand_left:
						Log.v(TAG, "expand left");
						if (isRightexpand) {
							rightunexpand();
						} else {
							rightexpand();
						}
						
						mOnSendKeyListener.onExpand();	
						break;
					case R.id.lives_keyboard:
						Log.v(TAG, "keyboard");
						// Pins the window to the top corner of the open side before collapsing,
						// then marks input as open for the touch listener.
						if (isLeftexpand) {
							downX = 0;
							downY = 0;
						} else if (isRightexpand) {
							downX = screenWidth;
							downY = 0;
						}
						updateViewPosition1();
						unexpand();
						isOpenKeyBroad = true;
						mOnSendKeyListener.onKeyboard();
						break;
					case R.id.lives_back:
						Log.v(TAG, "back");
						mOnSendKeyListener.onBack();
						break;
					case R.id.lives_home:
						Log.v(TAG, "home");
						mOnSendKeyListener.onHome();
						break;
					case R.id.lives_menue:
						Log.v(TAG, "menu");
						mOnSendKeyListener.onMenu();
						break;
					case R.id.lives_double_way:
						Log.v(TAG, "double way");
						mOnSendKeyListener.onDoubleWay();
						break;
					default:
						break;
					}
		
				}
			}
			
		}
	};

	public void setView(View view) {
		mView = view;
	}
	
	public void setOnSendKeyListener(OnSendKeyListener onSendKeyListener) {
		this.mOnSendKeyListener = onSendKeyListener;
	}

	/**
	 * Receives the bar's actions; onExpand follows either toggle, and onCloseInput comes from the
	 * touch listener rather than from a click.
	 */
	public static interface OnSendKeyListener {
		void onBack();
		void onHome();
		void onMenu();
		void onExpand();
		void onKeyboard();
		void onDoubleWay();
		void onCloseInput();
		void onInvalidateWin();
	}
}
