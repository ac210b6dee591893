/*
 * Hosts the TV assistant's three-tab pager (recommend, category, my apps) and routes messages from
 * the download manager to those child pages. The constructor installs the download manager
 * singleton into MyApplication and stores this fragment's handler in a static field of
 * TvApkDownloadManager, so messages posted there reach TvAssistantFragmentHandler. When the view
 * exists, initView builds the pager and child fragments, then initData hands the same handler to
 * the recommend and my-app pages. The adapter's instantiateItem hands the handler over again for
 * pages restored from saved state. The handler reads the shared MyApplication.tvUpdateAppList to
 * toggle the my-app tip icon, and forwards refresh calls only to child pages that are non-null.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;
import com.selnolix.MultiScreen.tvAssistant.util.ApkXmlParser;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.elvatro.servicejar.video.DebugUtil;

public class TvAssistantFragment extends Fragment implements View.OnClickListener {

    // android log tag
    public static final String TAG = "TvAssistantFragment";
    /**
     * tv helper fragments
     */
    public TVRecommendFragment recommendFragment;
    public CategoryFragment categoryFragment;
    public MyAppFragment myappFragment;
    /**
     * Width in pixels of one tab, set in initView as a third of the screen width; the cursor
     * animation multiplies it by a page index.
     */
    private int mOffset;
    // current page
    public int mCurrentPage = 0;
    // view pager to set fragment
    public ViewPager viewPager;
    // the image to prompt current page

    public ImageView tabTitleMyappTip;
    // three pages name
    public TextView tabTitleRecommend;
    public TextView tabTitleCategory;
    public TextView tabTitleMyapp;


    // tab index
    public static final int TAB_INDEX_RECOMMEND = 0;
    public static final int TAB_INDEX_CATAGORY = 1;
    public static final int TAB_INDEX_MYAPP = 2;
    public static final int TAB_INDEX_COUNT = 3;



    // message carrying category app info
    public static final int CATEGORY_APPINFO = 0x201;
    public static final int PROGRESSBAR = 0x200;
    // curser image view to show current page status
    public ImageView curserView;

    /**
     * Obtained from ApkXmlParser's static accessor when the fragment is constructed.
     */
    public ApkXmlParser mApkXmlParser = ApkXmlParser.getApkXmlParser();
    // Global handler
    public final Handler mHandler = new TvAssistantFragmentHandler(this, TAG);
    public TvAssistantFragment() {
        // These three calls run on every construction, so each new instance resets the download
        // manager's global data and becomes the handler target TvApkDownloadManager posts to.
        MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
        TvApkDownloadManager.initGlobalData();
        TvApkDownloadManager.TvAssistantHandler = mHandler;



    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tv_assistant_main_fragment, container, false);

        return v;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // initView must run before initData, because initData calls into the child fragments that
        // initView creates.
        initView(view);
        initData();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * set view pager to set fragment
     */
    private void initView(View root)
    {
        // views are looked up through the activity
        curserView = (ImageView) getActivity().findViewById(R.id.tv_main_tab_cursor);
        viewPager = (ViewPager) getActivity().findViewById(R.id.tv_main_tab_pager);
        tabTitleRecommend = (TextView) getActivity().findViewById(R.id.tv_main_tab_title_recommend);
        tabTitleCategory = (TextView) getActivity().findViewById(R.id.tv_main_tab_title_catagory);
        tabTitleMyapp = (TextView) getActivity().findViewById(R.id.tv_main_tab_title_myapp);
        tabTitleMyappTip = (ImageView) getActivity().findViewById(R.id.tv_main_tab_title_myapp_tip);

        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        // One tab's width; on a 1080 px wide screen this is 360, and the cursor is pinned to
        // exactly that width.
        int courseWidth = windowWidth / 3;
        mOffset = courseWidth;
        curserView.setMinimumWidth(courseWidth);
        curserView.setMaxWidth(courseWidth);


        // get data from outside
        Bundle args = this.getArguments();

        // set fragment
        recommendFragment = new TVRecommendFragment();
        categoryFragment = new CategoryFragment();
        myappFragment = new MyAppFragment();
        // The same Bundle object from this fragment's arguments is set on all three pages, which
        // may be null if no arguments were supplied.
        recommendFragment.setArguments(args);
        categoryFragment.setArguments(args);
        myappFragment.setArguments(args);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        PageChangeListener pageChangeListener  = new PageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);

        tabTitleRecommend.setOnClickListener(this);
        tabTitleCategory.setOnClickListener(this);
        tabTitleMyapp.setOnClickListener(this);
        //set the current item
        viewPager.setCurrentItem(0);
        // keep the other pages alive
        viewPager.setOffscreenPageLimit(2);

    }

    /**
     * set handler to different fragments
     */
    private void initData() {


        // Only the recommend and my-app pages get the handler; the category page receives data
        // through CATEGORY_APPINFO messages instead.
        recommendFragment.setHandler(mHandler);
        myappFragment.setmHandler(mHandler);




    }



/**
 * update my app counts of update and install, prompt the user to update or install
 */
private void updateMyAppUndateAndInstallApkCount() {

    // Guarded because the handler can call this before initView has looked up the tip view.
    if (tabTitleMyappTip != null) {

       // The tip is driven only by the size of the shared update list: for example 2 pending
       // updates shows it, 0 hides it with GONE so it takes no layout space.
       int total = MyApplication.tvUpdateAppList.size();
       if (total > 0) {
            tabTitleMyappTip.setVisibility(View.VISIBLE);
         }else {
            tabTitleMyappTip.setVisibility(View.GONE);

          }
    }

}
    public void showCheckNew(int fromwhere) {
        // Asks the download manager to fetch, then posts message 16 with arg1 1 to this fragment's
        // own handler, which passes the 1 to TvAssistantControl.sendRequestUpdate.
        MyApplication.apkDownloadManager.getTvApk();
        Message msg1 = Message.obtain();
        msg1.what = 16;
        msg1.arg1 = 1;
        mHandler.sendMessage(msg1);
    }
/**
 * onclick listener
 */
    @Override
    public void onClick(View v) {
        // Tab titles map to pager positions 0, 1 and 2; cursor movement and title colors are
        // applied afterwards by PageChangeListener.onPageSelected.
        switch (v.getId())
        {
            case R.id.tv_main_tab_title_recommend:
                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_main_tab_title_catagory:
                viewPager.setCurrentItem(1);
                break;

            case R.id.tv_main_tab_title_myapp:
                viewPager.setCurrentItem(2);
                break;

            default:
                break;
        }

    }
    /**
     * refresh promt image view
     */
    public void refreshPropmptImageView() {
        // Delegates to the my-app page, or does nothing if it has not been created.
        if (myappFragment != null)
            myappFragment.refreshPropmptImageView();
    }
    @Override
    public void onResume() {
        super.onResume();

        // Marks the recommend screen as current; TvManagerActivity's handler returns early unless
        // currentPage is TVUPDATE, so resuming here stops that handler from acting.
        TvApkDownloadManager.currentPage = TvApkDownloadManager.WhichPage.TVRECOMMEND;
        DebugUtil.debug(TAG,"onResume");
        // Recomputed on resume because the update list may have changed while another screen was
        // in front.
        updateMyAppUndateAndInstallApkCount();

    }

    // adapter for tv assistant view pager
    public class ViewPagerAdapter extends FragmentStatePagerAdapter{

        public ViewPagerAdapter(FragmentManager mgr) {
            super(mgr);
        }

        /**
         * Returns the instances built in initView rather than new ones; any position outside 0 to
         * 2 falls back to the recommend page.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment ;
            switch(position)
            {
                case TAB_INDEX_RECOMMEND:
                    fragment = recommendFragment;
                    break;
                case TAB_INDEX_CATAGORY:
                    fragment = categoryFragment;
                    break;
                case TAB_INDEX_MYAPP:
                    fragment = myappFragment;
                    break;
                default:
                    fragment = recommendFragment;
                    break;
            }
            return fragment;
        }

        /**
         * Keeps the fields pointing at the fragments actually shown, including pages the adapter
         * restores from saved state without calling getItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass either returns a fragment restored from saved state or obtains one
            // through getItem, so the casts below rely on each position holding its own fragment
            // type.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position)
            {
                case TAB_INDEX_RECOMMEND:
                    recommendFragment = (TVRecommendFragment) fragment;
                    // A restored instance never went through initData, so the handler is set again
                    // here; the category page takes none.
                    recommendFragment.setHandler(mHandler);
                    break;
                case TAB_INDEX_CATAGORY:
                    categoryFragment = (CategoryFragment) fragment;
                    break;
                case TAB_INDEX_MYAPP:
                    myappFragment = (MyAppFragment) fragment;
                    myappFragment.setmHandler(mHandler);
                    break;
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three TAB_INDEX constants.
            return TAB_INDEX_COUNT;
        }
    }


    // listener to switch different fragments
    public class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Sent only when the page actually changes; the handler in this file has no case for
            // this code, so it falls to default after super.handleMessage and the debug log.
            if(position != TvAssistantFragment.this.mCurrentPage && mHandler != null) {
                Message msg = Message.obtain();
                msg.what =  512;
                msg.arg1 = 8;
                mHandler.sendMessage(msg);
            }


            // Reads mCurrentPage before it is overwritten below; with 360 px tabs, moving from
            // page 0 to page 2 slides the cursor from x 0 to x 720.
            Animation transformation = new TranslateAnimation(mOffset*mCurrentPage,mOffset*position,0,0);
            if(transformation!=null){
                // Fill-after keeps the cursor at the end position, since the animation does not
                // move the view's layout position.
                transformation.setFillAfter(true);
                transformation.setDuration(100);
                curserView.startAnimation(transformation);
            }
            mCurrentPage = position;
            // The selected title gets the tv_progressbar_border color and the other two are set to
            // black.
            switch(mCurrentPage)
            {
                case TAB_INDEX_RECOMMEND:
                    tabTitleRecommend.setTextColor(getResources().getColor(R.color.tv_progressbar_border));
                    tabTitleCategory.setTextColor(getResources().getColor(R.color.black));
                    tabTitleMyapp.setTextColor(getResources().getColor(R.color.black));
                    break;
                case TAB_INDEX_CATAGORY:
                    tabTitleRecommend.setTextColor(getResources().getColor(R.color.black));
                    tabTitleCategory.setTextColor(getResources().getColor(R.color.tv_progressbar_border));
                    tabTitleMyapp.setTextColor(getResources().getColor(R.color.black));
                    break;
                case TAB_INDEX_MYAPP:
                    tabTitleRecommend.setTextColor(getResources().getColor(R.color.black));
                    tabTitleCategory.setTextColor(getResources().getColor(R.color.black));
                    tabTitleMyapp.setTextColor(getResources().getColor(R.color.tv_progressbar_border));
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
     * Messages reach a fragment through getOwner, which can return null, in which case every
     * message is dropped.
     */
    public static class TvAssistantFragmentHandler extends TvAssistantHandler<TvAssistantFragment> {

        Bundle bundle = null;

        public TvAssistantFragmentHandler(TvAssistantFragment o,String tag) {
            super(o,tag);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DebugUtil.debug(TAG,"msg.what="+msg.what);
            TvAssistantFragment mTvAssistantFragment     = getOwner();

            if(mTvAssistantFragment == null)return;

            switch (msg.what) {
                // Code 5: arg1 1 refreshes the tip and the my-app count, arg1 2 refreshes only the
                // tip, and arg1 3 only logs.
                case 5:
                    switch (msg.arg1) {
                        case 1:
                            DebugUtil.debug(TAG, "update");
                            mTvAssistantFragment.updateMyAppUndateAndInstallApkCount();
                            if (mTvAssistantFragment.myappFragment != null)
                                mTvAssistantFragment.myappFragment.updateApkCount();
                            break;
                        case 2:
                            DebugUtil.debug(TAG, "install");
                            mTvAssistantFragment.updateMyAppUndateAndInstallApkCount();
                            break;
                        case 3:
                            DebugUtil.debug(TAG, "uninstall");


                        default:
                            break;
                    }
                    break;
                // Only arg1 equal to 1 refreshes the tip; other values do nothing here.
                case 17:
                    if(msg.arg1==1)
                    {
                        mTvAssistantFragment.updateMyAppUndateAndInstallApkCount();
                    }
                    break;
                // Codes 20 and 21 differ only in the my-app call; both also refresh the recommend
                // list.
                case 20:
                    if(mTvAssistantFragment.myappFragment!=null){
                        mTvAssistantFragment.myappFragment.updateGridViewAndCount();
                    }
                    if(mTvAssistantFragment.recommendFragment!=null)
                        mTvAssistantFragment.recommendFragment.refreshListViewUI();
                    break;
                case 21:
                    if(mTvAssistantFragment.myappFragment!=null){
                        mTvAssistantFragment.myappFragment.updateGridView();
                    }
                    if(mTvAssistantFragment.recommendFragment!=null)
                        mTvAssistantFragment.recommendFragment.refreshListViewUI();
                    break;
                case 34:

                    if (mTvAssistantFragment.recommendFragment!=null)
                        mTvAssistantFragment.recommendFragment.refreshProgress();
					
                    break;
                // Passes arg1 straight through as the request argument; showCheckNew uses this
                // path with arg1 1.
                case 16:  //used for update list
                    TvAssistantControl.sendRequestUpdate(msg.arg1);
                    break;
                // Full refresh: recommend data, the tip, then the my-app count and UI, each
                // skipped if its page is null.
                case 19:
                    if(mTvAssistantFragment.recommendFragment!=null)
                        mTvAssistantFragment.recommendFragment.updateData();
                    mTvAssistantFragment.updateMyAppUndateAndInstallApkCount();

                    if(mTvAssistantFragment.myappFragment!=null){
                        mTvAssistantFragment.myappFragment.updateApkCount();
                        mTvAssistantFragment.myappFragment.RefreshUI();
                    }
                    break;
                case 32:

                    // Only arg1 1 or 3 refreshes the recommend list; any other arg1 value is
                    // ignored.
                    if(msg.arg1 == 1 || msg.arg1 == 3) {
                        if(mTvAssistantFragment.recommendFragment!=null)
                            mTvAssistantFragment.recommendFragment.refreshListViewUI();
                    }
                    break;
                case CATEGORY_APPINFO:
                    if(mTvAssistantFragment.categoryFragment!=null)
                        // category fragment update the list
                        if(msg.obj != null) {
                            // The payload must be a SparseArray; any other object, or null, is
                            // ignored.
                            if(msg.obj instanceof SparseArray<?>) {
                                mTvAssistantFragment.categoryFragment.updateAppInfo((SparseArray) msg.obj);
                            }
                        }
                        break;
                default:
                        break;
            }

        }
    }
}
