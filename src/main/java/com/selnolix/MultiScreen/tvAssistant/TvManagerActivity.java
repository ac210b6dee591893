/*
 * Activity with two tabs, update and uninstall, for managing apps on the TV, driven by messages
 * from TvApkDownloadManager. onCreate fixes portrait orientation, registers this activity's
 * handler in a static field of TvApkDownloadManager, sets up the action bar, then builds the pager
 * and update-count badge in initView and gives the handler to the update page in initData. The
 * handler drops every message unless TvApkDownloadManager.currentPage is TVUPDATE, which onResume
 * here sets and TvAssistantFragment.onResume overwrites. Tab clicks send a request through
 * TvAssistantControl when it reports support, then switch pages. The badge always shows the size
 * of MyApplication.tvUpdateAppList.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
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
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;

public class TvManagerActivity extends BaseActionBarActivity {

    // android log tag
    public static final String TAG = "TvManagerActivity";

    //the fragment of update and uninstall
    public TvApkUpdateManagerFragment update;
    public TvApkUninstallManagerFragment uninstall;
    /**
     * Width in pixels of one tab (half the screen width), used as the step for cursor movement.
     */
    private int mOffset;
    //the default tab
    public int mCurrentPage = 0;
    // two pages set by view pager
    public ViewPager viewPager;
    public ImageView curserView;

    // the number prompt of update
    public TextView tabTitleUpdateCount;
    private TextView tv_tab_title_update_label;
    private TextView tv_tab_title_uninstall_label;

    //the update tab
    public RelativeLayout tabTitleUpdate;
    // the uninstall tab

    public RelativeLayout tabTitleUninstall;


    public static final int TAB_INDEX_COUNT = 2;
    public static final int TAB_INDEX_UPDATE = 0;
    public static final int TAB_INDEX_UNINSTALL = 1;

    //handler communicate with activity and fragments
    private final Handler mHandler = new TvManagerActivityHandler(this,TAG);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugUtil.debug(TAG, "onCreate");
        // Orientation is requested before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.tv_assistant_manager_layout);

        // register handler with the download manager
        TvApkDownloadManager.TvManagerActivityHandler = mHandler;

        //get action bar
        ActionBar mActionBar = getSupportActionBar();
        // The result is used without a null check, so the activity's theme must supply an action
        // bar.
        mActionBar.setTitle(R.string.tv_app_manager);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setDisplayShowHomeEnabled(false);

        //get layout view and init views
        initView();

        // init data
        initData();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        // The home/up arrow finishes this activity and returns true to consume the event; all
        // other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                 ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Enables the handler's page gate; MobclickAgent.onResume and onPause are paired across
        // onResume and onPause.
        TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVUPDATE;
        MobclickAgent.onResume(this);         //umeng

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * get layout view and init
     */
    private void initView()
    {
        curserView = (ImageView) findViewById(R.id.tv_tab_cursor);
        viewPager = (ViewPager)findViewById(R.id.tv_tab_pager);
        tabTitleUpdate = (RelativeLayout) findViewById(R.id.tv_tab_title_update);
        tabTitleUpdateCount = (TextView) findViewById(R.id.tv_tab_title_update_count);
        tv_tab_title_update_label=(TextView)findViewById(R.id.tv_tab_title_update_label);

        tabTitleUninstall = (RelativeLayout) findViewById(R.id.tv_tab_title_uninstall);
        tv_tab_title_uninstall_label=(TextView)findViewById(R.id.tv_tab_title_uninstall_label);
        // Initial badge from the shared update list: for example 3 pending updates shows "3"; 0
        // makes it INVISIBLE, which still keeps its layout space.
        tabTitleUpdateCount.setText(""+MyApplication.tvUpdateAppList.size());
        if(MyApplication.tvUpdateAppList.size()>0){
            tabTitleUpdateCount.setVisibility(View.VISIBLE);

        }else{
            tabTitleUpdateCount.setVisibility(View.INVISIBLE);
        }
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px wide screen each tab, and the cursor, is 540 px wide.
        int courseWidth = windowWidth / TAB_INDEX_COUNT;
        mOffset = courseWidth;
        curserView.setMinimumWidth(courseWidth);
        curserView.setMaxWidth(courseWidth);

        // set fragment
        Bundle  args = new Bundle();
        update = new TvApkUpdateManagerFragment();
        uninstall= new TvApkUninstallManagerFragment();
        update.setArguments(args);
        uninstall.setArguments(args);

        // Uses the activity's fragment manager, so the pages are top-level fragments of this
        // activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        PageChangeListener pageChangeListener = new PageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);

        tabTitleUpdate.setOnClickListener(onClickListener);
        tabTitleUninstall.setOnClickListener(onClickListener);
        //set the default index
        viewPager.setCurrentItem(0);
        // keep the other page alive
        viewPager.setOffscreenPageLimit(2);
    }


    /**
     * on click listener
     */
    private View.OnClickListener onClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.tv_tab_title_update:
                    // The update tab requests with argument 1 and the uninstall tab with 3, only
                    // when TvAssistantControl reports support; the page switches either way.
                    if (TvAssistantControl.isSupportTvAssistant()) {
                        TvAssistantControl.sendRequestUpdate(1);
                    }
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tv_tab_title_uninstall:
                    if (TvAssistantControl.isSupportTvAssistant()) {
                        TvAssistantControl.sendRequestUpdate(3);
                    }
                    viewPager.setCurrentItem(1);
                    break;
                default:
            }
        }
    };
    /**
     * pass the handler to the update fragment
     */
    private void initData() {

        // Only the update page gets the handler; the uninstall page is reached through the
        // activity's uninstall field instead.
        update.setHandler(mHandler);

    }


    /**
     * adapter for the view pager
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter
    {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the instances built in initView; any position outside 0 to 1 falls back to the
         * update page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch(position)
            {
                case TAB_INDEX_UPDATE:
                    fragment = update;
                    break;
                case TAB_INDEX_UNINSTALL:
                    fragment = uninstall;
                    break;
                default:
                    fragment = update;
                    break;
            }
            return fragment;
        }

        /**
         * number of pages in the view pager
         * @return
         */
        @Override
        public int getCount() {
            return TAB_INDEX_COUNT;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Matches on the returned type rather than the position, so restored pages are picked
            // up too; the update page is given the handler again because a restored instance
            // missed initData.
            Object item = super.instantiateItem(container, position);
            if (item instanceof TvApkUpdateManagerFragment) {
                update = (TvApkUpdateManagerFragment) item;
                update.setHandler(mHandler);
            } else if (item instanceof TvApkUninstallManagerFragment) {
                uninstall = (TvApkUninstallManagerFragment) item;
            }
            return item;
        }
    }

    /**
     * change listener
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {

            // Reads mCurrentPage before it is updated; with 540 px tabs, moving from page 0 to 1
            // slides the cursor from x 0 to x 540.
            Animation transformation = new TranslateAnimation(mOffset*mCurrentPage,mOffset*position,0,0);
            if(transformation!=null){
                // Fill-after keeps the cursor at its end position after the 100 ms animation.
                transformation.setFillAfter(true);
                transformation.setDuration(100);
                curserView.startAnimation(transformation);
            }
            mCurrentPage = position;


            // The selected tab's label gets the tv_progressbar_border color and the other label
            // turns black.
            switch(position)
            {
                case TAB_INDEX_UPDATE:
                    tv_tab_title_update_label.setTextColor(getResources().getColor(R.color.tv_progressbar_border));
                    tv_tab_title_uninstall_label.setTextColor(getResources().getColor(R.color.black));
                    break;
                case TAB_INDEX_UNINSTALL:
                    tv_tab_title_update_label.setTextColor(getResources().getColor(R.color.black));
                    tv_tab_title_uninstall_label.setTextColor(getResources().getColor(R.color.tv_progressbar_border));
                    break;
                default:
                    break;
            }

        }
        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    /**
     * Resolves its activity through getOwner; unlike the fragment's handler, it does not call
     * super.handleMessage.
     */
    static  private  class TvManagerActivityHandler extends TvAssistantHandler<TvManagerActivity>
    {
        public TvManagerActivityHandler(TvManagerActivity o,String tag) {
            super(o,tag);
        }

        @Override
        public void handleMessage(Message msg) {
            DebugUtil.debug(TAG,"msg.what="+msg.what);
            TvManagerActivity mTvManagerActivity = getOwner();
            if(mTvManagerActivity==null)return;
            // Messages are dropped whenever another screen, such as TvAssistantFragment on resume,
            // has set currentPage to something other than TVUPDATE.
            if(TvApkDownloadManager.currentPage != TvApkDownloadManager.WhichPage.TVUPDATE) return;

            switch (msg.what) {
                // Code 5: arg1 1 refreshes the badge and reloads the update list; arg1 3 reloads
                // the uninstall list; other values do nothing.
                case 5:
                    switch (msg.arg1) {
                        case 1:
                            if (mTvManagerActivity.tabTitleUpdateCount != null) {
                                mTvManagerActivity.tabTitleUpdateCount.setText("" + MyApplication.tvUpdateAppList.size());
                                if(MyApplication.tvUpdateAppList.size()>0){
                                    mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.VISIBLE);

                                }else{
                                    mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.INVISIBLE);
                                }
                            }

                            if (mTvManagerActivity.update != null) mTvManagerActivity.update.getUpdateList();

                            break;
                        case 3:
                            // get uninstall list
                            if (mTvManagerActivity.uninstall != null) mTvManagerActivity.uninstall.getUninstallList();
                        default:
                            break;
                    }
                    break;

                // Only arg1 1 triggers the update page's check; other arg1 values are ignored.
                case 18:

                    if (msg.arg1 == 1) {
                        // check update

                        if (mTvManagerActivity.update != null) mTvManagerActivity.update.showCheckNew();
                    }

                    break;

                // Refreshes the badge, then reloads both lists, skipping any page that is null.
                case 19: {
                    if (mTvManagerActivity.tabTitleUpdateCount != null) {
                        mTvManagerActivity.tabTitleUpdateCount.setText("" + MyApplication.tvUpdateAppList.size());
                        if(MyApplication.tvUpdateAppList.size()>0){
                            mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.VISIBLE);

                        }else{
                            mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.INVISIBLE);
                        }
                    }
                    // get update list
                    if (mTvManagerActivity.update != null) mTvManagerActivity.update.getUpdateList();
                    // get uninstall list
                    if (mTvManagerActivity.uninstall != null) mTvManagerActivity.uninstall.getUninstallList();
                    break;
                }
                // arg1 1 or 3 reports to the update page and then refreshes the badge; arg1 2 or 4
                // reports to the uninstall page only; the arg1 value is passed on to either page.
                case 32:
                    if (msg.arg1 == 1||msg.arg1 == 3) {
                        // update list
                        if (mTvManagerActivity.update != null) mTvManagerActivity.update.undateResult(msg.arg1);

                        if (mTvManagerActivity.tabTitleUpdateCount != null) {
                            mTvManagerActivity.tabTitleUpdateCount.setText(""+MyApplication.tvUpdateAppList.size());
                            if(MyApplication.tvUpdateAppList.size()>0){
                                mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.VISIBLE);

                            }else{
                                mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.INVISIBLE);
                            }

                        }

                    }else if(msg.arg1 ==2||msg.arg1 ==4){
                        // uninstall list
                        if (mTvManagerActivity.uninstall != null) mTvManagerActivity.uninstall.uninstallResult(msg.arg1);

                    }
                    break;
                // Only arg1 2 refreshes the badge here, whereas the fragment's handler reacts to
                // code 17 with arg1 1.
                case 17:
                    if (msg.arg1 == 2) {
                        if (mTvManagerActivity.tabTitleUpdateCount != null) {
                            mTvManagerActivity.tabTitleUpdateCount.setText("" + MyApplication.tvUpdateAppList.size());
                            if(MyApplication.tvUpdateAppList.size()>0){
                                mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.VISIBLE);

                            }else{
                                mTvManagerActivity.tabTitleUpdateCount.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
