package com.selnolix.MultiScreen.tvAssistant;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

/**
 * Full-screen pager over the screenshots that the TV app's detail page has loaded
 * (TVApkInfoDetailActivity.cutPics), opened at "pos". The detail page refreshes mAdapter as more
 * screenshots arrive; a tap closes the pager.
 */
public class TVApkInfoDetailImageViewActivity extends BaseActivity {
    public static PagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_detail_preview);
        ViewPager pager = (ViewPager) findViewById(R.id.cut_pic_pager);
        mAdapter = new PreViewAdapter();
        pager.setAdapter(mAdapter);
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
    }

    private class PreViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TVApkInfoDetailActivity.cutPics == null ? 0 : TVApkInfoDetailActivity.cutPics.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(TVApkInfoDetailImageViewActivity.this);
            Bitmap bitmap = TVApkInfoDetailActivity.cutPics[position];
            if (bitmap != null && !bitmap.isRecycled()) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(R.drawable.recommend_detail_default_bg);
            }
            view.setOnClickListener(v -> finish());
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
