/*
 * Full-screen swipeable viewer for the images that RecommendDetailActivity keeps in its static
 * cutPics array. It opens at the page given by the "pos" extra, which defaults to 0. Each page is
 * built on demand as an ImageView that shows the bitmap, or a default background when the entry is
 * null, and tapping any page closes the viewer. The adapter is also exposed through a public
 * static field that initView sets and onDestroy clears.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;

public class RecommendDetailPreView extends Activity  {

    private static final String TAG = "RecommendDetailPreView";
    /**
     * Set in initView and reset to null in onDestroy, so it is non-null only while this activity
     * exists.
     */
    public static PreViewAdapter mAdapter;
    private ViewPager mViewPager;
    /**
     * Refers to the same array as RecommendDetailActivity.cutPics when onCreate runs; it is not a
     * copy.
     */
    private Bitmap[] bitmaps;
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recommend_detail_preview);
        bitmaps = RecommendDetailActivity.cutPics;
        position = getIntent().getIntExtra("pos", 0);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter = null;
    }

    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.cut_pic_pager);
        mAdapter = new PreViewAdapter();
        mViewPager.setAdapter(mAdapter);
        // ViewPager clamps the index to the page range, so a "pos" larger than the last index
        // opens the last image.
        mViewPager.setCurrentItem(position);
    }


    class PreViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A null array gives zero pages, so instantiateItem is never asked for an index.
            return bitmaps == null ? 0 :bitmaps.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(RecommendDetailPreView.this);
            Bitmap bm = bitmaps[position];
            if (bm == null) {
                view.setImageResource(R.drawable.recommend_detail_default_bg);
            } else {
                view.setImageBitmap(bm);
            }
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    RecommendDetailPreView.this.finish();
                }
                
            });
            // Both -1 values equal MATCH_PARENT, so each image fills the pager.
            container.addView(view, -1, -1);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, since instantiateItem returns the ImageView it
            // adds.
            return view == object;
        }
    }

}
