/*
 * Shows a screenshot bitmap full screen in a pager that has a single page. The bitmap arrives as a
 * sticky ScreenShotBitmapEvent on the default EventBus. onCreate registers before it builds the
 * pager, so an event posted earlier by the share screen can set screenShotBitmap in time for the
 * first page, and onDestroy unregisters. The adapter creates one ScreenShotImageView per
 * instantiated page and sets the bitmap on it again whenever that page becomes primary.
 */
package com.selnolix.kkmultiScreen.model.box.TvScreenShot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.box.oneKeyAccelerate.uiassistant.ScreenShotPreView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import unnamed.ScreenShotBitmapEvent;
import unnamed.ScreenShotImageView;

public class ScreenShotPreActivity extends Activity {

    public ScreenShotPreView pagerView;

    public ScreenShotAdapter adapter;

    public Bitmap screenShotBitmap;

    public int currentPosition = 0;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_shot_pre_activity);
        // Registration comes before initPager so that a sticky event already posted can fill
        // screenShotBitmap before the adapter builds its first page.
        EventBus.getDefault().register(this);
        initPager();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Being sticky, the most recent ScreenShotBitmapEvent is delivered on registration as well as
     * on later posts. An event with a null bitmap leaves the previous bitmap in place.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(ScreenShotBitmapEvent eventMessage) {
        if (eventMessage.getScreenShotBitmap() != null) {
            screenShotBitmap = eventMessage.getScreenShotBitmap();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initPager() {
        pagerView = (ScreenShotPreView) findViewById(R.id.screen_shot_pre_view);

        // 关闭边框渐隐
        pagerView.setVerticalFadingEdgeEnabled(false);
        pagerView.setHorizontalFadingEdgeEnabled(false);

        adapter = new ScreenShotAdapter(this);

        pagerView.setAdapter(adapter);
        pagerView.setCurrentItem(currentPosition);

    }

    /**
     * Pager adapter with exactly one page. currentView tracks the primary page and lastView holds
     * the view that was primary before it.
     */
    public class ScreenShotAdapter extends PagerAdapter {

        public Context context;

        public ScreenShotImageView lastView;

        public ScreenShotImageView currentView;

        public ScreenShotImageView getCurrentItem() {
            return currentView;
        }

        public ScreenShotAdapter(Context context) {
            this.context = context;
        }

        public ScreenShotImageView getLastView() {
            return lastView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public int getCount() {
            // Only position 0 exists, so currentPosition 0 is always the page shown.
            return 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ScreenShotImageView view = new ScreenShotImageView(((Activity)context));
            view.setImageBitmap(screenShotBitmap);
            // The view fills the container. It is returned as its own key, which is what the
            // identity check in isViewFromObject relies on.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            if (null != currentView) {
                lastView = currentView;
            }

            currentView = (ScreenShotImageView) object;

            // With one page, position is 0 here and matches currentPosition. The primary view
            // therefore always receives the latest screenShotBitmap, including one set after the
            // page was first instantiated.
            if (currentPosition == position) {
                currentView.setImageBitmap(screenShotBitmap);
            }

            super.setPrimaryItem(container, position, object);

        }

    }
}
