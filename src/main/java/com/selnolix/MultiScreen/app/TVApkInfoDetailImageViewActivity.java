/*
 * Shows screenshots full screen in a swipeable pager. It reads the URL array "imgs" and the start
 * index "pos" from the intent, then builds one ImageView per page as the pager asks, loading each
 * URL into it over a placeholder.
 */
package com.selnolix.MultiScreen.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.tvAssistant.util.ImageLoadOptions;
import com.umeng.analytics.MobclickAgent;
import __.PreviewClickListener;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

public class TVApkInfoDetailImageViewActivity extends BaseActivity {
	private String[] imageUrls;
	private int position = 0;
	private ViewPager imagePager;
	private static String TAG = "TVApkInfoDetailImageViewActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recommend_detail_preview);
		Intent intent =getIntent();
		// Defaults to the first page when "pos" is absent; ViewPager clamps an index that is out
		// of range.
		position = intent.getIntExtra("pos", 0);
		imageUrls =intent.getStringArrayExtra("imgs");
		initView();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onPageStart(TAG);
		super.onResume();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	public void initView() {
		imagePager = (ViewPager) findViewById(R.id.cut_pic_pager);
		imagePager.setAdapter(new PreViewAdapter());
		imagePager.setCurrentItem(position);
	}
	public class PreViewAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// A missing array gives zero pages, so instantiateItem is never asked for an index.
			return imageUrls == null ? 0 : imageUrls.length;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are not reused: a dropped page is removed, and instantiateItem builds a fresh
			// view each time.
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(TVApkInfoDetailImageViewActivity.this);
			String url =imageUrls[position];
			ImageLoader.getInstance().displayImage(url,view,ImageLoadOptions.getOptions(R.drawable.recommend_detail_default_bg));
			// Inside the adapter, this refers to the adapter, not the activity.
			view.setOnClickListener(new PreviewClickListener(this));
			container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return view;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, so identity comparison is enough.
			return view == object;
		}
		
	}
	
}
