/*
 * Full-screen, title-less viewer that pages through a set of image URLs. onCreate reads the start
 * index ("pos"), the URL array ("imgs") and an optional "load" type from the intent.
 * PreViewAdapter then builds one ImageView per page on demand and picks the placeholder from that
 * type. Tapping any page closes the viewer, and page start and end are reported to the analytics
 * agent around resume and pause.
 */
package com.selnolix.kkmultiScreen.model.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.ImageManager;
import unnamed.ImageRequest;

/**
 * 应用商店图片浏览
 */
public class APPDetailImageViewActivity extends BaseActivity {
    public int position = 0;
    public String[] imageUrls;
    public String loadType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before any content is added, which is why it comes
        // ahead of super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recommend_detail_preview);
        Intent sender = getIntent();
        // The first page shown defaults to index 0 when "pos" is absent.
        position = sender.getIntExtra("pos", 0);

        imageUrls = sender.getStringArrayExtra("imgs");
        loadType = sender.getStringExtra("load");
        initView();
    }

    public void initView() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.cut_pic_pager);
        viewPager.setBackgroundColor(0xff000000);
        viewPager.setAdapter(new PreViewAdapter());
        viewPager.setCurrentItem(position);
    }

    public class PreViewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A missing "imgs" extra gives zero pages instead of failing.
            return imageUrls == null ? 0 : imageUrls.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page view itself is the key object returned by instantiateItem, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(APPDetailImageViewActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = imageUrls[position];
            // "video" gets the portrait video cover placeholder and a null type gets the
            // cross-cover placeholder; any other non-null value matches neither branch, so no
            // image request is made for that page.
            if (loadType !=null && loadType.equals("video")){
                ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                        .load(url)
                        .placeholder(R.drawable.video_cover_image)
                        .error(R.drawable.video_cover_image)
                        .into(iv);
                ImageManager.getInstance().loadImage(APPDetailImageViewActivity.this, imageRequest);
            }else if(loadType ==null){
                ImageRequest imageRequest = new ImageRequest.ImageRequestBuilder()
                        .load(url)
                        .placeholder(R.drawable.video_cross_cover_image)
                        .error(R.drawable.video_cross_cover_image)
                        .into(iv);
                ImageManager.getInstance().loadImage(APPDetailImageViewActivity.this, imageRequest);
            }
            iv.setOnClickListener(view -> finish());

            // The view doubles as the page key, which isViewFromObject checks by identity.
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /////////////////友盟////////////////////////
    public static String PAGE_NAME = "APPDetailImageViewActivity";

    @Override
    public void onResume() {
        // Page start is logged before super.onResume and page end before super.onPause, pairing
        // each visit under PAGE_NAME.
        MobclickAgent.onPageStart(PAGE_NAME);
        super.onResume();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(PAGE_NAME);
        super.onPause();
    }

}
