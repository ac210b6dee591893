package com.selnolix.kkmultiScreen.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.kkmultiScreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class APPDetailImageViewActivityTest {

    private ActivityController<APPDetailImageViewActivity> open(Intent intent) {
        return Robolectric.buildActivity(APPDetailImageViewActivity.class, intent).setup();
    }

    @Test
    public void showsTheScreenshotsFromTheIntentAndClosesOnTap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APPDetailImageViewActivity.class)
                .putExtra("imgs", new String[]{"http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png"})
                .putExtra("pos", 1);
        APPDetailImageViewActivity activity = open(intent).get();

        ViewPager pager = activity.findViewById(R.id.cut_pic_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ImageView page = (ImageView) pager.getChildAt(pager.getChildCount() - 1);
        assertNotNull("the placeholder stands while the image loads", page.getDrawable());

        page.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingImagesGiveNoPagesAndAnOtherLoadTypeLoadsNothing() {
        Intent noImages = new Intent(RuntimeEnvironment.getApplication(), APPDetailImageViewActivity.class);
        ViewPager empty = open(noImages).get().findViewById(R.id.cut_pic_pager);
        assertEquals(0, empty.getAdapter().getCount());

        Intent otherType = new Intent(noImages).putExtra("imgs", new String[]{"http://127.0.0.1:1/a.png"})
                .putExtra("load", "app");
        ViewPager pager = open(otherType).get().findViewById(R.id.cut_pic_pager);
        assertNull(((ImageView) pager.getChildAt(0)).getDrawable());
    }
}
