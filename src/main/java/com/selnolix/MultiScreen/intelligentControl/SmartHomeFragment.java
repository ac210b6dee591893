/*
 * Hosts two remote-control modes in a ViewPager with two tab labels and a sliding cursor above it;
 * page 0 is an OLDCommonHomeFragment for key mode and page 1 a HomeFragment for gesture mode. The
 * last chosen mode and a first-launch flag live in the "ChoiceID" shared preferences; the mode is
 * restored when the pager is built and saved when a label is tapped. Both swipes and label taps
 * end in ModePagerChange.onPageSelected, which slides the cursor and recolors the labels, with
 * currentPage carrying the selected index between calls. Page time is reported to analytics
 * between onResume and onPause.
 */
package com.selnolix.MultiScreen.intelligentControl;

import com.umeng.analytics.MobclickAgent;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SmartHomeFragment.java
 * @Description: 智能之家首页
 */
public class SmartHomeFragment extends Fragment {
	/**
	 * The same name goes to onPageStart and onPageEnd so the two calls form one start/end pair.
	 */
	private static String pageName = "SmartHomeFragment";
	
	private int currentPage = 0;//当前页面
	/**
	 * Used only to split the cursor track, so it has to agree with the number of fragments placed
	 * in pages.
	 */
	private int pageCount = 2;//页面的个数
	private int pageWidth;//页面的宽度
	
	private TextView keyModeText, gestureModeText;//2种触发模式
	private ImageView cursorImage;//游标
	
	private CustomViewPager modePager;//切页控件
	private LinearLayout maskLayout;//遮罩层
	
	private List<Fragment> pages;//放入2种模式的容器
	private SharedPreferences prefs;
	private Handler mHandler = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the root element's layout_ attributes are not applied against the
		// container.
		return inflater.inflate(R.layout.smart_home_fragment_layout, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Order matters: setupPager uses the views and list that initViews creates, and bindClicks
		// attaches listeners to those same views.
		initViews();
		setupPager();
		bindClicks();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);//统计
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);//统计
	}
	
	private void initViews(){
		keyModeText = (TextView) getActivity().findViewById(R.id.txt_mode_key);
		gestureModeText = (TextView) getActivity().findViewById(R.id.txt_mode_gesture);
		cursorImage = (ImageView) getActivity().findViewById(R.id.img_mode_cursor);
		
		modePager = (CustomViewPager) getActivity().findViewById(R.id.pager_mode_layout);
		maskLayout = (LinearLayout) getActivity().findViewById(R.id.layout_mask_tips);
		
		pages = new ArrayList<Fragment>();
	}
	
	private void setupPager(){
		HomeFragment slideFragment = new HomeFragment();
		OLDCommonHomeFragment keyFragment = new OLDCommonHomeFragment();
		// mHandler holds whatever setmHandler stored before onActivityCreated; if it was never
		// called, both pages receive null.
		slideFragment.setHandler(mHandler);
		keyFragment.setHandler(mHandler);
		
		// Insertion order fixes the page indexes, key mode 0 and gesture mode 1, which must match
		// the ids ModeClickListener saves.
		pages.add(keyFragment);
		pages.add(slideFragment);
		// The child fragment manager is used because these pages are nested inside this fragment.
		modePager.setAdapter(new ModePagerAdapter(getChildFragmentManager()));
		
		//计算游标宽度
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		// Cursor step per page: on a 1080-pixel-wide screen (1080 - 120) / 2 = 480, so page 1's
		// cursor sits 480 px right of page 0's.
		pageWidth = (screenWidth - 120)/pageCount;
		
		ModePagerChange listener = new ModePagerChange();
		// Built after pageWidth is computed, since its field one copies pageWidth when the
		// listener is constructed.
		modePager.setOnPageChangeListener(listener);
		
		// Defaults to 0 when nothing is saved; a stored value other than 0 or 1 leaves both label
		// colors as the layout set them.
		currentPage = getSavedMode();
		if (currentPage == 0) {
			//定义第一个页面为新用户首页
			keyModeText.setTextColor(Color.parseColor("#1d93d6"));
			gestureModeText.setTextColor(Color.parseColor("#858585"));
		} else {
			if (currentPage == 1) {
				gestureModeText.setTextColor(Color.parseColor("#1d93d6"));
				keyModeText.setTextColor(Color.parseColor("#858585"));
			}
		}
		
		// currentPage already equals the target, so if this dispatches onPageSelected the guard
		// returns early and no cursor animation runs for the restored page.
		modePager.setCurrentItem(currentPage);
		
		// One page kept on each side, which with only two pages keeps both fragments alive.
		modePager.setOffscreenPageLimit(1);//设置预加载页数
		
		// isFirst defaults to true, so the tip mask shows on every launch until a tap on it makes
		// markFirstLaunchDone store false.
		if (isFirstLaunch()) {
			maskLayout.setVisibility(View.VISIBLE);
		} else {
			maskLayout.setVisibility(View.GONE);
		}
	}
	
	private void bindClicks(){
		ModeClickListener listener = new ModeClickListener();
		keyModeText.setOnClickListener(listener);
		gestureModeText.setOnClickListener(listener);
		maskLayout.setOnClickListener(listener);
	}
	
	public void setmHandler(Handler mHandler){
		this.mHandler = mHandler;
	}
	
	/**
	 * All four preference helpers open the same "ChoiceID" file, where "id" holds the saved page
	 * index and "isFirst" the mask flag.
	 */
	private int getSavedMode(){
		SharedPreferences prefs = getActivity().getSharedPreferences("ChoiceID",getActivity().MODE_PRIVATE);
		
		return prefs.getInt("id", 0);
	}
	
	private boolean isFirstLaunch(){
		SharedPreferences prefs = getActivity().getSharedPreferences("ChoiceID",getActivity().MODE_PRIVATE);
		
		return prefs.getBoolean("isFirst", true);
	}
	
	private void markFirstLaunchDone(){
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("ChoiceID",getActivity().MODE_PRIVATE).edit();
		editor.putBoolean("isFirst", false);
		// commit writes synchronously, so the flag is stored before the click handler returns.
		editor.commit();
	}
	
	private void saveMode(int id){
		SharedPreferences.Editor editor = getActivity().getSharedPreferences("ChoiceID",getActivity().MODE_PRIVATE).edit();
		editor.putInt("id", id);
		editor.commit();
	}
	
	public class ModeClickListener implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.txt_mode_key://点击按键模式切页
				// Swiping changes the page without saving, so only label taps update the mode
				// restored on the next launch.
				modePager.setCurrentItem(0);
				saveMode(0);
				break;
				
			case R.id.txt_mode_gesture://点击手势模式切页
				modePager.setCurrentItem(1);
				saveMode(1);
				break;
				
			case R.id.layout_mask_tips://点击遮罩隐藏提示
				maskLayout.setVisibility(View.GONE);
				markFirstLaunchDone();
				break;

			default:
				break;
			}
		}
	}
	
	public class ModePagerAdapter extends FragmentStatePagerAdapter{

		public ModePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Hands back the same prebuilt instances; FragmentStatePagerAdapter calls this
			// whenever it needs to create or recreate a page.
			return pages.get(position);
		}

		@Override
		public int getCount() {
			return pages.size();
		}
	}
	
	public class ModePagerChange implements ViewPager.OnPageChangeListener{
		
		private int one = pageWidth;
		private Animation animation;//页面切换的动画

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int pos) {
			// Ignores re-selecting the current page, including the restore in setupPager.
			if (pos == currentPage) {
				return;
			} else {
				// Slides from the old page's offset to the new one; with pageWidth 480, moving
				// from 0 to 1 runs from x=0 to x=480. fillAfter keeps the cursor at the end, since
				// a view animation does not move the view itself.
				animation = new TranslateAnimation((currentPage * pageWidth), pageWidth * pos, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(100);
				cursorImage.startAnimation(animation);
				currentPage = pos;
				
				if (currentPage == 0) {
					keyModeText.setTextColor(Color.parseColor("#1d93d6"));
					gestureModeText.setTextColor(Color.parseColor("#858585"));
				} else {
					if (currentPage == 1) {
						gestureModeText.setTextColor(Color.parseColor("#1d93d6"));
						keyModeText.setTextColor(Color.parseColor("#858585"));
					}
				}
			}
			
		}
	}
}
