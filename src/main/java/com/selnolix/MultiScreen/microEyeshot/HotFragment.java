/*
 * Builds the "hot" screen: a list of at most six videos and a five-column grid of at most ten
 * people, each from its own XML request. onLoadData writes today's date into the header label,
 * cancels pending requests and always requests videos. It requests people only on a fresh
 * (DEFAULT) load, so a header pull refreshes just the videos. The flags isLoadVideo and
 * isLoadPeople record whether each part last loaded. The loading view switches to SUCCESS only
 * when both are true, and loadData fetches again while either is false. Footer pulls are disabled,
 * and page start and end are reported to MobclickAgent in onResume and onPause.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.adapter.HaveSawPersonAdapter;
import com.selnolix.MultiScreen.microEyeshot.adapter.HotVideoAdapter;
import com.selnolix.MultiScreen.microEyeshot.data.HotPeopleXmlParser;
import com.selnolix.MultiScreen.microEyeshot.data.HotVideoXmlParser;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.MultiScreen.microEyeshot.tool.AsyncHttpFactory;
import com.selnolix.MultiScreen.microEyeshot.utils.Constants;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.microEyeshot.utils.MicroVideoURLUtils;
import com.selnolix.MultiScreen.util.NetStateUtils;
import com.selnolix.MultiScreen.microEyeshot.views.ScrollableListView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 热门：视频列表与热门人物
 *
 */
public class HotFragment extends BaseFragment {
    private static String TAG = "HotFragment";
    private ScrollableListView mListView;
    private AsyncHttpFactory mAsyncHttpFactory = null;//异步加载http请求
    private PullToRefreshView mPullToRefreshView;
    private HotVideoAdapter mVideoAdapter;
    private HaveSawPersonAdapter mPersonAdapter;
    private GridView mGridView;
    private TextView updateTime;
    protected LoadingView loadingView;
    /**
     * Set from the people parser's success flag and cleared on request failure; read by both
     * handlers and by loadData.
     */
    private boolean isLoadPeople = false;
    /**
     * Set from the video parser's success flag and cleared on request failure; the SUCCESS state
     * needs this and isLoadPeople together.
     */
    private boolean isLoadVideo = false;
    /**
     * Chosen by onReload or onRefresh before onLoadData; it decides whether people are requested
     * and which pull indicator loadCompleteDo closes.
     */
    public Constants.PullState currentState = Constants.PullState.DEFAULT;

    @Override
    protected View instanceLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.microeyeshot_hot_fragment_layout, null);
    }

    @Override
    protected void initView(View parent) {
        mPullToRefreshView = (PullToRefreshView) parent.findViewById(R.id.selnolix_refresh_view);
        mListView = (ScrollableListView) parent.findViewById(R.id.selnolix_list_view);
        //listview不可滚动
        mListView.setScrollable(false);
        mListView.setDividerHeight(20);
        mGridView = (GridView) parent.findViewById(R.id.selnolix_grid_view);
        //内容固定5个
        mGridView.setNumColumns(5);
        mGridView.setVerticalSpacing(15);
        loadingView = (LoadingView) parent.findViewById(R.id.selnolix_loading_view);
        updateTime = (TextView) parent.findViewById(R.id.label_time);
    }

    @Override
    protected void initEvent() {
        mVideoAdapter = new HotVideoAdapter(getActivity(), null);
        mListView.setAdapter(mVideoAdapter);
        mListView.setOnItemClickListener(mVideoAdapter);
        mListView.setOnScrollListener(mVideoAdapter);
        mPersonAdapter = new HaveSawPersonAdapter(getActivity(), null);
        // The cell width below comes from the physical screen width in pixels.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;  //获取屏幕宽度
        int cellWidth = 80;
        // Screens under 720 px keep 80; wider ones split the width minus 20 dp per column across 5
        // cells, e.g. 1080 px at density 3 gives (int)(1080 - 300) / 5 = 156.
        if (screenWidth >= 720) {
            cellWidth = (int) (screenWidth - 20 * 5 * outMetrics.density) / 5;
        }
        // cellWidth is passed for both size arguments.
        mPersonAdapter.setViewSize(true, cellWidth, cellWidth);
        mGridView.setAdapter(mPersonAdapter);
        mGridView.setOnItemClickListener(mPersonAdapter);
        mGridView.setOnScrollListener(mPersonAdapter);
        // Wires retry, header pull and footer pull into onReload, onRefresh and onLoadMore.
        loadingView.setmLoadCallBack(loadCallback);
        mPullToRefreshView.setCallback(refreshViewCallback);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
    }

    @Override
    protected void initData() {
        mAsyncHttpFactory = AsyncHttpFactory.getAsyncHttpFactory(getActivity(), null,
                AsyncHttpFactory.HttpRequestType.GET);
    }

    /*重新加载数据*/
    private final LoadingView.LoadCallBack loadCallback = new LoadingView.LoadCallBack() {
        @Override
        public void onRetry() {
            onReload();
        }
    };

    /*下拉刷新*/
    private final PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            onRefresh();
        }
    };

    /*上拉加载*/
    private final PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            onLoadMore();
        }
    };

    protected void onReload() {//点击重新加载
        currentState = Constants.PullState.DEFAULT;
        onLoadData();
    }

    protected void onRefresh() {
        currentState = Constants.PullState.PULL_HEADER;
        onLoadData();
    }

    /**
     * Left empty, since refreshViewCallback disables footer pulls.
     */
    protected void onLoadMore() {
    }

    @Override
    protected void loadData() {
        // Fetches again if either part hasn't loaded; the DEFAULT state makes onLoadData request
        // both videos and people.
        if (!isLoadVideo || !isLoadPeople) {
            currentState = Constants.PullState.DEFAULT;
            super.loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
    }

    @Override
    public void onLoadData() {
        // The label shows the device's date at request time, in yyyy-MM-dd form with the dashes
        // changed to dots, filled into the update_when string.
        String dateString = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
        updateTime.setText(String.format(getActivity().getString(R.string.update_when), dateString.replaceAll("-", ".")));
        if (NetStateUtils.getAPNType(getActivity()) != NetStateUtils.NetState.NONE) {
            // Only a fresh load covers the screen with the loading view; a header pull keeps the
            // current content visible.
            if (currentState == Constants.PullState.DEFAULT) {
                //显示加载中
                loadingView.loadState(LoadingView.LoadState.LOADING);
            }
            // Cancellation happens before both requests are sent, so it clears earlier calls but
            // not the two issued just below, which then run side by side.
            mAsyncHttpFactory.getAsyncHttpClient().cancelAllRequests(true);
            String url = MicroVideoURLUtils.hotvideo();//微视霸首页视频请求
            mAsyncHttpFactory.execute(url, hotVideoHandler);
            // A header pull skips this, so the people grid keeps its earlier content and
            // isLoadPeople keeps its earlier value.
            if (currentState == Constants.PullState.DEFAULT) {
                String url2 = MicroVideoURLUtils.gethotusersUrl();//热门人物请求
                mAsyncHttpFactory.execute(url2, hotPeopleHandler);
            }
        } else {
            loadingView.loadState(LoadingView.LoadState.NETDISCONN);
            // Still closes an open pull indicator when there's no network.
            loadCompleteDo();
        }
    }

    private void loadCompleteDo() {
        if (currentState == Constants.PullState.PULL_FOOTER) {
            mPullToRefreshView.onFooterRefreshComplete();
        } else if (currentState == Constants.PullState.PULL_HEADER) {
            mPullToRefreshView.onHeaderRefreshComplete();
        }
    }

    /*微视霸首页视频网络请求监听*/
    private ResponseHandlerInterface hotVideoHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            DebugUtil.debug(TAG, "response == null ? " + (response == null));
            if (response != null) {
                HotVideoXmlParser mHotVideoXmlParser = new HotVideoXmlParser();
                try {
                    mHotVideoXmlParser.parse(new ByteArrayInputStream(response));
                    List mHotVideoList = mHotVideoXmlParser.getmHotVideoList();
                    // An empty result leaves the adapter's earlier items in place, yet still
                    // counts as loaded if the parser reports success.
                    if (mHotVideoList != null && !mHotVideoList.isEmpty()) {
                        /*加载数据，最多6个*/
                        mVideoAdapter.setList(mHotVideoList.size() > 6 ? mHotVideoList.subList(0, 6) : mHotVideoList);
                    }
                } catch (Exception e) {
                    mHotVideoXmlParser.setSuccessful(false);
                    e.printStackTrace();
                }
                // Follows the parser's own success flag; a thrown exception forces it to false
                // first.
                isLoadVideo = mHotVideoXmlParser.isSuccessful();
                if (isLoadVideo) {
                    // Whichever of the two handlers finishes second finds both flags true and
                    // shows SUCCESS; the first one leaves the loading view as it is.
                    if (isLoadPeople && isLoadVideo) {
                        loadingView.loadState(LoadingView.LoadState.SUCCESS);
                    }
                } else if (currentState == Constants.PullState.DEFAULT) {
                    loadDataError();
                }
            } else if (currentState == Constants.PullState.DEFAULT) {
                loadDataError();
            }
            // Called on every success path, so a header pull's indicator always closes.
            loadCompleteDo();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] errorResponse, Throwable e) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
            // Clearing the flag makes the next loadData fetch again.
            isLoadVideo = false;
            if (currentState == Constants.PullState.DEFAULT) {
                loadDataError();
            }
            loadCompleteDo();
        }

        @Override
        public void onRetry(int retryNo) {
        }
    };

    /*微视霸首页热门人物网络请求监听*/
    private ResponseHandlerInterface hotPeopleHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            DebugUtil.debug(TAG, "response == null ? " + (response == null));
            if (response != null) {
                HotPeopleXmlParser mHotPeropleXmlParser = new HotPeopleXmlParser();
                try {
                    mHotPeropleXmlParser.parse(new ByteArrayInputStream(response));
                    List<Person> mHotPeopleList = mHotPeropleXmlParser.getPeople();
                    if (mHotPeopleList != null && !mHotPeopleList.isEmpty()) {
                        List<Person> people = new ArrayList<Person>();
                        // More than nine people: the first nine plus one extra "more" entry, so 15
                        // people give 10 cells; exactly nine show all nine with no extra entry.
                        if (mHotPeopleList.size() > 9) {//超过9个，则添加更多
                            people.addAll(mHotPeopleList.subList(0, 9));
                            Person mPerson = new Person();
                            // The extra entry carries the "more" string as its userid and a null
                            // user name.
                            mPerson.setUserid(getActivity().getString(R.string.more));
                            mPerson.setUserName(null);
                            people.add(mPerson);
                        } else {
                            people.addAll(mHotPeopleList);
                        }
                        mPersonAdapter.setList(people);
                    }
                } catch (Exception e) {
                    mHotPeropleXmlParser.setSuccessful(false);
                    e.printStackTrace();
                }
                // People are requested only on a fresh load, so unlike the video handler this one
                // shows FAIL in every state and never closes a pull indicator.
                isLoadPeople = mHotPeropleXmlParser.isSuccessful();
                if (isLoadPeople) {
                    if (isLoadPeople && isLoadVideo) {
                        loadingView.loadState(LoadingView.LoadState.SUCCESS);
                    }
                } else {
                    loadDataError();
                }
            } else {
                loadDataError();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] errorResponse, Throwable e) {
            DebugUtil.error(TAG, "errorResponse == null ? " + (errorResponse == null));
            isLoadPeople = false;
            loadDataError();
        }

        @Override
        public void onRetry(int retryNo) {
        }
    };

    /**
     * 加载数据失败，显示重试按钮
     */
    public void loadDataError() {
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    /**
     * Only header pulls are enabled; footer pulls are off and no further data is ever reported.
     */
    private PullToRefreshView.PullToRefreshViewCallback refreshViewCallback = new PullToRefreshView.PullToRefreshViewCallback() {

        @Override
        public boolean isHeaderProgressBarVisible() {
            return true;
        }

        @Override
        public boolean isHaveMoreData() {
            return false;
        }

        @Override
        public boolean isFooterProgressBarVisible() {
            return false;
        }

        @Override
        public boolean isEnableHeaderPull() {
            return true;
        }

        @Override
        public boolean isEnableFooterPull() {
            return false;
        }

        @Override
        public boolean isCanRefresh() {
            return true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG, so each visit to the page is timed
        // from resume to pause.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
