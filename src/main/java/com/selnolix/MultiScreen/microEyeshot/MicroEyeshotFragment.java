/*
 * Hosts four child fragments in a ViewPager, with a row of clickable tab headers and a sliding
 * cursor image beneath them. initView finds the pager, the cursor and the headers, and creates one
 * fragment per entry of clazzes. initEvent and initData read those fields, so initView has to run
 * first. A header click moves the pager through onClick, and every page change reaches
 * PageChangeListener, which logs an analytics event, slides the cursor and recolours the headers.
 * clazzes and tabHeadViewId are parallel arrays indexed by page position.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.utils.UMengEventControl;
import com.elvatro.servicejar.video.DebugUtil;

/** 
* @ClassName: MicroEyeshotFragment 
* @Description: 微视根页面
*/
public class MicroEyeshotFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;// 页卡内容

    private ImageView cursorView;// 动画图片

    /**
     * Width of one tab in pixels, set in initData; the cursor's x position under page n is mOffset
     * * n.
     */
    private int mOffset;// 动画图片偏移量

    /**
     * Page the cursor currently sits under; it starts at 0 and is updated after each cursor
     * animation, so the next animation starts from there.
     */
    private int mCurrentPage;// 当前页卡编号

    /**
     * Each constant stores the header view id found at its own index in tabHeadViewId; getPosition
     * returns that id, while onClick uses ordinal() as the page index.
     */
    public enum Tab {
        PERSON(tabHeadViewId[0]), RECOMMEND(tabHeadViewId[1]), FOCUS(tabHeadViewId[2]), DISCOVER(tabHeadViewId[3]);
        private int id;

        Tab(int id) {
            this.id = id;
        }

        public int getPosition() {
            return id;
        }
    }

    /**
     * The order here fixes the page order: index 0 is the person page, 1 recommend, 2 hot and 3
     * discover, matching tabHeadViewId and the case labels in onPageSelected.
     */
    private static Class<?>[] clazzes = { LXPersonCenterFragment.class, RecommendFragment.class,
            HotFragment.class, DiscoverFragment.class };

    private static int[] tabHeadViewId = { R.id.tab_title_person, R.id.tab_title_recommend, R.id.tab_title_hot,
            R.id.tab_title_discover };

    private View[] tabHeadView;

    private Fragment[] fragments;

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int selectedPage) {
            DebugUtil.debug("", "selectedPage:" + selectedPage);
            switch (selectedPage) {
            case 0:// 个人中心
                UMengEventControl.onMobclickAgentEvent(getActivity(), UMengEventControl.MICROEYESHOT_MY_PAGE);
                break;
            case 1:// 精选
                UMengEventControl.onMobclickAgentEvent(getActivity(), UMengEventControl.MICROEYESHOT_SELECTION_PAGE);
                break;
            case 2:// 热点
                UMengEventControl.onMobclickAgentEvent(getActivity(), UMengEventControl.MICROEYESHOT_HOT_PAGE);
                break;
            case 3:// 发现
                UMengEventControl.onMobclickAgentEvent(getActivity(), UMengEventControl.MICROEYESHOT_DISCOVER_PAGE);
                break;
            default:
                break;
            }

            // Slides from the old page's x to the new one's: with mOffset 270, a move from page 1
            // to page 3 goes from 270 to 810 px. setFillAfter keeps the image at the end point,
            // because the view itself is never moved.
            Animation animation = new TranslateAnimation(mOffset * mCurrentPage, mOffset * selectedPage, 0, 0);
            animation.setFillAfter(true);
            animation.setDuration(100);
            cursorView.startAnimation(animation);
            // Updated only after the animation is built, since the start x above reads the old
            // page.
            mCurrentPage = selectedPage;

            // Each header is cast to TextView, so every id in tabHeadViewId must name a TextView.
            for (int i = 0; i < tabHeadView.length; i++) {
                // 当前页签高亮,其余页签恢复黑色
                if (i == mCurrentPage) {
                    ((TextView) tabHeadView[i]).setTextColor(getResources()
                            .getColor(R.color.tv_progressbar_border));
                } else {
                    ((TextView) tabHeadView[i]).setTextColor(getResources().getColor(
                            android.R.color.black));
                }
            }
        }

    }

    @Override
    protected View instanceLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the header layout is then inflated into the tab_title_bar
        // container so that it becomes part of the returned view.
        View view = inflater.inflate(R.layout.microeyeshot_tab_layout, null);
        LinearLayout headLL = (LinearLayout) view.findViewById(R.id.tab_title_bar);
        inflater.inflate(R.layout.microeyeshot_tab_head_layout, headLL);
        return view;
    }

    @Override
    public void initView(View view) {
        // Find view by id.
        viewPager = (ViewPager) view.findViewById(R.id.mes_tab_pager);
        cursorView = (ImageView) view.findViewById(R.id.mes_tab_cursor);

        tabHeadView = new View[clazzes.length];
        fragments = new Fragment[clazzes.length];

        for (int i = 0; i < clazzes.length; i++) {
            if (fragments[i] == null) {
                fragments[i] = instantiate(getActivity(), clazzes[i].getName(), null);
            }
            // Headers are looked up in the activity's view hierarchy, not in the fragment's view.
            tabHeadView[i] = getActivity().findViewById(tabHeadViewId[i]);
            tabHeadView[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tab_title_person:
            viewPager.setCurrentItem(Tab.PERSON.ordinal());
            break;
        case R.id.tab_title_recommend:
            viewPager.setCurrentItem(Tab.RECOMMEND.ordinal());
            break;
        case R.id.tab_title_hot:
            viewPager.setCurrentItem(Tab.FOCUS.ordinal());
            break;
        case R.id.tab_title_discover:
            viewPager.setCurrentItem(Tab.DISCOVER.ordinal());
            break;
        default:
            break;
        }
    }

    @Override
    public void initEvent() {
        // 为viewPager设置监听
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // A limit of 3 with four pages keeps every child fragment alive while the user pages
        // between them.
        viewPager.setOffscreenPageLimit(clazzes.length - 1);
    }

    @Override
    public void initData() {
        // 初始化游标动画
        int windowWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕的宽度
        // For example, a 1080 px wide screen divided by 4 pages gives 270 px, used both as the
        // cursor width and as its step per page.
        int courseWidth = windowWidth / clazzes.length;// 游标需要移动的宽度
        mOffset = courseWidth;
        cursorView.setMinimumWidth(courseWidth);// 设置游标的宽度
        cursorView.setMaxWidth(courseWidth);

        // The child fragment manager makes the pages belong to this fragment; the adapter hands
        // out the fragments already created in initView.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Opens on the recommend page at index 1 rather than on page 0.
        viewPager.setCurrentItem(Tab.RECOMMEND.ordinal());// 初始为推荐页
    }

    /**
    * 页卡适配器
    */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance for the position, so getItem never creates a fragment
            // itself.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

    }
}
