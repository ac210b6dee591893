/*
 * Shows one captured screenshot full-screen in a one-page pager. The bitmap arrives as a sticky
 * ScreenShotEvent, which the share screen posts just before it starts this activity, and is stored
 * in screenShotBitmap. The inner adapter reads that field whenever it builds or re-selects its
 * page. The EventBus subscription is made in onCreate and removed in onDestroy.
 */
package com.selnolix.MultiScreen.box.TvScreenShot;

import __.DestroyablePreviewView;
import __.ScreenShotEvent;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.box.oneKeyAccelerate.uiassistant.ScreenShotPreView;

import de.greenrobot.event.EventBus;

public class ScreenShotPreActivity extends Activity {

	private ScreenShotPreView pager;
	private int currentPosition;
	private Bitmap screenShotBitmap;
	private ScreenShotAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_shot_pre_activity);
		// Registering for sticky events before initViews lets the last posted screenshot reach
		// onEventMainThread ahead of page creation.
		EventBus.getDefault().registerSticky(this);
		initViews();
	}

	private void initViews() {
		pager = (ScreenShotPreView) findViewById(R.id.screen_shot_pre_view);
		pager.setVerticalFadingEdgeEnabled(false);
		pager.setHorizontalFadingEdgeEnabled(false);
		adapter = new ScreenShotAdapter(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * A null bitmap in the event is ignored, so a screenshot received earlier is kept.
	 */
	public void onEventMainThread(ScreenShotEvent event) {
		if (null != event.getScreenShotBitmap()) {
			screenShotBitmap = event.getScreenShotBitmap();
		}
	}

	public class ScreenShotAdapter extends PagerAdapter {
		private Context context;

		public ScreenShotAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// Exactly one page, so the pager only ever shows the current screenshot.
			return 1;
		}

		public DestroyablePreviewView currentView;

		public DestroyablePreviewView lastView;

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			DestroyablePreviewView itemView = new DestroyablePreviewView(
					(Activity) context);
			itemView.setImageBitmap(screenShotBitmap);
			container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			return itemView;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			if (currentView != null) {
				lastView = currentView;
			}
			currentView = (DestroyablePreviewView) object;
			// currentPosition is never assigned and stays 0, so page 0, the only page, gets the
			// bitmap re-applied; this covers a bitmap that arrived after instantiateItem ran.
			if (currentPosition == position) {
				currentView.setImageBitmap(screenShotBitmap);
			}
			super.setPrimaryItem(container, position, object);
		}

		public DestroyablePreviewView getCurrentItem() {
			return currentView;
		}

		public DestroyablePreviewView getLastView() {
			return lastView;
		}
	}
}
