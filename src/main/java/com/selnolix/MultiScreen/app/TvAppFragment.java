/*
 * Hosts a three-page app pager (recommended, category, my apps) with clickable tab titles, a
 * sliding cursor under them, and search and download buttons. Building an instance installs the
 * shared TvApkDownloadManager in MyApplication and gives it this fragment's handler. MainHandler
 * then turns numeric messages into refresh calls on the recommended and category pages, which get
 * the same handler during initViews. Page selection moves the cursor and recolours the tab titles.
 */
package com.selnolix.MultiScreen.app;

import com.elvatro.servicejar.video.DebugUtil;
import common.AnalyticsHelper;
import com.selnolix.MultiScreen.tvAssistant.util.TvAssistantControl;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.BaseFragment;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.search.SearchActivity;

public class TvAppFragment extends BaseFragment implements View.OnClickListener {
    private static String TAG = "TvAppFragment";

    public static final int MSG_APP_INFO_REQUEST = 512;
    public static final int MSG_UPDATE_APP_INFO = 513;

    /**
     * Routes messages by what, and sometimes arg1, to the owning fragment's pages. Messages are
     * dropped when getOwner returns null.
     */
    public static class MainHandler extends TvAssistantHandler<TvAppFragment> {
        Bundle savedData = null;

        public MainHandler(TvAppFragment owner, String TAG) {
            super(owner, TAG);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DebugUtil.debug(TAG, "msg.what=" + msg.what);
            TvAppFragment main = getOwner();
            if (main == null) {
                return;
            }

            switch (msg.what) {
                case 5:
                    switch (msg.arg1) {
                        case 1:
                            DebugUtil.debug(TAG, "update");
                            break;
                        case 2:
                            DebugUtil.debug(TAG, "install");
                            break;
                        case 3:
                            DebugUtil.debug(TAG, "uninstall");
                            break;
                        default:
                            break;
                    }
                    break;
                // Forwards arg1 as the update-request type to the TV assistant.
                case 16:
                    TvAssistantControl.sendRequestUpdate(msg.arg1);
                    break;
                case 19:
                    if (main.recommendFragment != null) {
                        main.recommendFragment.updateData();
                    }
                    break;
                case 20:
                    if (main.recommendFragment != null) {
                        main.recommendFragment.refreshListViewUI(0);
                    }
                    break;
                // What values 20 and 21 are handled identically: both refresh the recommended list
                // with type 0.
                case 21:
                    if (main.recommendFragment != null) {
                        main.recommendFragment.refreshListViewUI(0);
                    }
                    break;
                case 32:
                    // Only arg1 values 1 and 3 are passed through as refresh types. Other values
                    // are ignored.
                    switch (msg.arg1) {
                        case 1:
                        case 3:
                            if (main.recommendFragment != null) {
                                main.recommendFragment.refreshListViewUI(msg.arg1);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 34:
                    if (main.recommendFragment != null) {
                        main.recommendFragment.refreshProgress();
                    }
                    break;
                case MSG_UPDATE_APP_INFO:
                    if (main.categoryFragment != null) {
                        // The category page receives the SparseArray payload, or null when obj is
                        // missing or of another type.
                        if (msg.obj != null && msg.obj instanceof SparseArray) {
                            main.categoryFragment.updateAppInfo((SparseArray) msg.obj);
                        } else {
                            main.categoryFragment.updateAppInfo(null);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Field initializers run before the constructor body, so handler is already built when the
     * constructor hands it to TvApkDownloadManager.
     */
    public final Handler handler = new MainHandler(this, TAG);

    /**
     * The order sets page indices: 0 recommended, 1 category, 2 my apps. initViews casts pages 0
     * and 1 by these positions, and TAB_TITLE_IDS must stay in the same order.
     */
    private final static Class<?>[] FRAGMENT_CLASSES = new Class[]{
            RecommendFragment.class,
            CategoryFragment.class,
            MyAppFragment.class};
    private final static int[] TAB_TITLE_IDS = new int[]{
            R.id.tab_title_recommend,
            R.id.tab_title_category,
            R.id.tab_title_myapp};
    private ViewPager viewPager;
    private View[] tabTitleViews;
    private int currentPage;
    private int pageWidth;
    private Fragment[] pageFragments;
    private ImageView cursorView;
    public RecommendFragment recommendFragment;
    public CategoryFragment categoryFragment;
    public ImageView searchButton;
    public ImageView downloadButton;

    /**
     * getPosition returns the tab's title view id, not a page index. Page switches use ordinal(),
     * which matches the array order.
     */
    public enum Tab {
        RECOMMEND(TAB_TITLE_IDS[0]),
        CATEGORY(TAB_TITLE_IDS[1]),
        MYAPP(TAB_TITLE_IDS[2]);

        private int position;

        private Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Every construction re-installs the manager and re-runs initGlobalData. It also points the
     * manager's static handler at this instance, replacing any earlier one.
     */
    public TvAppFragment() {
        MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
        TvApkDownloadManager.initGlobalData();
        TvApkDownloadManager.handler = handler;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_tab_layout, null);
        inflater.inflate(R.layout.app_tab_head_layout,
                (LinearLayout) view.findViewById(R.id.app_tab_title_bar));
        return view;
    }

    @Override
    protected void initViews(View v) {
        viewPager = (ViewPager) v.findViewById(R.id.app_tab_pager);
        cursorView = (ImageView) v.findViewById(R.id.app_tab_cursor);
        searchButton = (ImageView) v.findViewById(R.id.searching);
        downloadButton = (ImageView) v.findViewById(R.id.download);

        tabTitleViews = new View[FRAGMENT_CLASSES.length];
        pageFragments = new Fragment[FRAGMENT_CLASSES.length];
        // Only the recommended and category pages receive the shared handler; the my-apps page
        // does not.
        for (int i = 0; i < FRAGMENT_CLASSES.length; i++) {
            if (pageFragments[i] == null) {
                pageFragments[i] = Fragment.instantiate(getActivity(),
                        FRAGMENT_CLASSES[i].getName(), null);
                if (0 == i) {
                    recommendFragment = ((RecommendFragment) pageFragments[i]);
                    recommendFragment.setHandler(handler);
                }
                if (1 == i) {
                    categoryFragment = ((CategoryFragment) pageFragments[i]);
                    categoryFragment.setHandler(handler);
                }
            }
            // Tab titles are looked up in the activity because createContentView inflates the head
            // layout into this fragment's own view. They must exist before this runs.
            tabTitleViews[i] = getActivity().findViewById(TAB_TITLE_IDS[i]);
            tabTitleViews[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initListeners() {

        viewPager.addOnPageChangeListener(new PageChangeListener());
        // A limit of 2 keeps all three pages alive, so the handler's references to
        // recommendFragment and categoryFragment stay backed by created pages.
        viewPager.setOffscreenPageLimit(FRAGMENT_CLASSES.length - 1);
        searchButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        // The cursor and each tab step are 70 dp. At density 2.0 that is 140 pixels, which
        // onPageSelected uses as the slide distance per page.
        pageWidth = (int) (70 * dm.density);
        cursorView.setMinimumWidth(pageWidth);
        cursorView.setMaxWidth(pageWidth);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Starts on page 0. initViews must have run first, because viewPager and cursorView are
        // assigned there.
        viewPager.setCurrentItem(Tab.RECOMMEND.ordinal());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Tab titles switch pages. Download and search open their activities, and only the
        // download button records an analytics event.
        switch (v.getId()) {
            case R.id.tab_title_recommend:
                viewPager.setCurrentItem(Tab.RECOMMEND.ordinal());
                break;

            case R.id.tab_title_category:
                viewPager.setCurrentItem(Tab.CATEGORY.ordinal());
                break;

            case R.id.tab_title_myapp:
                viewPager.setCurrentItem(Tab.MYAPP.ordinal());
                break;

            case R.id.download:
                intent = new Intent(getActivity().getApplicationContext(), DownLoadActivity.class);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
                AnalyticsHelper.onMobclickAgentEvent(getContext(), "Appcation_App_Download_List");
                break;

            case R.id.searching:
                intent = new Intent(getActivity().getApplicationContext(), SearchActivity.class);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivity(intent);
                break;
        }
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the fragments prebuilt in initViews instead of creating new ones, so the
            // handler wiring done there holds for the pages shown.
            return pageFragments[i];
        }

        @Override
        public int getCount() {
            return pageFragments.length;
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int selectedPage) {
            DebugUtil.debug("", "selectedPage:" + selectedPage);
            // Slides the cursor from the old page's offset to the new one. Moving from page 0 to
            // page 2 with a 140-pixel step goes from 0 to 280 pixels.
            TranslateAnimation animation = new TranslateAnimation(
                    (pageWidth) * currentPage, (pageWidth) * selectedPage, 0,
                    0);
            animation.setFillAfter(true); // True:图片停在动画结束位置
            animation.setDuration(100);
            cursorView.startAnimation(animation);
            // Updated after the animation is built, so the next selection starts from this page's
            // offset.
            currentPage = selectedPage;
            // set fragment title text color for selected view
            for (int i = 0; i < tabTitleViews.length; i++) {
                // The selected index gets the selected colour, and every other title is reset to
                // the unselected colour.
                if (i == currentPage) {
                    ((TextView) tabTitleViews[i]).setTextColor(getResources()
                            .getColor(R.color.selected_app_title));
                } else {
                    ((TextView) tabTitleViews[i]).setTextColor(getResources()
                            .getColor(R.color.unselected_app_title));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
