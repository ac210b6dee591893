/*
 * Shows a screenshot received over EventBus full-screen, in a pager that has a single page.
 * onCreate registers with the bus before building the pager, so a sticky ScreenShotEvent from the
 * share screen can fill screenShotBitmap either before or after the adapter creates its page. The
 * adapter's one TouchImageView gets the bitmap when it is instantiated. It gets it again, through
 * a posted runnable, each time it becomes the primary item. onDestroy unregisters the activity
 * from the bus.
 */
package com.selnolix.toolbox.TvScreenShot;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.selnolix.tool.R;
import com.selnolix.toolbox.view.ScreenShotPreView;
import com.selnolix.toolbox.view.TouchImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import unnamed.ScreenShotEvent;

public class ScreenShotPreActivity extends Activity {

    public ScreenShotPreView preView;
    public ScreenShotAdapter adapter;

        /**
         * setPrimaryItem compares this value with the page position. Nothing in this class assigns
         * it, so unless it is set from outside it stays 0, the only position the one-page adapter
         * has.
         */
        public int pageIndex;

    public Bitmap screenShotBitmap;

    public static Bitmap getScreenShotBitmap(ScreenShotPreActivity screenShotPreActivity){
        return screenShotPreActivity.screenShotBitmap;
    }

    public static int getPageIndex(ScreenShotPreActivity screenShotPreActivity){
        return screenShotPreActivity.pageIndex;
    }
    public final void initViewPager(){
        preView = (ScreenShotPreView) findViewById(R.id.screen_shot_pre_view);

        preView.setVerticalFadingEdgeEnabled(false);
        preView.setHorizontalFadingEdgeEnabled(false);

        adapter = new ScreenShotAdapter(this);
        preView.setAdapter(adapter);

        preView.setCurrentItem(0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_shot_pre_activity);
        // Registration comes before initViewPager, so a pending sticky event can set
        // screenShotBitmap before instantiateItem reads it.
        EventBus.getDefault().register(this);
        initViewPager();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Because the subscription is sticky, an event posted before this activity existed still
     * reaches it when it registers. An event carrying a null bitmap leaves any earlier bitmap in
     * place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MainThread)
    public void onEventMainThread(ScreenShotEvent screenShotEvent) {
        if (screenShotEvent.getScreenShotBitmap() != null) {
            screenShotBitmap = screenShotEvent.getScreenShotBitmap();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {

        super.onStop();
    }


    public class ScreenShotAdapter extends PagerAdapter {

        public TouchImageView currentView;
        public TouchImageView lastView;

        public Context context;

        public ScreenShotAdapter(Context context) {
            this.context = context;

        }

        public TouchImageView getCurrentItem() {
            return currentView;
        }

        public TouchImageView getLastView() {
            return lastView;
        }

        @Override
        public int getCount() {
            // There is exactly one page, so position is 0 in every call to instantiateItem and
            // setPrimaryItem.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so comparing identities is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = new TouchImageView((Activity) context);
            imageView.setImageBitmap(screenShotBitmap);
            container.addView(imageView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

            return imageView;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // lastView keeps whatever was primary before this call, so it lags currentView by one
            // call.
            if (currentView != null)
                lastView = currentView;
            currentView = (TouchImageView) object;
            if (getPageIndex(ScreenShotPreActivity.this) == position) {

                // Posting defers the update to the view's message queue. It then shows the bitmap
                // held at that moment, including one that arrived after instantiateItem ran.
                currentView.post(new Runnable() {
                    @Override
                    public void run() {
                        currentView.setImageBitmap(getScreenShotBitmap(ScreenShotPreActivity.this));

                    }
                });
            }
            super.setPrimaryItem(container, position, object);
        }

    }


}
