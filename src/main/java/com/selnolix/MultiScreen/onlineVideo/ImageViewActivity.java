/*
 * Shows a full-screen, swipeable set of images whose URLs come from the intent's "imgs" extra,
 * opening at the index in its "position" extra. onCreate reads both extras before initView builds
 * the pager, because the adapter reads imageUrls and setCurrentItem uses position. Tapping any
 * image leaves through onBackPressed. Page start and end are reported to MobclickAgent on resume
 * and pause.
 */
package com.selnolix.MultiScreen.onlineVideo;

import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

/**
 * 图片预览
 */
public class ImageViewActivity extends BaseActivity {
    private static String TAG = ImageViewActivity.class.getSimpleName();

    private ViewPager pager;

    private String[] imageUrls;

    public PreViewAdapter adapter;

    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, as the platform requires window
        // features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recommend_detail_preview); 
        Intent intent = getIntent();
        position = intent.getIntExtra("position", 0);
        // Null when the extra is missing; getCount then reports zero pages.
        imageUrls = intent.getStringArrayExtra("imgs");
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

    public class PreViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls == null ? 0 : imageUrls.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as the page's key object.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new ImageView is built for each page and returned as the key object, which
            // isViewFromObject matches by identity.
            ImageView iv = new ImageView(ImageViewActivity.this);

            String url = imageUrls[position];

            // A null or empty URL shows the default background directly. Any other URL is loaded
            // by ImageLoader with options built from that same drawable.
            if (TextUtils.isEmpty(url)) {
                iv.setImageResource(R.drawable.recommend_detail_default_bg);
            } else {
                ImageLoader.getInstance().displayImage(url, iv, ImageLoadOptions
                        .getOptions(R.drawable.recommend_detail_default_bg));
            }

            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public void initView() {
        pager = (ViewPager)findViewById(R.id.cut_pic_pager);
        pager.setBackgroundColor(Color.BLACK);
        adapter = new PreViewAdapter();
        pager.setAdapter(adapter);
        pager.setCurrentItem(position);
    }

}
