package com.selnolix.MultiScreen.onlineVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The online videos' picture viewer: opened on the tapped picture, a tap on it closes the viewer. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
    @After
    public void tearDown() {
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
    }

    @Test
    public void opensOnTheTappedPictureAndATapCloses() {
        MyApplication.instance = new MyApplication();
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
                .putExtra("imgs", new String[]{"", "http://127.0.0.1:1/b.png", ""}).putExtra("position", 1);
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.cut_pic_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        ImageView first = (ImageView) pager.getAdapter().instantiateItem(pager, 0);
        assertEquals(R.drawable.recommend_detail_default_bg,
                org.robolectric.Shadows.shadowOf(first.getDrawable()).getCreatedFromResId());
        first.performClick();
        assertTrue(viewer.isFinishing());
    }
}
