/*
 * Shows one user's profile: a header with head image, name and an attention button, and three tabs
 * for watch history, attention and fans in a ViewPager with a sliding cursor. onCreate calls
 * initView, initData and initPager in turn. initView picks the shown user's id from the intent and
 * compares it with the logged-in id to set isSelf. initData sizes the cursor and starts the first
 * fetch, and initPager builds the three fragments and the tab handlers. UserInfoTask loads the
 * user's info off the main thread and binds it into the header. It runs on create, on every
 * resume, on retry and after each successful attention change. The attention button leads through
 * toggleAttention to AttentionTask or CancelAttentionTask, chosen by isAttention.
 */
package com.selnolix.MultiScreen.me;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ToolbarActivity;
import com.selnolix.MultiScreen.me.views.StickyNavLayout;
import com.selnolix.MultiScreen.onlineVideo.ImageViewActivity;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.onlineVideo.data.UserInfo;
import com.selnolix.MultiScreen.onlineVideo.entity.AttentionAndFans;
import com.selnolix.MultiScreen.onlineVideo.entity.AttentionAndFans.ActionResult;
import com.selnolix.MultiScreen.views.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackgroundLoadListener;
import unnamed.ImageDisplayConfig;
import unnamed.ImageDisplayManager;
import unnamed.ImageOptionsHelper;
import unnamed.LogUtil;
import unnamed.StatisticsUtil;

/**
 * user info activity
 */
public class LXFriendDetailActivity extends ToolbarActivity {

    /**
     * Static reference set at the end of initView and cleared in onDestroy; it holds the most
     * recently created instance.
     */
    public static LXFriendDetailActivity instance = null;

	/**
	 * Also used as the divisor when the usable screen width is split into tab widths.
	 */
	private static final int TAB_COUNT = 3;

	/**
	 * Tab indices equal page positions in fragments and positions in titleViews and countViews.
	 */
	private static final int TAB_HISTORY = 0;
	private static final int TAB_ATTENTION = 1;
	private static final int TAB_FANS = 2;

	private StickyNavLayout stickyNavLayout;

	/*---------------------------ActionBar---------------------------------*/
	private ActionBar actionBar; // ActionBar
	private TextView actionBarTitle; // ActionBar的Title
	private ImageView editImg;

	private ImageView actionBarBack;

	private ImageView background; // 背景
	private ImageView headIcon; // 头像
	private TextView nameText; // 昵称
	private TextView attentionText; /* 关注文本 */
	/**
	 * Whether the viewer already attends the shown user. It is set from fetched UserInfo and from
	 * successful add or cancel results, and it decides the button text and which task
	 * toggleAttention starts.
	 */
	private boolean isAttention;

	private ViewPager viewPager; // 下面的ViewPager对象
	private LoadingView loadingView; // 加载提示控件；

	/* MenuBar */
	private TextView editInfoText; // 编辑个人信息

	private LinearLayout historyLayout; /* 观看历史布局 */
	private LinearLayout attentionLayout; /* 关注布局 */
	private LinearLayout fansLayout; /* 粉丝布局 */

	private TextView historyCount; // 观看历史数目
	private TextView attentionCount; // 关注数目
	private TextView fansCount; // 粉丝数目

	private TextView historyTitle; // 观看历史标题
	private TextView attentionTitle; // 关注标题
	private TextView fansTitle; // 粉丝标题

	/**
	 * titleViews and countViews are parallel arrays indexed by page. onPageSelected colors entry i
	 * as selected only when i equals the new page.
	 */
	private View[] titleViews;
	private View[] countViews;
	
	private int tabIndex = TAB_HISTORY;

	private ImageView cursor; // 游标
	private int cursorWidth; // 游标宽度
	private int tabWidth; // tab宽度
	/**
	 * The page the cursor was last animated to; the next translation starts from this offset.
	 */
	private int currentPage;

	/**
	 * The tab fragments in tab order, filled once in initPager and served by DetailPagerAdapter.
	 */
	private List<Fragment> fragments;

	private String userId; // 被浏览ID
	private String myUserId; // 浏览者ID
	/**
	 * Computed in initView and again in every initContentLayout call.
	 */
	private boolean isSelf; // 是否是个人

	private static String TAG = "LXFriendDetailActivity";

	private String title = "";

	private UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call comes before
        // super.onCreate and the layout call.
        requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		wrapLayoutResWithToolbar(R.layout.lx_friend_detail_activity);

		// initView finds the views that initData and initPager use, and initData creates the
		// fragments list that initPager fills, so this order is required.
		initView();

		initData();

		initPager();
	}

	@Override
	public void onResume() {
		// 友盟统计
        MobclickAgent.onResume(this);
		super.onResume();
		// Fetches again on every resume so counts and attention state reflect changes made on
		// other screens. On first start this runs in addition to the fetch started in initData.
		new UserInfoTask().execute(new String[] { userId, myUserId });
	}

	@Override
	public void onPause() {
		// 友盟统计
        MobclickAgent.onPause(this);
		super.onPause();
	}

	/** Find the Views in the layout */
	public void initView() {
		// When the activity is opened with a data Uri, that Uri's host is used as the user id;
		// otherwise the id comes from the "userID" extra.
		if (getIntent().getData() != null) {
			userId = getIntent().getData().getHost();
		} else {
			userId = getIntent().getStringExtra("userID");
		}

		myUserId = MicroEyeshotDataManager.getInstance().getUserid(this);

		// Self only when both ids are non-empty and equal; a missing id never counts as self.
		if (!TextUtils.isEmpty(myUserId) && !TextUtils.isEmpty(userId)
				&& myUserId.equals(userId)) {
			isSelf = true;
		} else {
			isSelf = false;
		}

		actionBar = getSupportActionBar();
		title = "";
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.friend_detail_actionbar_layout);
		// ActionBar 透明度
		Drawable background = getResources().getDrawable(R.drawable.toolbar_bg).mutate();
		// The mask gives alpha 0, a fully transparent bar. mutate() keeps this alpha from changing
		// other drawables loaded from the same resource.
		background.setAlpha(0xff & 0x00);

		actionBar.setBackgroundDrawable(background);

		actionBarTitle = (TextView) actionBar.getCustomView().findViewById(
				R.id.actionbar_txt);
		actionBarBack = (ImageView) actionBar.getCustomView().findViewById(
				R.id.actionbar_img);
		editImg = (ImageView) actionBar.getCustomView().findViewById(
				R.id.img_edit);

		actionBarTitle.setText(title);
		actionBarBack.setOnClickListener(clickListener);
		editImg.setOnClickListener(clickListener);

		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);

		// Reads the theme's action bar height in pixels, defaulting to 0, to pass to
		// StickyNavLayout; the TypedArray is recycled once read.
		TypedArray actionbarSizeTypedArray = obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
		int toolbar_height = (int) actionbarSizeTypedArray.getDimension(0, 0);
		actionbarSizeTypedArray.recycle();

		stickyNavLayout = (StickyNavLayout) findViewById(R.id.total_layout);
		stickyNavLayout.setActionBar(actionBar, this, toolbar_height, editImg, isSelf);

		historyLayout = (LinearLayout) findViewById(R.id.fhistory_layout);
		attentionLayout = (LinearLayout) findViewById(R.id.fattention_layout);
		fansLayout = (LinearLayout) findViewById(R.id.ffans_layout);

		historyCount = (TextView) findViewById(R.id.fhistory_count);
		attentionCount = (TextView) findViewById(R.id.fhave_attention);
		fansCount = (TextView) findViewById(R.id.fhave_fans);
		
		countViews = new TextView[] { historyCount, attentionCount, fansCount };

		historyTitle = (TextView) findViewById(R.id.fhistory_title);
		attentionTitle = (TextView) findViewById(R.id.fattention_title);
		fansTitle = (TextView) findViewById(R.id.ffans_title);

		titleViews = new TextView[] { historyTitle, attentionTitle, fansTitle };

		background = (ImageView) findViewById(R.id.background);
		headIcon = (ImageView) findViewById(R.id.img_person_icon_lxeachfriend);
		nameText = (TextView) findViewById(R.id.txt_person_name_lxeachfriend);
		attentionText = (TextView) findViewById(R.id.txt_isAttention_lxeachfriend);
		viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		loadingView = (LoadingView) findViewById(R.id.ffkonka_loading_view);
		editInfoText = (TextView) findViewById(R.id.txt_edit_info);

		cursor = (ImageView) findViewById(R.id.cursor_friend_detail);

		// Retry shows the loading state again and starts a new UserInfoTask with the same ids.
		loadingView.setmLoadCallBack(new LoadingView.LoadCallback() {

			@Override
			public void onRetry() {
				loadingView.loadState(LoadingView.LoadState.LOADING);
				new UserInfoTask().execute(new String[] { userId, myUserId });
			}
		});
        //初始化ImageLoad
        if(!ImageDisplayManager.getInstance().isInited())
        {
            // Sets up the image manager once, before bindUserInfo and loadHeadImage use it to
            // display images.
            ImageDisplayManager.getInstance().init(ImageDisplayConfig.createDefault(this));
        }
		instance = this;
	}

	public void initData() {
		//游标宽度
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenX = dm.density; // 此为设备独立像素密度
        // Takes 20 density-scaled pixels off the screen width and splits the rest into equal tabs.
        // Example: 1080 px wide at density 3 gives (1080 - 60) / 3 = 340 px per tab.
        tabWidth = (int) (((float) dm.widthPixels - screenX * 20) / TAB_COUNT);
        cursorWidth = tabWidth;
        cursor.setMinimumWidth(cursorWidth);
        cursor.setMaxWidth(cursorWidth);

		fragments = new ArrayList<Fragment>();

		attentionText.setOnClickListener(clickListener);
		headIcon.setOnClickListener(clickListener);
		initContentLayout();

		loadingView.loadState(LoadingView.LoadState.LOADING);
		// The first fetch; the loading view shows LOADING until showUserInfo sets SUCCESS or FAIL.
		new UserInfoTask().execute(new String[] { userId, myUserId });
	}

	/**
	 * content layout
	 */
	private void initContentLayout() {
		if (!TextUtils.isEmpty(myUserId) && !TextUtils.isEmpty(userId)
				&& myUserId.equals(userId)) {
			isSelf = true;
		} else {
			isSelf = false;
		}

		// On your own profile the attention button is hidden but keeps its space (INVISIBLE) and
		// the edit text is shown. On another user's profile the edit text is removed from layout
		// (GONE).
		if (isSelf) {
			attentionText.setVisibility(View.INVISIBLE);
			editInfoText.setVisibility(View.VISIBLE);
		} else {
			attentionText.setVisibility(View.VISIBLE);
			editInfoText.setVisibility(View.GONE);
		}

		// 根据是否关注，显示不同的文本信息
		if (isAttention) {
			attentionText.setText(getString(R.string.lxeachfriend_cancle_attention));
		} else {
			attentionText.setText(getString(R.string.lxeachfriend_add_attention));
		}

	}

	public void initPager() {
		// 初始化三种Fragment

		fragments.add(FriendHistoryFragment.newInstatnce(userId));
		fragments.add(FriendAttentionFragment.newInstance(userId, this, 20));
		fragments.add(FriendFansFragment.newInstance(userId, this, 20));

		// The adapter reads the fragments list, so all three must be added before setAdapter asks
		// for the count.
		viewPager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager()));

		viewPager.addOnPageChangeListener(new PageChangeListener());

		// Tab点击事件
		historyLayout.setOnClickListener(clickListener);
		attentionLayout.setOnClickListener(clickListener);
		fansLayout.setOnClickListener(clickListener);

		editInfoText.setOnClickListener(clickListener);
		viewPager.setCurrentItem(0);
		// A limit of 2 on each side keeps all three pages alive whichever one is current.
		viewPager.setOffscreenPageLimit(2);// 设置显示ViewPager内容的界面的数目

		// 第一次初始化时设置
		historyTitle.setTextColor(getResources().getColor(R.color.selected_blue));
		attentionTitle.setTextColor(getResources().getColor(R.color.bar_color));
		fansTitle.setTextColor(getResources().getColor(R.color.bar_color));
		historyCount.setTextColor(getResources().getColor(R.color.selected_blue));
		attentionCount.setTextColor(getResources().getColor(R.color.black));
		fansCount.setTextColor(getResources().getColor(R.color.black));
	}

	/** Tab click listener */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.actionbar_img:
					finish();
					break;
				case R.id.img_edit:
				// The edit icon and the edit text both open the edit screen in "PersonCenter"
				// mode, and the editor is then given this activity.
				case R.id.txt_edit_info: {
                    Intent editIntent = new Intent(LXFriendDetailActivity.this, LXEditPersonInfo.class);
                    editIntent.putExtra("mClassName","PersonCenter");
					startActivity(editIntent);
                    LXEditPersonInfo.setActivity(LXFriendDetailActivity.this);
                    StatisticsUtil.onMobclickAgentEvent(LXFriendDetailActivity.this,"My_Edit_Information","Edit_Type", LXFriendDetailActivity.this.getResources().getString(R.string.umeng_into));
					break;
					}
				case R.id.img_person_icon_lxeachfriend: {
					// On your own profile, tapping the head image opens ImageViewActivity with the
					// head URL as its only image, but only after info has loaded and the URL is
					// non-empty. On another user's profile it opens the edit screen in
					// "FriendDetail" mode with that user's id.
					if (isSelf) {
						if (userInfo != null) {
							String headPickUrl = userInfo.getHeadUrl();
							if (headPickUrl != null	&& !TextUtils.isEmpty(headPickUrl)) {
								Intent intent = new Intent(LXFriendDetailActivity.this,	ImageViewActivity.class);
								intent.putExtra("position", 0);
								intent.putExtra("imgs", new String[] { headPickUrl });
								startActivity(intent);
							}
						}
					} else {
						Intent editIntent = new Intent(	LXFriendDetailActivity.this, LXEditPersonInfo.class);
                        editIntent.putExtra("mClassName","FriendDetail");
						editIntent.putExtra("userID",userId);
						startActivity(editIntent);
					}
					break;
				}

				case R.id.txt_isAttention_lxeachfriend:
					toggleAttention(userId);
					break;

				case R.id.fhistory_layout:
					// Changing the page fires onPageSelected, which moves the cursor and recolors
					// the tabs; the tab handlers don't touch the UI themselves.
					viewPager.setCurrentItem(TAB_HISTORY);
					break;

				case R.id.fattention_layout:
					viewPager.setCurrentItem(TAB_ATTENTION);
					break;

				case R.id.ffans_layout:
					viewPager.setCurrentItem(TAB_FANS);
					break;
				case R.id.mes_actionbar_img:
					finish();
					break;
				default:
					break;
			}

		}
	};

	/**
	 * 观看历史、关注、粉丝 适配器
	 */
	class DetailPagerAdapter extends FragmentStatePagerAdapter {

		public DetailPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in initPager, not new fragments.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

	}

	/**
	 * tab的页面选择事件
	 */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		// 当滑动状态改变时调用
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		// 当当前页面被滑动时调用
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		// 当新的页面被选中时调用
		@Override
		public void onPageSelected(int selectedPage) {
			LogUtil.debug("", "selectedPage:" + selectedPage);
			// The switch has only a default branch, so every page is handled the same way.
			switch (selectedPage) {

				default: {
					// 改变游标移动
					Animation animation = new TranslateAnimation(tabWidth
							* currentPage, tabWidth * selectedPage, 0, 0);
					animation.setFillAfter(true);
					// 动画效果持续的时长
					animation.setDuration(100);
					// 启动动画
					cursor.startAnimation(animation);
					// Updated only after the animation is built, because the old value is the
					// animation's start.
					currentPage = selectedPage;
					for (int i = 0; i < titleViews.length; i++) {
						if (i == currentPage) {
							((TextView) titleViews[i]).setTextColor(getResources().getColor(R.color.micro_bar_select));
							((TextView) countViews[i]).setTextColor(getResources().getColor(R.color.micro_bar_select));
						} else {
							((TextView) titleViews[i]).setTextColor(getResources().getColor(R.color.micro_bar_color));
							((TextView) countViews[i]).setTextColor(getResources().getColor(R.color.micro_bar_color));
						}
					}

					break;
				}
			}
		}
	}

	/**
	 * 根据当前的选择返回
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	protected void toggleAttention(String userId2) {
		// The login check comes first: a logged-out user gets a toast and the login screen. The
		// add and cancel methods check again before starting their tasks.
		if (!MicroEyeshotDataManager.getInstance().getLoginOrNot()) {
			Toast.makeText(LXFriendDetailActivity.this,
					getString(R.string.no_login), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LXFriendDetailActivity.this,
					LXLoginActivity.class);
			startActivity(intent);
		} else {
			if (isAttention) {
				cancelAttention(userId2);
			} else {
				addAttention(userId2);
			}
		}

	}

	private void cancelAttention(String targetId) {
		boolean flag = MicroEyeshotDataManager.getInstance().getLoginOrNot();
		if (flag) {
			String userid = MicroEyeshotDataManager.getInstance().getUserid(this);
			// The task array holds the shown user's id, then the viewer's id, read as params[0]
			// and params[1] in cancelInBackground.
			new CancelAttentionTask().execute(new String[] { userId, userid });
		} else {
			Toast.makeText(LXFriendDetailActivity.this, getString(R.string.no_login),Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LXFriendDetailActivity.this,LXLoginActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 添加关注
	 */
	protected void addAttention(String userId) {
		boolean flag = MicroEyeshotDataManager.getInstance().getLoginOrNot();
		if (flag) {
			String FriendId = this.userId;
			String userId2 = MicroEyeshotDataManager.getInstance().getUserid(this);
			// Same order as for cancelling: the target id, then the viewer's id.
			new AttentionTask().execute(new String[] { FriendId, userId2 });
		} else {
			Toast.makeText(LXFriendDetailActivity.this, getString(R.string.no_login), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(LXFriendDetailActivity.this, LXLoginActivity.class);
			startActivity(intent);
		}

	}

	/** 转化成UI模型，显示用户资料 */
	private void bindUserInfo(UserInfo userInfo) {
		// The server's attention flag replaces the local one, and initContentLayout at the end of
		// this method updates the button text to match.
		isAttention = userInfo.isIsfollowers();

		loadHeadImage(headIcon, userInfo.getHeadUrl());
        // The same head URL also fills the background image, using different display options and a
        // BackgroundLoadListener.
        ImageDisplayManager.getInstance().displayImage(userInfo.getHeadUrl(),background,ImageOptionsHelper.getOptions(R.drawable.default_avatar_boy,true),new BackgroundLoadListener());
		attentionCount.setText(userInfo.getFollowersCount());
		fansCount.setText(userInfo.getFansCount());
		// Adding "" makes setText receive text; a bare int would be read by setText as a string
		// resource id.
		historyCount.setText(userInfo.getWatchCount() + "");
		nameText.setText(userInfo.getUserName());

		stickyNavLayout.setTittle(userInfo.getUserName());

		initContentLayout();
	}

	private void loadHeadImage(ImageView headIcon2, String url) {
        ImageDisplayManager.getInstance().displayImage(url,headIcon2,ImageOptionsHelper.getOptions(R.drawable.default_avatar_boy));
	}

	/**
	 * 异步工具
	 */
	class UserInfoTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] args) {
			// A String[] passed to execute arrives here as this same array, because a String[] is
			// an Object[], so the cast succeeds.
			String[] params = (String[]) args;
			return fetchUserInfo(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			UserInfo userInfo = (UserInfo) result;
			// The result is null when the fetch yields nothing, and showUserInfo turns that into
			// the FAIL state.
			showUserInfo(userInfo);
		}

		protected UserInfo fetchUserInfo(String... params) {
			String userId = params[0];
			String myId = params[1];
			return AttentionAndFans.getUserInfo(userId, myId);
		}

		protected void showUserInfo(UserInfo userInfo) {
			if (userInfo != null) {
				// Stored so the head-image click can open the full image later.
				LXFriendDetailActivity.this.userInfo = userInfo;
				bindUserInfo(userInfo);
				loadingView.loadState(LoadingView.LoadState.SUCCESS);
			} else {
				loadingView.loadState(LoadingView.LoadState.FAIL);
			}
		}
	}

	/**
	 * 关注
	 */
	class AttentionTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] args) {
			String[] params = (String[]) args;
			return attendInBackground(params);
		}

		@Override
		protected void onPostExecute(Object result) {
			ActionResult actionResult = (ActionResult) result;
			handleAttentionResult(actionResult);
		}

		protected ActionResult attendInBackground(String... params) {
			String userId = params[0];
			String myUserId = params[1];
			return AttentionAndFans.attentionUser(LXFriendDetailActivity.this,userId, myUserId);
		}

		protected void handleAttentionResult(ActionResult result) {
			switch (result) {

			// On success the button flips at once, then the info is fetched again so the counts
			// refresh. The already-attended and timeout results only show a toast, and any other
			// result does nothing.
			case ATTENTION_SUCCESS:
				Toast.makeText(LXFriendDetailActivity.this, getString(R.string.attention_success), Toast.LENGTH_SHORT).show();
				isAttention = true;
				initContentLayout();
				new UserInfoTask().execute(new String[] { userId, myUserId });
				break;

			case HAVE_ATTENTION_THE_USER:
				Toast.makeText(LXFriendDetailActivity.this,
						getString(R.string.have_attention_before),
						Toast.LENGTH_SHORT).show();
				break;

			case HTTP_TIMEOUT:
				Toast.makeText(LXFriendDetailActivity.this,
						getString(R.string.http_time_out),
						Toast.LENGTH_SHORT).show();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 取消关注
	 */
	class CancelAttentionTask extends AsyncTask {

		@Override
		protected Object doInBackground(Object[] args) {

			String[] params = (String[]) args;

			return cancelInBackground(params);
		}

		@Override
		protected void onPostExecute(Object result) {

			ActionResult actionResult = (ActionResult) result;

			handleCancelResult(actionResult);
		}

		protected ActionResult cancelInBackground(String... params) {
			String userId1 = params[0];
			String userId2 = params[1];

			return AttentionAndFans.cancelUser(userId1, userId2);
		}

		protected void handleCancelResult(ActionResult result) {
			switch (result) {

			case CANCEL_ATTENTION_SUCCESS:
				Toast.makeText(LXFriendDetailActivity.this,
						getString(R.string.cancel_attention_success),
						Toast.LENGTH_SHORT).show();
				isAttention = false;
				initContentLayout();
				new UserInfoTask().execute(new String[] { userId, myUserId });
				break;

			// Shows the same toast as a real cancel, but isAttention is left unchanged until the
			// next fetch.
			case HAVE_CANCEL_ATTENTION_THE_USER:
				Toast.makeText(LXFriendDetailActivity.this,
						getString(R.string.cancel_attention_success),
						Toast.LENGTH_SHORT).show();
				break;

			case HTTP_TIMEOUT:
				Toast.makeText(LXFriendDetailActivity.this,
						getString(R.string.http_time_out), Toast.LENGTH_SHORT)
						.show();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // The back key finishes the activity directly, and other keys go to the default
            // handling.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so it no longer points at this destroyed activity.
        instance = null;
        super.onDestroy();
    }
}
