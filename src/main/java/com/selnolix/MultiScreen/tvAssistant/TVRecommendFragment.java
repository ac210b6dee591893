/*
 * Fetches the hot-app list from the server on a background AsyncTask and shows it as a list whose
 * first row is a pager of up to three home entries. toLoadData cancels a running fetch, starts a
 * new one tagged with a request type and sets the loading text. The task parses the response into
 * AppListInfoParse and hands it back through publishProgress, where refreshUI rebuilds the rows,
 * updates the status text and ends the pull animation. The same four type codes name both the
 * request and the refresh. Category data goes to the Handler given by setHandler as message 513.
 */
package com.selnolix.MultiScreen.tvAssistant;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.tvAssistant.entity.HomepageInfo;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.tvAssistant.entity.TvListContentItem;
import com.selnolix.MultiScreen.tvAssistant.entity.TvPageViewItem;
import com.selnolix.MultiScreen.tvAssistant.util.AppListInfoParse;
import com.selnolix.MultiScreen.views.TvRecommendListView;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.URLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TVRecommendFragment extends Fragment {

    /**
     * Type codes used both for a request and for refreshUI: 0 header pull, 1 footer pull, 2 first
     * load, 3 a check for new content that shows no failure toast.
     */
    private final static int FOOTER_REFRESH_COMPLETED 	= 0x0001;
    private final static int HEADER_REFRESH_COMPLETED 	= 0x0000;
    private final static int DEFAULT_PAGE_SIZE 			= 20;
    private static final int FIRST_LOAD_COMPLETED 		= 0x0002;
    private static final int CHECK_NEW_LOAD_COMPLETED 	= 0x0003;

    private static String TAG = "TVRecommendFragment";

    /**
     * Last parsed response, set on the main thread in onProgressUpdate; while it is null initData
     * fetches, otherwise initData only ends a pending pull.
     */
    private AppListInfoParse mData;
    private Handler mHandler;

    // data related
    private int mCurrentPage 	= 1;
    /**
     * Page number and size are passed to every task as its first two parameters.
     */
    private int mPageSize 		= DEFAULT_PAGE_SIZE;
    private int mTotal		    = 0;
    /**
     * Rows handed to the adapter: a TvPageViewItem at index 0, then one TvListContentItem per app.
     */
    private List<IListItem> mItems = new ArrayList<IListItem>();

    // ui related
    private PullToRefreshView mPullToRefreshView;
    private TvRecommendAdapter mTvRecommendAdapter;
    private ListView mListView;
    private View view;
    /**
     * Kept from the last response that had a non-empty address, so a later response without one
     * reuses it.
     */
    private String mServeraddr;
    private TextView loadingTxt;

    // async task
    private AsyncTask <Integer, Object, Void> mGetHotAppListInfotAsyncTask;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugUtil.debug(TAG, "onCreateView");
        view = inflater.inflate(R.layout.tv_recomment_fragment, null);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has set view, which initView searches.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化数据
        initData(2);

        // initData(2) is a first load: the first resume fetches, while later resumes with data
        // already parsed fetch nothing and only redraw the rows.
        if (mTvRecommendAdapter != null) {
            mTvRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A fetch still running would deliver its result to a fragment no longer attached.
        if (mGetHotAppListInfotAsyncTask != null)
            mGetHotAppListInfotAsyncTask.cancel(true);
        // Lets the adapter finish its image loader before the fragment goes away.
        if (mTvRecommendAdapter != null)
            mTvRecommendAdapter.finishImageLoader();
    }

    private void initView() {
        mPullToRefreshView = (PullToRefreshView) view
                .findViewById(R.id.tv_pull_view);
        mPullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
        mPullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);

        mListView = (TvRecommendListView) view
                .findViewById(R.id.tv_recommend_list_view);

        loadingTxt = (TextView) view.findViewById(R.id.loading_txt);

        // The adapter receives mHandler's value at this point, so setHandler must run before
        // onActivityCreated for the adapter to get it.
        mTvRecommendAdapter = new TvRecommendAdapter(getActivity(), mListView, null, null, "");
        mTvRecommendAdapter.setmScrollAction(mScrollAction);
        mTvRecommendAdapter.setmHandler(mHandler);
        mListView.requestFocus();
        mListView.setAdapter(mTvRecommendAdapter);
        // The adapter also serves as the item click and scroll listener.
        mListView.setOnItemClickListener(mTvRecommendAdapter);
        mListView.setOnScrollListener(mTvRecommendAdapter);

        // 初始化下拉刷新上啦加载控件
        {
            mPullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
            mPullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
            mPullToRefreshView
                    .setOnHeaderRefreshListener(mOnHeaderRefreshListener);
            mPullToRefreshView
                    .setOnFooterRefreshListener(mOnFooterRefreshListener);
            mPullToRefreshView.setCallback(callback);
        }

        // The loading text is clickable only in the failure and empty states, where a tap retries
        // as a first load.
        loadingTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toLoadData(FIRST_LOAD_COMPLETED);

            }

        });
    }

    /**
     * 初始化数据
     */
    private void initData(int type) {
        // With no parsed data yet, fetch; otherwise close only the pull animation the type names,
        // and do nothing for types 2 and 3.
        if (mData == null) {
            toLoadData(type);
        } else {
            if (type == HEADER_REFRESH_COMPLETED) {
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if (type == FOOTER_REFRESH_COMPLETED)
                mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    void toLoadData(int type) {
        // A still-running task is cancelled, and AsyncTask skips publishProgress once cancelled,
        // so only the newest fetch updates the UI.
        if (mGetHotAppListInfotAsyncTask != null
                && mGetHotAppListInfotAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mGetHotAppListInfotAsyncTask.cancel(true);
        }
        // Arguments are page number, page size and type, read back as params[0] to params[2] in
        // doInBackground.
        mGetHotAppListInfotAsyncTask = new GetHotAppListInfotAsyncTask()
                .execute(mCurrentPage, mPageSize, type);
        // All-int arguments select the loading-text overload, not the Message one; image 1 shows
        // the loading text for a first load and hides it for any other type.
        sendMessage(512, 0, 1,
                type);
    }

    // 获取异步的最热应用列表
    class GetHotAppListInfotAsyncTask extends AsyncTask<Integer, Object, Void> {

        /**
         * 请求的类型
         */
        public Integer type;
        /**
         * Each task parses into its own fresh object, which replaces mData only when published.
         */
        AppListInfoParse dataAppList = new AppListInfoParse();

        @Override
        protected Void doInBackground(Integer... params) {
            Integer pageNum = params[0];
            Integer pageSize = params[1];
            // type is written here before publishProgress and read on the main thread in
            // onProgressUpdate.
            type = params[2];
            InputStream temp = null;
            try {
                String url = URLUtils.getHotAppListInfo(MyApplication.mPlatform);
                DebugUtil.debug(TAG, url);
                String httpData = HttpUtil.httpGetData(url);

                DebugUtil.debug(TAG, "data from HTTP:" + httpData);

                // A null body marks the result failed, so refreshUI treats it as a load failure.
                if (httpData == null) {
                    dataAppList.setSuccessful("no");
                } else {
                    // 将得到的网络数据转换成输入流
                    temp = new ByteArrayInputStream(httpData.getBytes());
                    if (temp != null) {
                        // getBytes uses the platform default charset to turn the body back into
                        // bytes for the parser.
                        dataAppList.parse(temp);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during fetch or parse also marks the result failed.
                if (dataAppList != null)
                    dataAppList.setSuccessful("no");
            } finally {
                if (temp != null) {
                    try {
                        temp.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The result is delivered through onProgressUpdate rather than onPostExecute; both run
            // on the main thread.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // mData is replaced whether the fetch succeeded or not, so after a failure initData no
            // longer fetches on later resumes.
            mData = dataAppList;
            refreshUI(type);
            // The pull animation is ended only after the rows are rebuilt.
            if (type == HEADER_REFRESH_COMPLETED) {
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if (type == FOOTER_REFRESH_COMPLETED)
                mPullToRefreshView.onFooterRefreshComplete();
        }
    }

    /**
     * Header pull with a progress bar is allowed; footer pull is disabled and no more data is
     * reported.
     */
    private PullToRefreshView.PullToRefreshViewCallback callback = new PullToRefreshView.PullToRefreshViewCallback() {

        @Override
        public boolean isHaveMoreData() {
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

        @Override
        public boolean isFooterProgressBarVisible() {
            return false;
        }

        @Override
        public boolean isHeaderProgressBarVisible() {
            return true;
        }

    };

    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            // A header pull refetches with type 0, which resets the rows to the pager alone only
            // when the server returns no apps.
            refreshData();
        }
    };

    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            loadMore();
        }
    };

    private void refreshData() {
        toLoadData(HEADER_REFRESH_COMPLETED);
    }

    private void loadMore() {
        //上拉加载数据
        toLoadData(FOOTER_REFRESH_COMPLETED);
    }

    /**
     * 刷新UI
     *
     * @param iRefreshType 0：下拉刷新 1:上啦加载 2:首次加载 3:检查是否有新内容更新
     */
    private void refreshUI(int iRefreshType) {

        // Any value other than "yes", including null, is a failure. Type 3 fails silently; a
        // failed first load offers tap-to-retry, and other types show the empty prompt only when
        // no rows exist.
        if (!"yes".equals(mData.getSuccessful())) {
            if (iRefreshType != CHECK_NEW_LOAD_COMPLETED) {
                Toast.makeText(getActivity(), getString(R.string.load_data_fail),
                        Toast.LENGTH_SHORT).show();
                if (iRefreshType == FIRST_LOAD_COMPLETED)
                    sendMessage(512, 8,
                            2, iRefreshType);
                else
                    sendMessage(512, 8,
                            3, iRefreshType);
            }
        } else {
            // 获取服务端地址
            if ((mData.getServeraddr() != null && !"".equals(mData
                    .getServeraddr()))) {
                // An empty or null address keeps the previous mServeraddr.
                mServeraddr = mData.getServeraddr();
            }

            // 获取AllAppData
            List<APPInfo> appInfos = mData.getAppInfos();
            // No apps: a first load or header pull resets the rows to just the pager and shows the
            // empty text with retry; footer and check-new keep the current rows.
            if (appInfos == null || appInfos.size() == 0) {
                if (iRefreshType == FIRST_LOAD_COMPLETED
                        || iRefreshType == HEADER_REFRESH_COMPLETED) {
                    mItems.clear();
                    //添加viewPage条目
                    mItems.add(0, new TvPageViewItem());
                    mTvRecommendAdapter.updateData(mItems, mServeraddr);
                    sendMessage(512, 8,
                            4, iRefreshType);

                } else {
                    sendMessage(512, 8,
                            3, iRefreshType);
                }
            } else {
                // Hides the status text before the rows are rebuilt.
                sendMessage(512, 8,
                        5, iRefreshType);

                // Every app becomes a row marked not installed; for example, 10 apps give 11 rows
                // once the pager row is inserted at index 0.
                List<TvListContentItem> items = new ArrayList<TvListContentItem>();

                for (int i = 0; i < appInfos.size(); i++) {
                    TvListContentItem record = new TvListContentItem();
                    record.isInstalled = false;
                    record.info = appInfos.get(i);
                    items.add(record);
                }

                //把数据保存到mItems中
                if (mItems == null)
                    mItems = new ArrayList<IListItem>();
                // Rows are replaced, not appended, for footer loads as well.
                mItems.clear();
                mItems.addAll(items);
                //添加viewPage条目
                mItems.add(0, new TvPageViewItem());
                if (mItems == null || mItems.size() == 0)
                    return;
                mTvRecommendAdapter.updateData(mItems, mServeraddr);

                // 处理viewPager Item的Data
                List<HomepageInfo> homepageInfos = mData.getHomeAppInfos();
                // Takes at most the first three home entries: 5 entries give 3, 2 give 2, and an
                // empty list gives an empty pager list.
                if (homepageInfos != null) {
                    //创建List 用来存放不超过3个homeappinfo
                    List<HomepageInfo> infos = new ArrayList<HomepageInfo>(3);
                    for (int i = 0; i < 3; i++) {
                        if (i < homepageInfos.size()) {
                            infos.add(homepageInfos.get(i));
                        } else {
                            break;
                        }
                    }
                    //更新
                    if (mTvRecommendAdapter != null) {
                        mTvRecommendAdapter.updatePageViewData(infos, mServeraddr);
                    }
                }

                //处理左侧列表应用
                SparseArray<AppListInfoParse.SortAppInfo> sortAppInfoMap = mData.getSortAppInfo();
                //如果Map存在，而且长度大于0，发送消息给宿主的Handler处理。
                if (sortAppInfoMap != null && sortAppInfoMap.size() > 0) {
                    // The sorted-category SparseArray goes to the outside Handler as the obj of
                    // message 513.
                    if (mHandler != null) {
                        sendMessage(513, sortAppInfoMap, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * get handler and return to mainUI by message
     */
    private void sendMessage(int what, Object obj, int arg1, int arg2) {
        // Does nothing until setHandler has supplied a Handler.
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj  = obj;

            mHandler.sendMessage(msg);
        }
    }

    /**
     * 根据image的取值更新加载提示文字
     */
    private void sendMessage(int what, int marginTop, int image, int type) {
        // Changes only loadingTxt and posts no message; image values other than 1 to 5 leave it
        // unchanged.
        if (image > 0) {
            switch (image) {
                case 1://1 正在加载
                    if (FIRST_LOAD_COMPLETED == type) {
                        loadingTxt.setVisibility(View.VISIBLE);
                        // Not clickable while loading, so a tap cannot start a second fetch.
                        loadingTxt.setClickable(false);
                        loadingTxt.setText(getResources().getString(
                                R.string.loading_hard));
                    } else {
                        loadingTxt.setVisibility(View.GONE);
                    }
                    break;
                case 2://2 加载失败 点击重新加载
                    loadingTxt.setVisibility(View.VISIBLE);
                    // Clickable so the listener from initView retries with a first load.
                    loadingTxt.setClickable(true);
                    loadingTxt.setText(getResources().getString(
                            R.string.load_fail_and_load));
                    break;
                case 3://3 无数据时显示空数据提示
                    // Existing rows stay visible and the text is hidden; the empty text shows only
                    // when there are no rows.
                    if (mItems == null || mItems.isEmpty()) {
                        loadingTxt.setVisibility(View.VISIBLE);
                        loadingTxt.setClickable(false);
                        loadingTxt.setText(getResources().getString(R.string.empty_data));
                    } else {
                        loadingTxt.setVisibility(View.GONE);
                    }
                    break;
                case 4: //4 数据为空 点击重新加载
                    loadingTxt.setVisibility(View.VISIBLE);
                    loadingTxt.setClickable(true);
                    loadingTxt.setText(getResources().getString(
                            R.string.load_empty));
                    break;
                case 5://5 加载完成 隐藏提示
                    loadingTxt.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 滚动状态变化时的回调，当前不做处理
     */
    private TvRecommendAdapter.ScrollAction mScrollAction = new TvRecommendAdapter.ScrollAction() {
        @Override
        public void loadDataWhenScrollStateChanged() {
        }
    };

    public void setHandler(Handler handler) {
        // Used by the posting sendMessage overload, and by the adapter only if set before
        // initView.
        this.mHandler = handler;
    }

    public void refreshListViewUI() {
        if (mTvRecommendAdapter != null) {
            mTvRecommendAdapter.notifyDataSetChanged();
        }
    }

    public void refreshProgress() {
        if (mTvRecommendAdapter != null) {
            // Forwarded to the adapter; nothing happens before initView has created it.
            mTvRecommendAdapter.refreshProgress();
        }
    }

    public void updateData() {
        // Unlike onResume, this fetches even when mData is already set, and shows the loading text
        // as a first load.
        toLoadData(FIRST_LOAD_COMPLETED);
    }

}
