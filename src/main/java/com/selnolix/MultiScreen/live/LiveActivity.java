/*
 * Hosts the live-channel screen: a toolbar, a view pager of channel categories with a tab
 * indicator, and a loading view. onCreate wires up the pager, then creates a LivePresenter and
 * fetches the channel list. Results come back through showLoading and showSuccess; showSuccess
 * loads the category map into the pager adapter and rebuilds the tabs. On every resume a static
 * snapshot of MyApplication.I is compared with its current value, and channels are fetched again
 * when they differ. The menu's home item finishes the screen, and its collect item opens
 * CollectionActivity.
 */
package com.selnolix.MultiScreen.live;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.live.adapter.ViewPagerAdapter;
import com.selnolix.MultiScreen.live.data.Channel;
import com.selnolix.MultiScreen.views.LoadingView;
import com.selnolix.MultiScreen.views.TabPageIndicator;

import java.util.LinkedHashMap;
import java.util.List;

import unnamed.LivePresenter;
import unnamed.LiveView;
import unnamed.Logger;

/**
 * Activity主页面
 * 
 */
public class LiveActivity extends AppCompatActivity implements LiveView {

	/**
	 * Static, so all instances share it and it outlives any one of them; it is taken when the
	 * class is first loaded.
	 */
	public static String currentPlatform = MyApplication.I;
	private String logTag = "LiveActivity";
	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private ViewPagerAdapter pagerAdapter;
	private LoadingView loadingView;
	private LivePresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Orientation is requested before super.onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live);

		// initViews must run first, because initPager uses the pager and indicator that it finds.
		initViews();
		initPager();
		loadChannels();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.live_viewpager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.tab_indicator);
		loadingView = (LoadingView) findViewById(R.id.loading_view_live);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_live_activity);
		toolbar.setTitle(getString(R.string.live));
		setSupportActionBar(toolbar);
	}

	private void initPager() {
		pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), this);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	private void loadChannels() {
		// A new presenter is created on every call, including each reload from onResume. The field
		// keeps only the latest one, and that is the one onDestroy releases.
		presenter = new LivePresenter(this, this);
		presenter.fetchChannelList();

		// The retry callback reads the presenter field when it fires, so it uses the newest
		// presenter.
		loadingView.setmLoadCallBack(new LoadingView.LoadCallBack() {
			@Override
			public void onRetry() {
				Logger.info(logTag, "retry");
				presenter.fetchChannelList();
			}
		});
	}

	@Override
	protected void onResume() {
		// Example: if MyApplication.I changed while this screen was away, channels are reloaded
		// and the snapshot takes the new value. If it is unchanged, nothing happens.
		if (!currentPlatform.equals(MyApplication.I)) {
			// The presenter's static platform is cleared before the reload.
			LivePresenter.currentPlatform = null;
			loadChannels();
			currentPlatform = MyApplication.I;
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		presenter.onDestroy();
		super.onDestroy();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is cleared first, so inflating it on every prepare does not add duplicate
		// items.
		menu.clear();
		getMenuInflater().inflate(R.menu.live_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.collect:
			openCollection();
			break;
		default:
			break;
		}
		// Both handled items still pass on to the superclass.
		return super.onOptionsItemSelected(item);
	}

	private void openCollection() {
		startActivity(new Intent(this, CollectionActivity.class));
	}

	@Override
	public void showLoading() {
		loadingView.loadState(LoadingView.LoadState.LOADING);
	}

	@Override
	public void showSuccess(LinkedHashMap<String, List<Channel>> channelList,String weishiCategory) {
		// The adapter gets the map before the indicator rebuilds, so the tabs match the new
		// categories.
		pagerAdapter.setChannelMap(channelList,weishiCategory);
		tabIndicator.notifyDataSetChanged();
		loadingView.loadState(LoadingView.LoadState.SUCCESS);
	}

}
