/*
 * Hosts a two-page pager for TV app updates and uninstalls, with tabs, a sliding cursor and a
 * pending-update badge, and forwards download-manager messages to the two fragments. onCreate
 * publishes this activity's handler through the static TvApkDownloadManager.handler. initViews
 * then builds the fragments, adapter and listeners, and initHandler gives the update fragment the
 * same handler. onResume sets TvApkDownloadManager.whichPage to TVUPDATE, and the handler drops
 * every message while whichPage holds any other value. The badge shows the size of
 * MyApplication.pendingTvList, re-read on each refresh.
 */
package com.selnolix.MultiScreen.app;

import com.elvatro.servicejar.video.DebugUtil;
import common.ActivityUtils;
import com.umeng.analytics.MobclickAgent;
import common.TvManagerClickListener;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;

import android.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.views.ButtonFloat;

public class TvManagerActivity extends FragmentActivity {
    public static final String TAG = "TvManagerActivity";

    /**
     * Page indices serve as ViewPager positions and as multipliers for the cursor offset in
     * onPageSelected.
     */
    public static final int PAGE_UPDATE = 0;
    public static final int PAGE_UNINSTALL = 1;

    /**
     * Number of pages; it is the adapter's count and also divides the screen width to size the
     * cursor.
     */
    public static final int PAGE_COUNT = 2;

    /**
     * Set in initViews and replaced in ViewPagerAdapter.instantiateItem when the pager supplies a
     * different instance; the handler reaches the fragments only through these fields.
     */
    public TvApkUpdateManagerFragment updateFragment;
    public TvApkUninstallManagerFragment uninstallFragment;

    public RelativeLayout updateTab;
    public RelativeLayout uninstallTab;

    public ImageView cursorImage;
    public TextView updateCountText;
    public ViewPager viewPager;

    private TextView updateLabel;
    private TextView uninstallLabel;

    private ButtonFloat floatButton;


    /**
     * Index of the page the cursor currently sits on; onPageSelected reads it as the animation
     * start before overwriting it.
     */
    public int currentPage = PAGE_UPDATE;
    /**
     * One page's share of the screen width in pixels, computed once in initViews.
     */
    private int cursorWidth;

    /**
     * Created at field initialization, so it exists before onCreate hands it to
     * TvApkDownloadManager and to the update fragment.
     */
    private final Handler handler = new ActivityHandler(this, TAG);

    /**
     * Static and holding the activity through TvAssistantHandler, so queued messages do not keep a
     * finished activity alive. Once the owner is gone, messages are dropped.
     */
    static class ActivityHandler extends TvAssistantHandler<TvManagerActivity> {

        public ActivityHandler(final TvManagerActivity owner, final String name) {
            super(owner, name);
        }

        @Override
        public void handleMessage(final Message msg) {
            DebugUtil.debug(TAG, "msg.what=" + msg.what);
            TvManagerActivity activity = getOwner();
            if (activity == null)
                return;
            // whichPage is set to TVUPDATE in onResume and is not reset in onPause, so messages
            // are acted on only after this screen has resumed and while nothing else has changed
            // that value since.
            if (TvApkDownloadManager.whichPage != TvApkDownloadManager.WhichPage.TVUPDATE) {
                return;
            }
            // Codes 5, 18, 19, 32 and 17 are handled, each further split on arg1; any other code
            // or arg1 value passes through with no effect. Each fragment and the badge view is
            // null-checked because they are assigned in initViews, after the handler was already
            // published in onCreate.
            switch (msg.what) {
                case 5:
                    switch (msg.arg1) {
                        case 3:
                            if(activity.uninstallFragment!=null){
                                activity.uninstallFragment.getUninstallList();
                            }
                            break;
                        case 1:
                            if(activity.updateCountText!=null){
                                // The badge text is the pending list's size, and INVISIBLE rather
                                // than GONE keeps its layout space; for example, a size of 0 sets
                                // "0" and hides the badge, while a size of 2 shows "2".
                                activity.updateCountText.setText(MyApplication.pendingTvList.size() + "");
                                if (MyApplication.pendingTvList.size() > 0) {
                                    activity.updateCountText.setVisibility(View.VISIBLE);
                                } else {
                                    activity.updateCountText.setVisibility(View.INVISIBLE);
                                }
                            }
                            if(activity.updateFragment!=null){
                                activity.updateFragment.getUpdateList();
                            }
                            break;
                    }
                    break;
                // Only arg1 1 triggers showCheckNew on the update fragment.
                case 18:
                    if (msg.arg1 == 1) {
                        if(activity.updateFragment!=null){
                            activity.updateFragment.showCheckNew();
                        }
                    }
                    break;
                // Refreshes the badge and reloads both lists.
                case 19:
                    if(activity.updateCountText!=null){
                        activity.updateCountText.setText(MyApplication.pendingTvList.size() + "");
                        if (MyApplication.pendingTvList.size() > 0) {
                            activity.updateCountText.setVisibility(View.VISIBLE);
                        } else {
                            activity.updateCountText.setVisibility(View.INVISIBLE);
                        }
                    }
                    if(activity.updateFragment!=null){
                        activity.updateFragment.getUpdateList();
                    }
                    if(activity.uninstallFragment!=null){
                        activity.uninstallFragment.getUninstallList();
                    }
                    break;
                // arg1 2 or 4 goes to the uninstall fragment and arg1 1 or 3 to the update
                // fragment, each receiving the arg1 value itself; the update branch also refreshes
                // the badge.
                case 32:
                    switch (msg.arg1) {
                        case 2:
                        case 4:
                            if(activity.uninstallFragment!=null){
                                activity.uninstallFragment.uninstallResult(msg.arg1);
                            }
                            break;
                        case 1:
                        case 3:
                            if(activity.updateFragment!=null){
                                activity.updateFragment.undateResult(msg.arg1);
                            }
                            if(activity.updateCountText!=null){
                                activity.updateCountText.setText(MyApplication.pendingTvList.size() + "");
                                if (MyApplication.pendingTvList.size() > 0) {
                                    activity.updateCountText.setVisibility(View.VISIBLE);
                                } else {
                                    activity.updateCountText.setVisibility(View.INVISIBLE);
                                }
                            }
                            break;
                    }
                    break;
                // Only arg1 2 acts, and then it refreshes only the badge.
                case 17:
                    if (msg.arg1 == 2) {
                        if(activity.updateCountText!=null){
                            activity.updateCountText.setText(MyApplication.pendingTvList.size() + "");
                            if (MyApplication.pendingTvList.size() > 0) {
                                activity.updateCountText.setVisibility(View.VISIBLE);
                            } else {
                                activity.updateCountText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One listener instance serves both tabs and the float button; it is built at field
     * initialization with this activity as its argument.
     */
    private View.OnClickListener clickListener = new TvManagerClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtil.debug(TAG, "onCreate");
        // Locking portrait keeps the width read once in initViews for cursorWidth valid, because
        // it does not change with rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.tv_app_manager_layout);
        // The static field holds a single handler, so any later assignment to it replaces this one
        // as the receiver of download-manager messages.
        TvApkDownloadManager.handler = handler;
        ActionBar bar = getActionBar();
        bar.setTitle(R.string.tv_app_manager);
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setDisplayShowHomeEnabled(false);

        // initViews must run before initHandler, which dereferences the updateFragment created in
        // initViews.
        initViews();
        initHandler();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home, the up arrow enabled above, finishes the activity; other items go to the default
        // handling, and its result is returned.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; while it holds any other value, ActivityHandler ignores every
        // message.
        TvApkDownloadManager.whichPage = TvApkDownloadManager.WhichPage.TVUPDATE;
        MobclickAgent.onResume(this);
        ActivityUtils.floatBtnChange(this, floatButton);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        cursorImage = (ImageView) findViewById(R.id.tv_tab_cursor);

        viewPager = (ViewPager) findViewById(R.id.tv_tab_pager);

        updateTab = (RelativeLayout) findViewById(R.id.tv_tab_title_update);
        updateCountText = (TextView) findViewById(R.id.tv_tab_title_update_count);
        updateLabel = (TextView) findViewById(R.id.tv_tab_title_update_label);

        uninstallTab = (RelativeLayout) findViewById(R.id.tv_tab_title_uninstall);
        uninstallLabel = (TextView) findViewById(R.id.tv_tab_title_uninstall_label);

        updateCountText.setText(MyApplication.pendingTvList.size() + "");
        if (MyApplication.pendingTvList.size() > 0) {
            updateCountText.setVisibility(View.VISIBLE);
        } else {
            updateCountText.setVisibility(View.INVISIBLE);
        }

        // For example, a screen 1080 pixels wide gives a cursorWidth of 540, so the cursor covers
        // exactly one tab.
        cursorWidth = this.getResources().getDisplayMetrics().widthPixels / PAGE_COUNT;
        cursorImage.setMinimumWidth(cursorWidth);
        cursorImage.setMaxWidth(cursorWidth);

        // Both fragments share one empty Bundle as their arguments.
        Bundle args = new Bundle();
        updateFragment = new TvApkUpdateManagerFragment();
        uninstallFragment = new TvApkUninstallManagerFragment();
        updateFragment.setArguments(args);
        uninstallFragment.setArguments(args);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        PageChangeListener pageChangeListener = new PageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);

        updateTab.setOnClickListener(clickListener);
        uninstallTab.setOnClickListener(clickListener);

        // currentPage also starts at PAGE_UPDATE, so the cursor's first animation starts from x 0.
        viewPager.setCurrentItem(PAGE_UPDATE);
        // With PAGE_COUNT at 2, both pages stay instantiated, so handler refreshes reach the
        // fragment that is off screen too.
        viewPager.setOffscreenPageLimit(PAGE_COUNT);

        floatButton = (ButtonFloat) findViewById(R.id.float_button);
        floatButton.setOnClickListener(clickListener);
    }

    private void initHandler() {
        // In this activity only the update fragment is given the handler; instantiateItem repeats
        // this for any replacement instance.
        updateFragment.setHandler(handler);
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PAGE_UPDATE:
                    return updateFragment;
                case PAGE_UNINSTALL:
                    return uninstallFragment;
                default:
                    return updateFragment;
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The state adapter can return a fragment it restored itself instead of the one
            // getItem built. The fields are therefore repointed to the instance actually attached,
            // and the update fragment is given the handler again.
            Object item = super.instantiateItem(container, position);
            if (item instanceof TvApkUpdateManagerFragment) {
                updateFragment = (TvApkUpdateManagerFragment) item;
                updateFragment.setHandler(handler);
            } else if (item instanceof TvApkUninstallManagerFragment) {
                uninstallFragment = (TvApkUninstallManagerFragment) item;
            }
            return item;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old page's offset to the new one; for example, with a cursorWidth of
            // 540, going from page 0 to page 1 moves the cursor from x 0 to x 540 over 100 ms.
            Animation animation = new TranslateAnimation(cursorWidth * currentPage, cursorWidth
                    * position, 0, 0);
            if (animation != null) {
                // Fill-after leaves the cursor drawn at the end position, since the view's own
                // layout position is not moved.
                animation.setFillAfter(true);
                animation.setDuration(100);
                cursorImage.startAnimation(animation);
            }
            // Must come after the animation is built, because that construction reads the previous
            // page from currentPage.
            currentPage = position;

            // The selected tab's label gets the highlight colour, and the other label reverts to
            // the secondary text colour.
            switch (position) {
                case PAGE_UPDATE:
                    updateLabel.setTextColor(getResources().getColor(R.color.selected_app_title));
                    uninstallLabel.setTextColor(getResources().getColor(
                            R.color.color_second_grade_text));
                    break;
                case PAGE_UNINSTALL:
                    updateLabel.setTextColor(getResources().getColor(
                            R.color.color_second_grade_text));
                    uninstallLabel.setTextColor(getResources().getColor(R.color.selected_app_title));
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
