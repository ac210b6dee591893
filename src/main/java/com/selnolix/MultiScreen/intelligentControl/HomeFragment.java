/*
 * Runs the home page: a pull-down panel of extra buttons sized from the screen height and the
 * connected device type, a TV-assistant area, a voice button and a not-connected prompt. The
 * instance is retained across activity recreation, so fields such as deviceType survive while
 * onCreateView and onActivityCreated rebuild the views. EventBus is registered in
 * onActivityCreated and unregistered in onDestroyView. A sticky DeviceTypeEvent sets the device
 * type and, once the panel exists, resizes it. The listener classes receive the fragment itself,
 * and getRootView lets outside code reach its private root view.
 */
package com.selnolix.MultiScreen.intelligentControl;

import com.selnolix.MultiScreen.home.base.IntelligentControlInputMethodManager;
import unnamed.PreferenceStore;
import com.umeng.analytics.MobclickAgent;
import com.elvatro.servicejar.video.DebugUtil;
import common.DeviceTypeEvent;
import common.PleaseRefreshEvent;
import common.PullDownPanel;
import common.AssistantClickListener;
import common.AssistantTouchListener;
import common.VoiceClickListener;
import common.TipsCloseListener;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.EventConstConfig;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public class HomeFragment extends Fragment {
	
	/**
	 * Static accessor that takes the fragment and returns its inflated root view.
	 */
	public static View getRootView(HomeFragment fragment) {
		return fragment.rootView;
	}

	// 存储整个fragment布局View，便于赋予监听
	private View rootView;
	// 显示固定按钮及所有按钮row
	private LinearLayout mainContainer;
	// 弹出按钮项布局（带控制按钮）,popLayout负责下滑动画
	private RelativeLayout popLayout, assistantLayout;
	// 手机屏幕宽度
	private int screenWidth = 0;
	/**
	 * All panel sizes scale with this height, as fractions of 970.
	 */
	private int screenHeight = 0;
	
	private PullDownPanel moreButtonsPanel;
	
	private final static String TAG = "HomeFragment";

	/**
	 * Assigned in onCreateView, so refreshPropmptImageView must not run before then.
	 */
	private ImageView promptImage = null;
	
	
	/**
	 * Only setHandler writes it; nothing in this class reads it.
	 */
	private Handler handler = null;

	// 控制常用按钮及所有按钮显示隐藏控制按钮列表
	public View.OnClickListener assistantClickListener = new AssistantClickListener(this);
	
	/**
	 * Defaults to BOX until a DeviceTypeEvent arrives.
	 */
	private int deviceType = EventConstConfig.DeviceType.BOX.getValue();

	/**
	 * When connected, it hides the prompt with INVISIBLE, which keeps its layout space, and
	 * initializes RemoteVAF. Otherwise, and also when the service is null, it shows the prompt.
	 */
	public void refreshPropmptImageView() {
		
		DebugUtil.debug(TAG, "refreshPropmptImageView");
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.isDevConnect()) {
				DebugUtil.debug(TAG, "initVAF");
				promptImage.setVisibility(View.INVISIBLE);
				initVAF();
			} else {
				promptImage.setVisibility(View.VISIBLE);
			}
		} catch (RemoteException e) {
			DebugUtil.debug(TAG, "RemoteException");
			e.printStackTrace();
		}
	}

	/**
	 * A public no-argument constructor lets the framework recreate the fragment.
	 */
	public HomeFragment() {
		DebugUtil.debug(TAG, "HomeFragment");
	}
	

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance makes onActivityCreated run again on the same object after
		// recreation, so registration and panel setup repeat.
		super.onCreate(savedInstanceState);
		//刷新时保存数据
		setRetainInstance(true);
		Log.d(TAG, "onCreate");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		Log.d(TAG, "onActivityCreated");


		// Registering delivers the last (sticky) DeviceTypeEvent at once, before moreButtonsPanel
		// exists. refreshUIMethod then only records deviceType, and the sizing below uses it.
	

		EventBus.getDefault().register(this);
		
		// Width and height are read before the panels are sized below.
		WindowManager wm = getActivity().getWindowManager();
		// 取得屏幕的宽（像素个数）
		screenWidth = wm.getDefaultDisplay().getWidth();
		// 屏幕的高
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		
		mainContainer = (LinearLayout) getActivity().findViewById(R.id.main_container);
		// 添加按钮布局容器
		popLayout = (RelativeLayout) getActivity().findViewById(R.id.home_pop_layout);
		
		assistantLayout = (RelativeLayout) getActivity()
				.findViewById(R.id.home_pop_tv_assistant_layout);
		
		assistantLayout.setOnClickListener(assistantClickListener);
		assistantLayout.setOnTouchListener(new AssistantTouchListener(this));

		moreButtonsPanel = new PullDownPanel(getActivity(), popLayout);
		
		// Only KONKATV and BOX get sizes; for example, a height of 1940 gives 730 and 410 for
		// KONKATV and 560 and 250 for BOX. Any other type skips setLP.
		if(deviceType == EventConstConfig.DeviceType.KONKATV.getValue()) {			
			moreButtonsPanel.setLP(screenWidth, (int) (screenHeight * 365 / 970f), (int)(screenHeight * 205 / 970f));
		}
		else if(deviceType == EventConstConfig.DeviceType.BOX.getValue()) {
			moreButtonsPanel.setLP(screenWidth, (int) (screenHeight * 280 / 970f), (int)(screenHeight * 125 / 970f));
		}
		
		mainContainer.addView(moreButtonsPanel);

		// 绑listener的时候 view先add并attach，不然找不到对应id的view
		// 项目添加不固定，所以动态加载，要先跟父容器建立联系。
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// 动态布局项目
		LinearLayout pullLayout = (LinearLayout) inflater.inflate(
				R.layout.home_fragment_pull, null);

		// Goes into the panel, which is already in mainContainer, matching the comment above.
		moreButtonsPanel.addView(pullLayout);
		
		// 设置popLayout的初始布局
		moreButtonsPanel.resetLayout(
				screenWidth,
				(int) (screenHeight * 465 / 970f), deviceType);
		
		// 把根view传入这个类即可管理view组件
		new IntelligentControlInputMethodManager(
				rootView, getActivity(), screenHeight);
		
		// Looked up through mainContainer, so it belongs to the activity's layout.
		Button voice = (Button) mainContainer.findViewById(R.id.voice);
		
		voice.setOnClickListener(new VoiceClickListener(this));
		
		// When a device is connected, RemoteVAF is initialized twice, because
		// refreshPropmptImageView calls initVAF again.
		initVAF();
		refreshPropmptImageView();

	}
	
	@Subscribe
	public void pleaseRefresh(PleaseRefreshEvent event){
	}

	/**
	 * Sticky, so registering returns the last device type at once. Once the panel exists, both
	 * known types reapply setLP and a reset height of 465/970 of the screen; for example, a height
	 * of 1940 gives 930.
	 */
	@Subscribe(sticky = true)
	public void refreshUIMethod(DeviceTypeEvent deviceTypeEvent) {
		deviceType = deviceTypeEvent.getType();
		if (moreButtonsPanel != null) {			
			if(deviceType == EventConstConfig.DeviceType.BOX.getValue()) {
				moreButtonsPanel.setLP(screenWidth, (int) (screenHeight * 280 / 970f), (int)(screenHeight * 125 / 970f));
				
				moreButtonsPanel.resetLayout(
						screenWidth, (int) (screenHeight * 465 / 970f), deviceType);
				
				
			}
			else if(deviceType == EventConstConfig.DeviceType.KONKATV.getValue()) {
				moreButtonsPanel.setLP(screenWidth, (int) (screenHeight * 365 / 970f), (int)(screenHeight * 205 / 970f));
				
				moreButtonsPanel.resetLayout(
						screenWidth, (int) (screenHeight * 465 / 970f), deviceType);
			}
		}
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		Log.d(TAG, "onCreateView");
		// 使用inflater填充布局，并保存根view为成员变量，控制view列表控制事件用
		rootView = inflater.inflate(R.layout.home_fragment, container, false);
		promptImage = (ImageView) rootView.findViewById(R.id.promptImageView);

		return rootView;
	}

	private void initVAF() {
		try {
			if (MyApplication.multiService != null
					&& MyApplication.multiService.getConnDevInfo() != null) {
				String key = MyApplication.multiService.getConnDevInfo()
						.getIp();
				if (key != null && getActivity() != null) {
					RemoteVAF.init(getActivity(), key);
					DebugUtil.debug(TAG, key);

				}
			}
		} catch (RemoteException e) {
			DebugUtil.debug(TAG, "initVAF::RemoteException");
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断并隐藏更多键布局
	 * 
	 * @return 是否处理了事件（拦截了事件）
	 */
	public boolean hideMoreButtonsLayout() {
		// Throws if called before onActivityCreated has built the panel. Returns false when the
		// panel is already down; otherwise it pulls it down and reports the event as handled.
		if (moreButtonsPanel.isDown()) {
			return false;
		} else {
			// 当前所有按钮没收起，帮忙收起所有按钮项
			moreButtonsPanel.pullDown();
			return true;
		}
	}
	
	/**
	 * 检查是否要显示提示
	 */
	private void showTipsIfNeeded() {
		// A true stored state keeps the tips hidden; false shows both tip layouts and attaches the
		// close listener.
		boolean needShow = PreferenceStore.getHomeTipsState(getActivity());
		if(needShow) {
			((RelativeLayout)rootView.findViewById(R.id.home_tips_layout)).setVisibility(View.GONE);
		}
		else {
			Log.d(TAG, "DealTips");
			((RelativeLayout)rootView.findViewById(R.id.home_tips_layout)).setVisibility(View.VISIBLE);
			((LinearLayout)rootView.findViewById(R.id.mouse_tips_layout)).setVisibility(View.VISIBLE);
			Button closeBtn = ((Button)rootView.findViewById(R.id.mouse_tips_close));
			
			closeBtn.setOnClickListener(new TipsCloseListener(this));
		}
	}
	public void setTvAssistantBtnVisible(int visible) {
		
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
