/*
 * Vertical layout that wraps a list or scroll view between a pull-down header and a pull-up
 * footer. The header is added first and hidden by a top margin equal to minus its height. The
 * footer is added after inflation. onInterceptTouchEvent takes over a move only when canPull finds
 * the content at its top or bottom edge. onTouchEvent then shifts the header's top margin by 30%
 * of each move, which slides the whole column. On release, a header shown in full or a footer
 * shown in full starts a refresh and calls the matching listener. The client must call
 * onHeaderRefreshComplete or onFooterRefreshComplete to hide it again. An optional RefreshCallback
 * can turn pulling, refreshing and the progress bars on or off.
 */
package com.selnolix.MultiScreen.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

public class PullToRefreshView extends LinearLayout {

	private static final String logTag = "PullToRefreshView";
	/**
	 * Header and footer states. While either one is STATE_REFRESHING, canPull refuses new pulls.
	 */
	private static final int STATE_PULLING = 2;// 拉动中
	private static final int STATE_RELEASING = 3; // 松开刷新
	private static final int STATE_REFRESHING = 4; // 正在刷新

	private View headerView;
	private View footerView;
	private LayoutInflater inflater;

	private ImageView headerArrow;
	private ImageView footerArrow;
	private TextView headerText;
	private TextView footerText;
	private ProgressBar headerProgress;
	private ProgressBar footerProgress;

	/**
	 * Raw screen Y of the last handled event; raw coordinates stay valid while the layout itself
	 * moves.
	 */
	private int lastTouchY;
	private int headerState;
	private int footerState;
	private int headerHeight;
	private int footerHeight;

	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	private static final int PULL_UP = 0; // 向上拉
	private static final int PULL_DOWN = 1; // 向下拉
	/**
	 * Set by canPull when it intercepts, then read by the move and release handling until the next
	 * interception.
	 */
	private int pullDirection;
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;
	private RefreshCallback callback;

	private AdapterView<?> adapterView;
	private ScrollView scrollView;
	private boolean locked;
	private String label;

	// 触摸标志
	public static boolean isTouching = false;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Both flips run for 250 ms around the arrow's center, and fillAfter keeps the arrow
		// rotated when they end.
		flipDownAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(250);
		flipDownAnimation.setFillAfter(true);
		flipUpAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);

		inflater = LayoutInflater.from(getContext());
		// header view 在此添加,保证是第一个添加到linearlayout的最上端
		initHeader();
	}

	private void initHeader() {
		headerView = inflater.inflate(R.layout.refresh_header, this, false);
		// 设置色彩
		setHeaderViewBackgroundColor(0xffffffff);
		headerArrow = (ImageView) headerView
				.findViewById(R.id.pull_to_refresh_image);
		headerText = (TextView) headerView
				.findViewById(R.id.pull_to_refresh_text);

		headerProgress = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);

		measureView(headerView);
		// The header is measured now because its height is needed before any layout pass to hide
		// it with a negative margin.
		headerHeight = headerView.getMeasuredHeight();
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, headerHeight);
		params.topMargin = -headerHeight;
		addView(headerView, params);
	}

	public void setHeaderViewBackgroundColor(int color) {
		if (headerView != null) {
			headerView.setBackgroundColor(color);
		}
	}

	public void setFooterViewBackgroundColor(int color) {
		if (footerView != null) {
			footerView.setBackgroundColor(color);
		}
	}

	public void setHeaderViewTextColor(int color) {
		if (headerText != null) {
			headerText.setTextColor(color);
		}
	}

	public void setHeaderViewText(CharSequence text) {
		if (headerText != null) {
			headerText.setText(text);
		}
	}

	public void setFooterViewTextColor(int color) {
		if (footerText != null) {
			footerText.setTextColor(color);
		}
	}

	public void setFooterViewText(CharSequence text) {
		if (footerText != null) {
			footerText.setText(text);
		}
	}

	private void initFooter() {
		footerView = inflater.inflate(R.layout.refresh_footer, this, false);
		// 设置色彩
		setFooterViewBackgroundColor(0xffffffff);
		footerArrow = (ImageView) footerView
				.findViewById(R.id.pull_to_load_image);

		footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.pull_to_load_progress);

		measureView(footerView);
		footerHeight = footerView.getMeasuredHeight();

		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, footerHeight);
		addView(footerView, params);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added here, after the XML children, so it is always the last child, and
		// the content view sits between header and footer.
		initFooter();
		findChildViews();
	}

	private void findChildViews() {
		int count = getChildCount();
		// Three children are the least possible: the header, at least one content view, and the
		// footer.
		if (count < 3)
			throw new IllegalArgumentException(
					"this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
		View view = null;
		// The last child, the footer, is skipped; if both a list and a scroll view are present,
		// both are kept.
		for (int i = 0; i < count - 1; ++i) {
			view = getChildAt(i);
			if (view instanceof AdapterView<?>)
				adapterView = (AdapterView<?>) view;
			if (view instanceof ScrollView)
				scrollView = (ScrollView) view;
		}
		if (adapterView == null && scrollView == null) {
			throw new IllegalArgumentException(
					"must contain a AdapterView or ScrollView in this layout!");
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// The width is left unconstrained; the height is exact only for a positive fixed height
		// and otherwise unconstrained, so the natural content height is measured.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean intercept = false;
		int y = (int) event.getRawY();
		try {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				int dy = y - lastTouchY;
				// The view only intercepts moves; a down is passed to children after recording the
				// start Y, and the pull starts once a move passes canPull.
				if (canPull(dy)) {
					intercept = true;
				}
				break;
			}
		} catch (IllegalArgumentException e) {
			// 忽略该异常,不拦截
		}
		return intercept;
	}

	/**
	 * 设置 触摸标志位
	 */
	public static void settouchIng(boolean flag) {
		isTouching = flag;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A locked view, or a callback that forbids refreshing, consumes the event without moving
		// anything.
		if (locked)
			return true;
		if (callback != null && !callback.isCanRefresh())
			return true;
		boolean dispatch = true;
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			// lastTouchY is updated after each move, so dy is the step since the previous event,
			// not since the touch-down.
			int dy = y - lastTouchY;
			if (pullDirection == PULL_DOWN) {
				if (callback != null && !callback.isEnableHeaderPull()) {
					return dispatch;// pull header is disabled
				}
				updateHeader(dy);
				settouchIng(true);
			} else if (pullDirection == PULL_UP) {
				if (callback != null && !callback.isEnableFooterPull()) {
					return dispatch;// pull footer is disabled
				}
				updateFooter(dy);
			}
			lastTouchY = y;
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			int topMargin = getHeaderTopMargin();
			if (pullDirection == PULL_DOWN) {
				if (topMargin >= 0) {
					// 开始刷新
					onHeaderRefreshing();
				} else {
					// 还没有执行刷新，重新隐藏
					setHeaderTopMargin(-headerHeight);
				}
			} else if (pullDirection == PULL_UP) {
				// Example: with a 60 px header and a 50 px footer, the footer is fully shown once
				// the header margin reaches -110.
				if (Math.abs(topMargin) >= headerHeight + footerHeight) {
					// 开始执行footer 刷新
					onFooterRefreshing();
				} else {
					// 还没有执行刷新，重新隐藏
					setHeaderTopMargin(-headerHeight);
				}
			}
			break;
		}
		dispatch = super.onTouchEvent(event);
		return dispatch;
	}

	/**
	 * 是否应该到了父View,即PullToRefreshView滑动
	 * 
	 * @param deltaY
	 *            , deltaY > 0 是向下运动,< 0是向上运动
	 * @return
	 */
	private boolean canPull(int deltaY) {

		// Pulls are refused while either end is refreshing, until the matching complete method
		// resets its state.
		if (headerState == STATE_REFRESHING
				|| footerState == STATE_REFRESHING) {
			return false;
		}

		if (adapterView != null) {
			// 对于ListView和GridView
			if (deltaY > 10) {
				View child = adapterView.getChildAt(0);
				if (child == null) {
					// 如果adapterView中没有数据,不拦截
					return false;
				}
				if (adapterView.getFirstVisiblePosition() == 0
						&& child.getTop() == 0) {
					pullDirection = PULL_DOWN;
					return true;
				}
				int top = child.getTop();
				int padding = adapterView.getPaddingTop();
				// A first row within 8 px of the list's top padding also counts as being at the
				// top.
				if (adapterView.getFirstVisiblePosition() == 0
						&& Math.abs(top - padding) <= 8) {
					pullDirection = PULL_DOWN;
					return true;
				}
			} else if (deltaY < -10) {
				View lastChild = adapterView
						.getChildAt(adapterView.getChildCount() - 1);
				if (lastChild == null) {
					// 如果adapterView中没有数据,不拦截
					return false;
				}
				// 最后一个子view的Bottom小于父View的高度说明adapterView的数据没有填满父view,
				// 等于父View的高度说明adapterView已经滑动到最后
				if (lastChild.getBottom() <= getHeight()
						&& adapterView.getLastVisiblePosition() == adapterView
								.getCount() - 1) {
					pullDirection = PULL_UP;
					return true;
				}
			}
		}
		// 对于ScrollView
		if (scrollView != null) {
			View child = scrollView.getChildAt(0);
			// A downward pull starts only at scroll offset 0; an upward pull starts once the
			// scrolled child's height fits within this view's height plus the scroll offset.
			if (deltaY > 20 && scrollView.getScrollY() == 0) {
				pullDirection = PULL_DOWN;
				return true;
			} else if (deltaY < -20
					&& child.getMeasuredHeight() <= getHeight()
							+ scrollView.getScrollY()) {
				pullDirection = PULL_UP;
				return true;
			}
		}
		return false;
	}

	private void updateHeader(int deltaY) {
		int topMargin = computeHeaderMargin(deltaY);
		// 当topMargin大于0,说明下拉完成,可以松开进行刷新了
		if (topMargin >= 0 && headerState != STATE_RELEASING) {
			headerText.setText(R.string.pull_to_refresh_release_label);
			headerArrow.clearAnimation();
			headerArrow.startAnimation(flipDownAnimation);
			headerState = STATE_RELEASING;
		} else if (topMargin < 0 && topMargin > -headerHeight) {
			if (headerState == STATE_RELEASING) {
				headerArrow.clearAnimation();
				headerArrow.startAnimation(flipUpAnimation);
			}
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerState = STATE_PULLING;
		}
	}

	private void updateFooter(int deltaY) {
		int topMargin = computeHeaderMargin(deltaY);
		// Past the full-footer threshold the text and arrow change only if more data is expected,
		// but the state still becomes STATE_RELEASING.
		if (Math.abs(topMargin) >= headerHeight + footerHeight
				&& footerState != STATE_RELEASING) {
			if (callback == null
					|| (callback != null && callback.isHaveMoreData())) {
				footerText
						.setText(R.string.pull_to_refresh_footer_pull_label);
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipDownAnimation);
			}
			footerState = STATE_RELEASING;
		} else if (Math.abs(topMargin) < headerHeight + footerHeight) {
			// When the callback reports no more data, the arrow is hidden and the no-more-data
			// label replaces the pull label.
			if (callback != null && !callback.isHaveMoreData()) {
				footerArrow.clearAnimation();
				footerArrow.setVisibility(View.GONE);
				footerText
						.setText(R.string.pull_to_refresh_footer_no_more_data_label);
			} else {
				footerArrow.clearAnimation();
				footerArrow.startAnimation(flipDownAnimation);
				footerText
						.setText(R.string.pull_to_refresh_footer_pull_label);
			}
			footerState = STATE_PULLING;
		}
	}

	/**
	 * 计算topMargin的值, 并且设置HeaderView的上外边距
	 * 
	 * @param deltaY
	 * @return
	 */
	private int computeHeaderMargin(int deltaY) {
		LayoutParams params = (LayoutParams) headerView
				.getLayoutParams();
		// Only 30% of the finger's travel moves the header. Example: a 50 px downward step moves
		// the margin from -60 to -45.
		float newTopMargin = params.topMargin + deltaY * 0.3f;
		// 这里对上拉做一下限制,因为当前上拉后然后不释放手指直接下拉,会把下拉刷新给触发了
		// 表示如果是在上拉后一段距离,然后直接下拉
		if (deltaY > 0 && pullDirection == PULL_UP
				&& Math.abs(params.topMargin) <= headerHeight) {
			return params.topMargin;
		}
		// 同样地,对下拉做一下限制,避免出现跟上拉操作时一样的bug
		if (deltaY < 0 && pullDirection == PULL_DOWN
				&& Math.abs(params.topMargin) >= headerHeight) {
			return params.topMargin;
		}
		// The cast truncates toward zero, so a 1 px step from -60 gives -59.7, stored as -59.
		params.topMargin = (int) newTopMargin;
		headerView.setLayoutParams(params);
		invalidate();
		return params.topMargin;
	}

	// 开始刷新
	private void onHeaderRefreshing() {
		headerState = STATE_REFRESHING;
		// The header stays fully shown during a refresh only if the callback asks for its progress
		// bar; otherwise it is hidden right away while the state stays REFRESHING.
		if (callback != null && callback.isHeaderProgressBarVisible()) {
			setHeaderTopMargin(0);
		} else {
			setHeaderTopMargin(-headerHeight);
		}

		headerArrow.setVisibility(View.GONE);
		headerArrow.clearAnimation();
		headerArrow.setImageDrawable(null);
		headerProgress.setVisibility(View.VISIBLE);
		headerText.setText(R.string.pull_to_refresh_refreshing_label);
		if (headerListener != null) {
			// The listener runs after the refreshing UI is set up, so work it starts sees the
			// final header state.
			headerListener.onHeaderRefresh(this);
		}
	}

	// 开始刷新
	@SuppressLint("NewApi")
	private void onFooterRefreshing() {
		footerState = STATE_REFRESHING;
		// A margin of minus header plus footer height keeps the footer fully on screen while its
		// progress bar spins.
		int topMargin = headerHeight + footerHeight;
		if (callback != null && callback.isFooterProgressBarVisible()) {
			setHeaderTopMargin(-topMargin);
		} else {
			setHeaderTopMargin(-headerHeight);
		}
		footerArrow.setVisibility(View.GONE);
		footerArrow.clearAnimation();
		footerArrow.setImageDrawable(null);
		footerProgress.setVisibility(View.VISIBLE);
		footerText
				.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (footerListener != null) {
			footerListener.onFooterRefresh(this);
		}
	}

	/**
	 * 设置headerView的 topMargin的值
	 * 
	 * @param topMargin
	 *            ，为0时，说明headerView全部显示出来了
	 */
	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) headerView
				.getLayoutParams();
		// The header is the first child of a vertical LinearLayout, so changing its top margin
		// moves every child below it too.
		params.topMargin = topMargin;
		headerView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * 刷新结束，隐藏header View
	 */
	public void onHeaderRefreshComplete() {
		settouchIng(false);
		// The reset runs only when header pulling is enabled, or when there is no callback.
		if (callback == null || callback.isEnableHeaderPull()) {
			setHeaderTopMargin(-headerHeight);
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			headerText.setText(R.string.pull_to_refresh_pull_label);
			headerProgress.setVisibility(View.GONE);
			headerState = STATE_PULLING;
		}
	}

	/**
	 * 刷新结束，隐藏header View，参数未使用
	 */
	public void onHeaderRefreshComplete(CharSequence lastUpdated) {
		onHeaderRefreshComplete();
	}

	/**
	 * 刷新结束，隐藏footer View
	 */
	public void onFooterRefreshComplete() {
		if (callback == null || callback.isEnableFooterPull()) {
			// Returning the margin to minus the header height hides the header and scrolls the
			// footer back off screen.
			setHeaderTopMargin(-headerHeight);
			footerArrow.setVisibility(View.VISIBLE);
			footerArrow
					.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
			footerText
					.setText(R.string.pull_to_refresh_footer_pull_label);
			footerProgress.setVisibility(View.GONE);
			footerState = STATE_PULLING;
		}
	}

	/**
	 * 获取当前header view 的topMargin
	 */
	private int getHeaderTopMargin() {
		LayoutParams params = (LayoutParams) headerView
				.getLayoutParams();
		return params.topMargin;
	}

	/**
	 * 锁定 pull header 和 pull footer操作，直到调用unlock()
	 */
	public void lock() {
		locked = true;
	}

	/**
	 * 在lock()之后调用该方法反锁定，相反效果
	 * 
	 * @see #lock()
	 */
	public void unlock() {
		locked = false;
	}

	public void setOnHeaderRefreshListener(HeaderRefreshListener headerListener) {
		this.headerListener = headerListener;
	}

	public void setOnFooterRefreshListener(FooterRefreshListener footerListner) {
		this.footerListener = footerListner;
	}

	public void setCallback(RefreshCallback callback) {
		this.callback = callback;
	}

	/**
	 * isCanRefresh gates all touch handling. The two enable methods gate each direction.
	 * isHaveMoreData picks the footer labels, and the progress-bar methods decide whether the
	 * refreshing end stays visible.
	 */
	public interface RefreshCallback {
		public boolean isEnableHeaderPull();

		public boolean isEnableFooterPull();

		public boolean isHaveMoreData();

		public boolean isCanRefresh();

		public boolean isFooterProgressBarVisible();

		public boolean isHeaderProgressBarVisible();
	}

	public interface HeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface FooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
