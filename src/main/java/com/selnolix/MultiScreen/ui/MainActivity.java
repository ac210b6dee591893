/*
 * Runs the app's main screen: a navigation drawer whose entries swap fragments inside one content
 * frame, each switch hiding every other fragment and showing one in a single transaction. The
 * static mCurrentPage index ties together the drawer adapter, the options menu, selectItem and the
 * handler. A drawer click only sets mCurrentPage and the title; the fragment switch happens in
 * onDrawerClosed, and only when the page differs from mLastPage recorded when the drawer opened.
 * The handler, published to the application as mMainHandler, takes connection-state messages and
 * APP_RUN_JUMP. Drawer titles and icons come from menu_array with six icons when the TV assistant
 * is activated, otherwise from default_menu_array with four.
 */
package com.selnolix.MultiScreen.ui;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MultiScreenControl;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.CommonToolsFrament;
import com.selnolix.MultiScreen.microEyeshot.MicroEyeshotFragment;
import com.selnolix.MultiScreen.microEyeshot.SearchActivity;
import com.selnolix.MultiScreen.microEyeshot.utils.ThirdPartyLogin;
import com.selnolix.MultiScreen.tvAssistant.DownLoadActvity;
import com.selnolix.MultiScreen.tvAssistant.SearchResultActvity;
import com.selnolix.MultiScreen.tvAssistant.TvAssistantFragment;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.update.Update;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.elvatro.servicejar.video.DebugUtil;
import unnamed.PreferenceStore;
import com.selnolix.lives.screen.ScreenControl;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingActivity;
import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class MainActivity extends BaseActionBarActivity {
	/** 启动来源：开启tv_assistant */
	public static final int APP_RUN_JUMP = 5;
	/** 调用系统媒体资源设置页面的请求码 */
	public static final int REQUESTCODE_MEDIA_DIR_SETTING = 0;
	/** 媒体资源设置页面无变化的结果码 */
	public static final int RESULTCODE_MEDIA_NONE_DIR_SETTING = 0;
	/** 图片媒体资源设置页面有变化的结果码 */
	public static final int RESULTCODE_MEDIA_IMAGE_DIR_SETTING = 1;
	/** 音频媒体资源设置页面有变化的结果码 */
	public static final int RESULTCODE_MEDIA_AUDIO_DIR_SETTING = 2;
	/** 视频媒体资源设置页面有变化的结果码 */
	public static final int RESULTCODE_MEDIA_VIDEO_DIR_SETTING = 3;
	/** 全部媒体资源设置页面有变化的结果码 */
	public static final int RESULTCODE_MEDIA_ALL_DIR_SETTING = 4;
	/**
	 * 当前主布局界面位置
	 */
	public static int mCurrentPage = 0;

	/**
	 * Key under which selectItem stores the chosen page index in the arguments bundle handed to
	 * newly created fragments.
	 */
	private static final String ARG_MENU_NUMBER = "menu_number";
	private static final String TAG = "MainActivity";
	private DrawerLayout mDrawerLayout;
	/**
	 * Shown in the action bar while the drawer is open; mTitle is the page title that
	 * onDrawerClosed puts back.
	 */
	private CharSequence mDrawerTitle;
	private CharSequence mTitle;
	/** 主布局侧滑功能菜单ListView */
	private ListView mDrawerList;
	/** 主布局侧滑功能菜单内容 */
	private String[] mFuncTitles;
	/** 与操作栏融合的抽屉开关对象 */
	private ActionBarDrawerToggle mDrawerToggle;
	public long lastTime = 0;
	/**文案设置*/
	private RelativeLayout mInfoLay;
	/** 操作栏对象 */
	public ActionBar mActBar = null;
	/** connect设置icon */
	private ImageView mConnImageView;
	/** 主布局侧滑背景板：所有抽屉控件的容器 */
	private View mDrawerView;
	/** 上一界面Index */
	public int mLastPage = 0;
	/** 设置和关于按钮View */
	private RelativeLayout mSetAboutLay;
	/** 微社区文本显示 */
	private TextView mWsqText;
	/** 设置文本item */
	private TextView mSettingText;

	/** 设备设置内容 */
	private TextView mDevInfoText;
	/** 抽屉功能菜单的ListView适配器 */
	private DrawerMenuListAdapter mMenuListAdapter;
	/** 初始首页Fragment界面 */
	private HomeFragment homeFragment = null;
	/** 媒体分享Chat风格，全部视图的Fragment界面 */
	private MediaShareFragment mediaShareFragment;
	/** 应用推荐Fragment界面 */
	private RecommendFragment recommendFragment;
	/** whether hava TV APP is running. */
	private boolean isRunTvApp = false;
	/** 微视圈界面 **/
	private MicroEyeshotFragment microEyeshotFragment;
	/** 常用工具应用Fragment界面 */
	private CommonToolsFrament mCommonToolsFragment;
	/** Tv 助手界面 */
	private TvAssistantFragment tvAssistantFragment;
	/**管理程序有没有新内容的数组信息*/
	private boolean[] isHasNew;
	/**抽屉菜单是否打开过*/
	private boolean isDrawerMenuHadOpened = false;
	/**TV助手功能是否激活*/
	private boolean isActivatedAssistant = false;
	/**
	 * Created during field initialisation, so it is bound to the thread that builds the activity.
	 * Other components that post through MyApplication's mMainHandler therefore reach the views on
	 * that thread.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// 连接状态消息
				case 1:
				// Connection-state codes: 2 means a device is connected, 1 and 3 mean it is not,
				// as connectMsgProcess handles them.
				case 2:
				case 3:
					connectMsgProcess(msg.what);
					break;
				// Toggles isRunTvApp. When it is false, the page goes to home and the flag is set.
				// When it is true, the page goes to 3 and the flag is cleared. For example, a
				// control intent from the TV arrives with the flag false, which gives page 0 and
				// sets the flag. A later Back press sends this message again, which gives page 3
				// and clears the flag.
				case MainActivity.APP_RUN_JUMP:
					if (isRunTvApp) {
						mCurrentPage = 3;
						isRunTvApp = false;
					} else {
						mCurrentPage = 0;
						isRunTvApp = true;
					}
					// The title is always taken from menu_array at index mCurrentPage, whichever
					// array currently fills the drawer.
					mTitle = getResources().getStringArray(R.array.menu_array)[mCurrentPage];
					mActBar.setTitle(mTitle);
					// Invalidating makes onPrepareOptionsMenu rebuild the menu for the new page
					// before the fragment is switched.
					supportInvalidateOptionsMenu();
					selectItem(mCurrentPage);
					break;
			}
		};
	};

	//丢弃保存的状态，重新初始化界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Saved state is dropped so super.onCreate restores no old fragments; every fragment field
		// starts null and is rebuilt on demand. Because the local is now null, the check below
		// always runs and selects page 0.
		if(savedInstanceState!=null){
			savedInstanceState=null;
		}
		super.onCreate(savedInstanceState);
		// The screen is locked to portrait, so no rotation recreates the activity.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main);
		 // Must happen before anything posts to the application handler; onNewIntent sends
		 // APP_RUN_JUMP through this reference.
		 MyApplication.instance.mMainHandler = mHandler;
		// initView must run first. initListener attaches to views it finds, and its
		// refreshDrawerMenu creates mDrawerToggle, which onPostCreate and onOptionsItemSelected
		// use.
		initView();
		initListener();
		if(savedInstanceState == null){
			// With the flag false, the first transaction in selectItem has no slide animation.
			isDrawerMenuHadOpened = false;
			mCurrentPage=0;
			selectItem(0);
		}
		Update update = Update.getInstance(this);
		// Starts the app version check. onNewIntent repeats it, and onDestroy closes its dialog.
		update.start();
		MobclickAgent.updateOnlineConfig(this);//启动友盟在线参数更新
		MyApplication.instance.initImageLoader(this); //图片框架
		autoLogin(); /* 自动登录已保存的第三方账号 */
		// 注册信鸽推送服务
		Context context = getApplicationContext();
		XGPushManager.registerPush(context);
		// Writes the push token to standard output.
		System.out.println("token" + XGPushConfig.getToken(getApplicationContext()));
		
		// A missing key leaves the platform as an empty string.
		SharedPreferences settings = getSharedPreferences("tv_platform", Context.MODE_PRIVATE);
		if (settings != null) {
			MyApplication.mPlatform = settings.getString("platform", "");
		}
	}

	/**
	 * Looks up the layout views, reads the stored assistant flag, builds the drawer menu and
	 * toggle, and configures the push notification style.
	 */
	private void initView() {
		mActBar = getSupportActionBar(); // 上方大标题栏
		// The first title comes from default_menu_array even when the assistant is active, because
		// the flag is read further down.
		mActBar.setTitle(getResources().getStringArray(R.array.default_menu_array)[0]); // 设置左上角大标题字符串
		// Both titles start as the activity title; setTitle later replaces mTitle with the page
		// name.
		mTitle = mDrawerTitle = getTitle(); // 获取主布局标题字符串:app_name
		/**实例化一些主布局控件  */
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerView = findViewById(R.id.drawer_lay);
		mSetAboutLay = (RelativeLayout) findViewById(R.id.set_about_lay);
		// The container itself takes no clicks; its two text children get their own listeners in
		// initListener.
		mSetAboutLay.setClickable(false);
		mWsqText = (TextView) mSetAboutLay.findViewById(R.id.version_info);
		mWsqText.setText(R.string.weixin_wsq);
		mSettingText = (TextView) mSetAboutLay.findViewById(R.id.setting);
		mInfoLay = (RelativeLayout) findViewById(R.id.info_lay);
		mConnImageView = (ImageView) findViewById(R.id.tv_image_icon);
		mDevInfoText = (TextView) findViewById(R.id.device_title);
		// Draws a shadow along the start edge when the drawer slides over the content.
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		//主页功能菜单抽屉是否显示tv_assistant栏
		isActivatedAssistant = PreferenceStore.getIsActivatedAssistant(MainActivity.this);
		refreshDrawerMenu();
		// Shows the indicator that mDrawerToggle drives; taps on it reach onOptionsItemSelected as
		// android.R.id.home.
		mActBar.setDisplayHomeAsUpEnabled(true); // 显示抽屉开关图标
		// 初始化推送通知样式
		initNotification(getApplicationContext());
	}

	/**
	 * Wires the drawer header: the community entry, the settings entry, the connection info area,
	 * and a touch blocker for the drawer panel.
	 */
	private void initListener() {
		/*微社区入口*/
		mWsqText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/* 微信微社区外部网页链接:WEIXIN_WSQ_URL */
				String WEIXIN_WSQ_URL = "http://wsq.qq.com/reflow/263850466?_wv=1&filterType=&source=appmessage&from=groupmessage&isappinstalled=0";
				// An implicit VIEW intent lets the system choose a browser; startActivity throws
				// ActivityNotFoundException if none can handle it.
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(WEIXIN_WSQ_URL);
				intent.setData(content_url);
				startActivity(intent);
			}
		});
		mSettingText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置界面
				Intent intent = new Intent(MainActivity.this, SettingActivity.class);
				// Started with REQUESTCODE_MEDIA_DIR_SETTING, so its result code reaches
				// mediaShareFragment.refresh through onActivityResult.
				startActivityForResult(intent, REQUESTCODE_MEDIA_DIR_SETTING);
			}
		});
		mInfoLay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//连接服务器选择界面 help为true  文案介绍
				Intent intent = new Intent(MainActivity.this, ConnectOptionActivity.class);
				// With help set to true, the connection options screen opens in its explanatory
				// mode.
				intent.putExtra("help", true);
				startActivity(intent); // 客户端界面，服务器列表
			}
		});
		// 拦截事件屏蔽触摸效果
		mDrawerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that no child view consumes stop here instead of falling through to the
				// content layout behind the drawer.
				return true;
			}
		});
	}

	@Override
	public void onResume() {
		// Runs on every return to the foreground: syncs feedback, queries for TV-side updates,
		// requests business info, then rechecks the assistant activation.
		DebugUtil.debug(TAG, "onResume()");
		super.onResume();
		FeedbackAgent agent = new FeedbackAgent(this);
		agent.sync();
		//查询电视软件更新
		MultiScreenControl multiCtr = new MultiScreenControl();
		multiCtr.queryTvUpdate();
		//请求业务信息
		multiCtr.requestBusiness();
		// This rebuilds the drawer only while a device is connected; otherwise the menu stays as
		// it was.
		functionActivated();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清空Fragment索引
		mediaShareFragment = null;
		recommendFragment = null;
		tvAssistantFragment = null;
		Update update = Update.getInstance(MainActivity.this);
		// Closes any update dialog so it does not outlive the activity window.
		update.closeDlg();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * On activity result.
	 * 
	 * @param requestCode
	 *            the request code
	 * @param resultCode
	 *            the result code
	 * @param data
	 *            the data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 covers both the settings screen and the media library settings item. The
		// result code, 0 for no change up to 4 for all media types, is passed to the media
		// fragment only if it exists.
		switch (requestCode) {
		case REQUESTCODE_MEDIA_DIR_SETTING:
			if(mediaShareFragment!=null) mediaShareFragment.refresh(resultCode);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 重写函数，接受到activity重用intent。用于nfc跳转对安卓设备进行连接
	 * 
	 * @param intent
	 *            the new intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		DebugUtil.debug(TAG, "onNewIntent");
		{
			super.onNewIntent(intent);
			// Replaces the stored intent so getIntent returns this one instead of the launch
			// intent.
			setIntent(intent);
			
			// An NFC tag discovery always returns to the home page.
			if ("android.nfc.action.NDEF_DISCOVERED".equals(intent.getAction())) {
				mCurrentPage = 0;
				selectItem(0);
			}
			// A control request from the TV posts APP_RUN_JUMP through the application handler,
			// which onCreate pointed at this activity's mHandler.
			if (intent != null && "com.selnolix.MultiScreen.tvAssistant.ACTION_CONTROL_FROM_TV".equals(intent.getAction())) {
				MyApplication.instance.mMainHandler.sendEmptyMessage(MainActivity.APP_RUN_JUMP);
			}
			Update update = Update.getInstance(MainActivity.this);
			// The version check runs again each time the activity is reused.
			update.start(); // 检查是否存在新版本
		}
	}

	/*根据当前页面加载菜单*/
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Called on every display and invalidation; clearing first stops items from piling up
		// across calls.
		menu.clear();
		// Page 1 gets the media menu. Page 3 gets the assistant menu. Page 4 gets the same menu
		// with download hidden. Every other page gets the main menu.
		switch (mCurrentPage) {
		case 1:// 媒体分享子界面
			getMenuInflater().inflate(R.menu.media_menu, menu);
			break;
		case 3:
			getMenuInflater().inflate(R.menu.tv_assistant_menu, menu);
			break;
		case 4:
			getMenuInflater().inflate(R.menu.tv_assistant_menu, menu);
			menu.findItem(R.id.menu_download).setVisible(false);
			break;
		default:
			getMenuInflater().inflate(R.menu.main, menu);
			break;
		}
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle consumes taps on the home indicator and opens or closes the drawer.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			break;
		case R.id.menu_device:// 连接服务器选择界面 help为true  文案介绍
			Intent intent = new Intent(MainActivity.this, ConnectOptionActivity.class);
			intent.putExtra("help", true);
			startActivity(intent);
			break;
		case R.id.menu_exit:// 退出主程序
			onMobclickAgentEvent("exit_menu_app");
			// Saves pending analytics data before appExit kills the process.
			MobclickAgent.onKillProcess (this);//进程退出前保存友盟统计数据
			appExit();
			break;
		case R.id.menu_media_viewed_recently: //媒体分享，最近查看
			// A code of -1 makes jumpActivity use plain startActivity with no result expected.
			jumpActivity(MediaShareRecentlyActivity.class, -1);
			break;
		case R.id.menu_media_media_lib_setting: //媒体分享，媒体库设置
			// Passes request code 0 so a changed media directory setting reaches
			// mediaShareFragment.refresh.
			jumpActivity(MediaShareDirSettingActivity.class, REQUESTCODE_MEDIA_DIR_SETTING);
			break;
		case R.id.menu_download: // tv assistant menu
			jumpActivity(DownLoadActvity.class, -1);
			break;
		case R.id.menu_search: // tv assistant menu
			// The search target depends on the page: page 3 opens the assistant search results,
			// page 4 opens the other search screen, and any other page does nothing.
			if (3 == mCurrentPage) {
				jumpActivity(SearchResultActvity.class, -1);
			} else if (4 == mCurrentPage) {
				jumpActivity(SearchActivity.class, -1);
			}
			break;
		default:
			// Unknown items go to the superclass, whose return value becomes the result.
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * 抽屉功能菜单的ListView适配器
	 */
	public class DrawerMenuListAdapter extends BaseAdapter {
		/**
		 * Icon resources parallel to mFuncTitles; index i supplies the icon for title i.
		 */
		private int[] imageId = null;
		private LayoutInflater listInflater = null;
		private int itemCount = 0;
		public DrawerMenuListAdapter(Context context) {
			listInflater = LayoutInflater.from(context);
		}
		
		/**
		 * Picks four or six icons to match the active title array. itemCount is taken from
		 * mFuncTitles, so callers must assign mFuncTitles first, as refreshDrawerMenu does. If the
		 * counts differ, getView indexes past the end.
		 */
		public void setDrawerMenuIconID(boolean isActivated) {
			if (!isActivated) {
				imageId = new int[] { R.drawable.home, R.drawable.media_cloud, R.drawable.tv_mirroring, 
						R.drawable.app_recommend };
			} else {
				imageId = new int[] { R.drawable.home,R.drawable.media_cloud, R.drawable.tv_mirroring, R.drawable.tv_assistant,
						R.drawable.micro_video_circle, R.drawable.app_recommend };
			}
			itemCount = mFuncTitles.length;
		}
		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			// The position itself, boxed as an Integer, serves as the item.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Holder pattern: child views are looked up once per inflated row and reused through
			// the view tag.
			ListItemsView listItemsView;
			if ( convertView == null )
			{
				listItemsView = new ListItemsView();
				convertView = listInflater.inflate( R.layout.drawer_list_item, null );
				listItemsView.menuIcon = (ImageView) convertView.findViewById( R.id.side_menu_icon );
				listItemsView.menuText = (TextView) convertView.findViewById( R.id.side_menu_name );
				listItemsView.menuText.setText( mFuncTitles[position] );
				convertView.setTag( listItemsView );
			} else
			{
				listItemsView = (ListItemsView) convertView.getTag();
			}
			listItemsView.menuText.setText( mFuncTitles[position] );
			listItemsView.menuIcon.setImageResource( imageId[position] );
			// isHasNew must have at least getCount entries; refreshDrawerMenu sizes it to the
			// title count.
			if (isHasNew[position]) {
				listItemsView.menuText.setBackgroundResource(R.drawable.app_new_tip_piont);
			} else {
				listItemsView.menuText.setBackgroundResource(0);
			}
			final int pos = position;
			// The listener is replaced on every bind, so a recycled row always reports its current
			// position.
			convertView.setOnClickListener( new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					mDrawerList.setItemChecked( pos, true );
					// Entry 2 never changes the page. It opens screen control if the business info
					// supports SCREEN, or shows a toast otherwise.
					if(pos == 2){
						if( MyApplication.instance.businessCode != null &&
								MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.SCREEN) >0){
							gotoLiveScreen();
						}else{
							Toast.makeText(MainActivity.this, MainActivity.this.getResources().getString(R.string.tv_not_support), Toast.LENGTH_LONG).show();
						}
					}else{
						// Only the index and title change here; the fragment switch waits until
						// the drawer finishes closing.
						mCurrentPage = pos;
						setTitle( mFuncTitles[pos]);//设置大标题
					}
					// Closing triggers onDrawerClosed, which calls selectItem if mCurrentPage now
					// differs from mLastPage.
					mDrawerLayout.closeDrawer( mDrawerView );
				}
			} );
			// The row for the current page gets a fixed background; the others use the
			// pressed-state selector.
			if ( position == mCurrentPage)
			{
				convertView.setBackgroundResource( R.color.drawer_select_bg );
			}
			else
			{
				convertView.setBackgroundResource( R.drawable.drawer_item_selector );
			}
			return convertView;
		}
		public final class ListItemsView
		{
			public ImageView menuIcon;
			public TextView menuText;
		}
	}

	/**
	 * Select item.
	 * 
	 * @param position
	 *            called with mCurrentPage and drawer click.
	 */
	private void selectItem(int position) {
		// Each call starts a new transaction that the open method commits. Position 2 has no case,
		// so selecting it here would leave the transaction uncommitted.
		Bundle args = new Bundle();
		args.putInt(ARG_MENU_NUMBER, position);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		//做左右切换动画
		if(isDrawerMenuHadOpened)
			ft.setCustomAnimations(R.animator.fragment_slide_left_enter,
							R.animator.fragment_slide_left_exit,
							R.animator.fragment_slide_right_enter,
							R.animator.fragment_slide_right_exit);
		// The default menu maps 0 home, 1 media, 2 mirroring, 3 recommend. The activated menu maps
		// 0 home, 1 media, 2 mirroring, 3 assistant, 4 micro video, 5 recommend, so case 3 must
		// check the flag.
		switch (position) {
		case 0:
			openHomeFragment(ft, args);
			break;
		case 1:
			openMediaShareFragment(ft, args);
			break;
		case 3:
			if (isActivatedAssistant) {
				openAssistantFragment( fm, ft, args );
			} else {
				openRecommendFragment(fm, ft, args);
			}
			break;
		case 4: {
			openMicrovideocircleFragment(ft, args);
			break;
		}
		case 5:
				openRecommendFragment(fm, ft, args);
			break;
		}
	}

	/**
	 * The home fragment is created and added only once; later calls just hide the others and show
	 * it.
	 */
	private void openHomeFragment(FragmentTransaction ft, Bundle args) {
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
			homeFragment.setArguments(args);
			homeFragment.setHandler(mHandler);
			ft.add(R.id.content_frame, homeFragment);
		}
		// The TV assistant button on the home page is visible only while isRunTvApp is set by
		// APP_RUN_JUMP.
		if (isRunTvApp) {
			homeFragment.setTvAssistantBtnVisible(View.VISIBLE);
		} else {
			homeFragment.setTvAssistantBtnVisible(View.GONE);
		}

		if (recommendFragment != null) {
			ft.hide(recommendFragment);
		}
		if (mediaShareFragment != null) {
			ft.hide(mediaShareFragment);
		}

		if (microEyeshotFragment != null) {
			ft.hide(microEyeshotFragment);
		}
		if (tvAssistantFragment != null) {
			ft.hide(tvAssistantFragment);
		}
		if (mCommonToolsFragment != null) {
			ft.hide(mCommonToolsFragment);
		}
		ft.show(homeFragment);
		//加入事件统计
		onMobclickAgentEvent("TvController");
		// commit is asynchronous; the hide and show operations are applied later on the main
		// thread.
		ft.commit();
	}

	private void openAssistantFragment( FragmentManager fm, FragmentTransaction ft, Bundle args ) {
		// Entering the assistant clears isRunTvApp, so Back stops routing through APP_RUN_JUMP.
		isRunTvApp = false;
		if ( homeFragment != null )
		{
			ft.hide( homeFragment );
		}

		if ( mediaShareFragment != null )
		{
			ft.hide( mediaShareFragment );
		}

		if ( recommendFragment != null )
		{
			ft.hide( recommendFragment );
		}
		if(microEyeshotFragment != null){
			ft.hide(microEyeshotFragment);
		}
		if ( mCommonToolsFragment != null )
		{
			ft.hide( mCommonToolsFragment );
		}
		// There are three cases. A new instance is added under its tag. An instance that exists
		// but is not in the manager, such as one built in onDrawerOpened, is added. An instance
		// that is already added is only asked to check for new content.
		if ( tvAssistantFragment == null )
		{
			tvAssistantFragment = new TvAssistantFragment();
			ft.add( R.id.content_frame, tvAssistantFragment, "TvAssistantFragment" );
			// Setting arguments after add is still accepted, because the fragment is not attached
			// until the transaction executes.
			tvAssistantFragment.setArguments( args );
		}
		else if ( fm.findFragmentByTag( "TvAssistantFragment" ) == null )
		{
			ft.add( R.id.content_frame, tvAssistantFragment, "TvAssistantFragment" );
			tvAssistantFragment.setArguments( args );
		}
		else
		{
			tvAssistantFragment.showCheckNew(1);
		}
		ft.show( tvAssistantFragment );
		//加入事件统计
		onMobclickAgentEvent("tvAssistant");
		ft.commit();
	}

	private void openRecommendFragment(FragmentManager fm, FragmentTransaction ft, Bundle args) {
		// The instance may already exist from onDrawerOpened without being added, so the tag
		// lookup, not the null check, decides whether to add it.
		if (recommendFragment == null) {
			recommendFragment = new RecommendFragment();
		}
			if (homeFragment != null) {
				ft.hide(homeFragment);
			}
			if (mediaShareFragment != null) {
				ft.hide(mediaShareFragment);
			}
			if (tvAssistantFragment != null) {
				ft.hide(tvAssistantFragment);
			}
			if (microEyeshotFragment != null) {
				ft.hide(microEyeshotFragment);
			}
			if (mCommonToolsFragment != null) {
				ft.hide(mCommonToolsFragment);
			}
			if (fm.findFragmentByTag("RecommendFragment") == null) {
				ft.add(R.id.content_frame, recommendFragment, "RecommendFragment");
				recommendFragment.setArguments(args);
				ft.show(recommendFragment);
			} else {
				ft.show(recommendFragment);
				recommendFragment.showCheckNew();
			}
		//加入事件统计
		onMobclickAgentEvent("recommend_list");
		
		// Gives the fragment the drawer layout and panel, refreshed on every visit.
		recommendFragment.setDrawerLayout(mDrawerLayout,mDrawerView); 
		ft.commit();
	}

	private void openMicrovideocircleFragment(FragmentTransaction ft, Bundle args) {
		if (microEyeshotFragment == null) {
			microEyeshotFragment = new MicroEyeshotFragment();
			ft.add(R.id.content_frame, microEyeshotFragment);
			args.putBoolean("is_all", true);
		}
			if (homeFragment != null) {
				ft.hide(homeFragment);
			}
			if (recommendFragment != null) {
				ft.hide(recommendFragment);
			}

			if (tvAssistantFragment != null) {
				ft.hide(tvAssistantFragment);
			}
			if (mediaShareFragment != null) {
				ft.hide(mediaShareFragment);
			}
			if (mCommonToolsFragment != null) {
				ft.hide(mCommonToolsFragment);
			}
			ft.show(microEyeshotFragment);

		ft.commit();
		onMobclickAgentEvent("microEyeshotOpen");
	}

	private void openMediaShareFragment(FragmentTransaction ft, Bundle args) {
		if (mediaShareFragment == null) {
			mediaShareFragment = new MediaShareFragment();
			ft.add(R.id.content_frame, mediaShareFragment);
			args.putBoolean("is_all", true);
			mediaShareFragment.setArguments(args);
		}
			if (homeFragment != null) {
				ft.hide(homeFragment);
			}
			if (recommendFragment != null) {
				ft.hide(recommendFragment);
			}
			if (tvAssistantFragment != null) {
				ft.hide(tvAssistantFragment);
			}
			if (microEyeshotFragment != null) {
				ft.hide(microEyeshotFragment);
			}
			if (mCommonToolsFragment != null) {
				ft.hide(mCommonToolsFragment);
			}
			ft.show(mediaShareFragment);
		//加入事件统计
		onMobclickAgentEvent("AppMedia");
		ft.commit();
	}

	/**
	 * Opens screen control only while the service reports a connected device; otherwise shows a
	 * short toast. A remote call failure is only logged.
	 */
	private void gotoLiveScreen() {
		try {
			if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
				//加入事件统计
				onMobclickAgentEvent("AppTv");
				Intent intent = new Intent(MainActivity.this, ScreenControl.class);
				startActivity(intent);
			} else {
				Toast.makeText(getBaseContext(), getString(R.string.no_connect), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Overrides the activity title setter to write straight into the action bar and into mTitle,
	 * which onDrawerClosed restores.
	 */
	public void setTitle( CharSequence title )
	{
		mTitle = title;
		mActBar.setTitle( mTitle );
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result =true;
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			// The Menu key toggles the drawer instead of opening the options menu.
			case KeyEvent.KEYCODE_MENU:
				if(!mDrawerLayout.isDrawerOpen( mDrawerView )){
					mDrawerLayout.openDrawer( mDrawerView );
				}else{
					mDrawerLayout.closeDrawer( mDrawerView );
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				// While the assistant button mode is on, Back sends APP_RUN_JUMP, which switches
				// to page 3 and clears the mode.
				if (isRunTvApp) {
					mHandler.sendEmptyMessage(MainActivity.APP_RUN_JUMP);
					return result;
				}
				if (!mDrawerLayout.isDrawerOpen(mDrawerView)) {
					// If the home page had its extra buttons open, this Back press only closes
					// them.
					if(homeFragment != null && homeFragment.hideMoreButtonsLayout()){
						return result;
					}
					// The first Back with the drawer closed opens it. A second Back with the
					// drawer open closes it and sends the user to the launcher, leaving this
					// activity in the background rather than finishing it.
					mDrawerLayout.openDrawer(mDrawerView);
				} else {
					mDrawerLayout.closeDrawer(mDrawerView);
					if(homeFragment != null){
						homeFragment.hideMoreButtonsLayout();
					}
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addCategory(Intent.CATEGORY_HOME);
					//加入事件统计
					onMobclickAgentEvent("exit_back_app");
					startActivity(intent);
				}
				return result;
			default:
				break;
			}
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				// The up event for Back returns false without reaching the superclass, so the
				// default back behaviour never runs.
				return false;
			default:
				break;
			}
		}
		result = super.dispatchKeyEvent(event);
		return result;
	}

	/**
	 * Disconnects the device only when auto-connect is off, then unregisters receivers, stops
	 * services, finishes, and kills the process.
	 */
	private void appExit() {
		if(PreferenceStore.getAutoConnect(this) ==  false){
			try {
				if(MyApplication.multiService != null &&  MyApplication.multiService.isDevConnect() ){
					MyApplication.multiService.closeDevConnect();
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		MyApplication.instance.toUnRegisterReceiver();
		MyApplication.instance.toStopServices();
		finish();
		System.gc();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
	
	/**
	 * A negative code means a plain start; any other code starts the activity for a result with
	 * that request code.
	 */
	private void jumpActivity(Class<?> cls, int code) {
		Intent intent = new Intent(this, cls);
		if (code < 0) {
			startActivity(intent);
		} else {
			startActivityForResult(intent, code);
		}
	}
	
	/**
	 * 更新版本，设置按钮显示‘有新’标识
	 */
	public void hasNewVersion() {
		// Marks the settings entry with the new-version dot; clearNewTip removes it.
		mSettingText.setBackgroundResource(R.drawable.new_tip_piont);
	}

	/**
	 * 有新更新的应用信息，显示更新标识
	 */
	public void hasNewApp() {
		DebugUtil.debug(TAG, "hasNewApp");
		// The last drawer entry is the recommend page in both menus, so the last flag marks new
		// apps there.
		isHasNew[isHasNew.length-1]=true;
		mMenuListAdapter.notifyDataSetChanged();
	}

	/**
	 * 清除应用更新标识
	 */
	public void clearNewAppTip() {
		DebugUtil.debug(TAG, "clearNewAppTip");
		isHasNew[isHasNew.length - 1] = false;
		mMenuListAdapter.notifyDataSetChanged();
	}

	public void clearNewTip() {
		mSettingText.setBackgroundResource(0);
	}
	
	/**
	 * 连接信息显示
	 * 
	 * @param msgType
	 *            消息类型： 2 已完成连接，1、3 未连接
	 */
	private void connectMsgProcess(int msgType) {
		//通知首页和TV助手刷新提示灯
		if(homeFragment != null){
			// Both fragments redraw their connection indicator before the drawer header is
			// updated.
			homeFragment.refreshPropmptImageView();
		}
		if(tvAssistantFragment != null){
			tvAssistantFragment.refreshPropmptImageView();
		}
		switch (msgType) {
		case 1:
		case 3:
			mConnImageView.setBackgroundResource(R.drawable.tv_close_icon);
			mDevInfoText.setText(R.string.click_connect_device);
			break;
		case 2:// TV端设备已连接
			mConnImageView.setBackgroundResource(R.drawable.tv_connect_icon);
			try {
				mDevInfoText.setText(MyApplication.multiService.getConnDevInfo().getModel());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// A new connection may change the business info, so activation and the drawer menu are
			// checked again.
			functionActivated();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Creates the adapter once, then reloads titles and icons for the current activation state.
	 * isHasNew is reallocated all false at the new length, so any new-app dot is dropped until
	 * onDrawerOpened checks again.
	 */
	private void refreshDrawerMenu(){
		if(mMenuListAdapter == null){
			mMenuListAdapter = new DrawerMenuListAdapter(MainActivity.this);
			mDrawerList.setAdapter(mMenuListAdapter);
		}
		int num;
		//根据TV助手是否激活设置菜单标题和icon
		if (isActivatedAssistant) {
			mFuncTitles = getResources().getStringArray(R.array.menu_array);
			mMenuListAdapter.setDrawerMenuIconID(true);
			num = getResources().getStringArray(R.array.menu_array).length;
		} else {
			mFuncTitles = getResources().getStringArray(R.array.default_menu_array);
			mMenuListAdapter.setDrawerMenuIconID(false);
			num = getResources().getStringArray(R.array.default_menu_array).length;
		}
		//根据有几个菜单来初始化菜单是否有新内容。
		isHasNew = new boolean[num];
		mMenuListAdapter.notifyDataSetChanged();
		// Each refresh builds a new toggle and registers it as the drawer listener, replacing the
		// previous one.
		initDrawer();
	}

	/**
	 * init the drawer menu.
	 */
	private void initDrawer() {
		// 实例化抽屉开关对象
		// - this, 关联本Activity
		// - mDrawerLayout,关联该类的drawer所隶属的对象：mDrawerLayout
		// - R.drawable.ic_drawer, drawer图片：ic_drawer
		// - R.string.drawer_open / R.string.drawer_close 打开和关闭抽屉的描述
		mDrawerToggle = new ActionBarDrawerToggle(MainActivity.this, mDrawerLayout, R.string.drawer_open,R.string.drawer_close) {
			// onDrawerClosed - 抽屉完全关闭时调用
			@Override
			public void onDrawerClosed(View view) {
				mActBar.setTitle(mTitle); // //设置界面主标签
				supportInvalidateOptionsMenu(); // //提示系统应该刷新上层的option menu。
				// The fragment is swapped only if a different entry was chosen while the drawer
				// was open.
				if (mLastPage == mCurrentPage)
					return;
				selectItem(mCurrentPage);
			}

			// onDrawerOpened - 抽屉完全打开时调用
			@Override
			public void onDrawerOpened(View drawerView) {
				isDrawerMenuHadOpened = true;
				// Recorded here so onDrawerClosed can tell whether the selection changed.
				mLastPage = mCurrentPage; // 记录最后界面页面
				mActBar.setTitle(mDrawerTitle); // 设置界面标题栏文字
				try {
					if(MyApplication.multiService != null && MyApplication.multiService.isDevConnect()){
						mConnImageView.setBackgroundResource(R.drawable.tv_connect_icon); 
						mDevInfoText.setText(MyApplication.multiService.getConnDevInfo().getModel());
					}else{
						mConnImageView.setBackgroundResource(R.drawable.tv_close_icon);
						mDevInfoText.setText(R.string.click_connect_device);
					}
					//请求更新，如果有新应用设置显示‘有新’标识
					if (recommendFragment == null) {
						// An instance is created without adding it, only to call checkNew;
						// openRecommendFragment later adds it under its tag.
						recommendFragment = new RecommendFragment();
					}
					
					if (recommendFragment.checkNew(MainActivity.this)) {
						hasNewApp();
					} else {
						clearNewAppTip();
					}

					// TV助手功能激活状态
					activatedAssistant();
					if( isActivatedAssistant ){
						if ( tvAssistantFragment == null )
						{
							tvAssistantFragment = new TvAssistantFragment();
							// The assistant fragment is created early so it can check for new
							// content before it is ever shown.
							tvAssistantFragment.showCheckNew(1);
						}
					}
					if(homeFragment != null){
						//刷新首页提示灯
						homeFragment.refreshPropmptImageView();
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				
				supportInvalidateOptionsMenu(); // //提示系统应该刷新上层的option menu。
			}
		};
		// 为mDrawerLayout设置抽屉打开、关闭的侦听器。
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * OnPostCreate(Bundle) - 在onStart()之后，在Activity activity支持调用onRestoreInstanceState(Bundle)进行恢复之后调用此函数。
	 * 此时此处表示Drawer状态与关联的Drawer同步
	 */
	protected void onPostCreate(Bundle savedInstanceState) {
		// By this point the drawer has restored its open or closed state, so syncState can match
		// the indicator to it.
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	/**
	 * on configuration changed.
	 * 
	 * @param newConfig
	 *            the new config
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggls
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	/**
	 * Only a connected device causes activation to be rechecked and the drawer rebuilt; a remote
	 * failure is logged and the menu stays unchanged.
	 */
	private  void  functionActivated(){
		/*设备已连接时验证TV助手是否开启*/
		try {
			if( MyApplication.multiService != null && MyApplication.multiService.isDevConnect() ){
				activatedAssistant();
				refreshDrawerMenu();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	// 判断assistant的业务信息状态
	private void activatedAssistant() {
		// Acts only when the business info offers TVBUTLER. A stored open flag sets and saves
		// activation; otherwise the method returns with the flag unchanged. It never sets the flag
		// back to false.
		if (MyApplication.instance.businessCode != null
				&& MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.TVBUTLER) > 0) {
			if (PreferenceStore.GetIsOpen(MainActivity.this)) {
				isActivatedAssistant = true;
			} else {
				return;
			}
			PreferenceStore.saveIsActivatedAssistant(MainActivity.this, isActivatedAssistant);
		}
	}
	
	//自动登录已保存的第三方账号
	private void autoLogin() {
		// The callback body is empty, so the login result is ignored here.
		ThirdPartyLogin.Login login = new ThirdPartyLogin.Login() {
			@Override
			public void logfinish(finishState finish, Map<String, String> userInfo) {
			}
		};
		ThirdPartyLogin thirdPartyLogIn = new ThirdPartyLogin(MainActivity.this,login);
		thirdPartyLogIn.loginSaveUser();
	}

	/**
	 * Builds a custom push notification style: app icon, the user's default notification sound,
	 * default vibration, and auto-cancel on tap. It is registered under builder id 2.
	 */
	public void initNotification(Context context) {
		XGCustomPushNotificationBuilder build = new XGCustomPushNotificationBuilder();
		build.setNotificationLargeIcon(R.drawable.notify_icon)
		.setIcon(R.drawable.notify_icon)
		.setSound(RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(),
		RingtoneManager.TYPE_NOTIFICATION)).setDefaults(Notification.DEFAULT_VIBRATE).setFlags(Notification.FLAG_AUTO_CANCEL);
		XGPushManager.setPushNotificationBuilder(this, 2, build);
	}
}
