/*
 * Shows a paged list of recommended apps fetched over HTTP, split into an installed section and a
 * not-installed section, each headed by a title row. Pulling down reloads everything loaded so far
 * as one enlarged first page, and pulling up fetches the next default-size page and merges in only
 * ids not already listed. A handler registered on the application moves items between the sections
 * when packages are added or removed, and drops apps taken offline. checkNew reports whether any
 * not-installed app is still flagged new in a static map backed by preferences, and about once a
 * day starts a silent fetch that setMap records and showCheckNew later applies to the list.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.entity.APPInfo;
import com.selnolix.MultiScreen.entity.AppList;
import com.selnolix.MultiScreen.entity.IListItem;
import com.selnolix.MultiScreen.entity.ListContentItem;
import com.selnolix.MultiScreen.entity.ListTitleItem;
import com.selnolix.MultiScreen.ui.adapter.RecommendListAdapter;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.PullToRefreshView;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.HttpUtil;
import com.selnolix.MultiScreen.util.LoadingLayUtil;
import unnamed.PreferenceStore;
import com.selnolix.MultiScreen.util.URLUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends Fragment {
    private static final String TAG = "RecommendFragment";
    /**
     * Kinds of request, passed as the third GetDataTask parameter and handed back to refreshUI to
     * pick the completion behaviour; they are separate from the handler message codes below.
     */
    private static final int HEADER_REFRESH_COMPLETED = 0;
    private static final int FOOTER_REFRESH_COMPLETED = 1;
    private static final int FIRST_LOAD_COMPLETED = 2;

    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Message codes handled by mHandler; msg.obj carries a package name for add and remove, and an
     * app id for offline.
     */
    public static final int APP_ADD = 3;
    public static final int APP_REMOVE = 4;
    public static final int APP_OFFLINE = 5;
    /**
     * mApp.mAppList is only used through containsKey on a package name, to tell whether an app is
     * installed.
     */
    private MyApplication mApp = MyApplication.instance;
    private ListView mListView;
    private PullToRefreshView mPullToRefreshView;
    private RecommendListAdapter mAdapter;
    private LoadingLayUtil loadingLayUtil;

    /**
     * Together with mPageSize, describes the last request; after a header refresh the size can
     * span several pages, e.g. page 3 of size 10 becomes page 1 of size 30.
     */
    private int mCurrentPage = 1;
    private int mPageSize = 10;
    private String mServerAddr;
    /**
     * Total reported by the server; more data exists while mCurrentPage * mPageSize is below it.
     */
    private int mTotal;
    /**
     * Last response delivered by GetDataTask; each request start replaces it with an empty AppList
     * until the task reports back.
     */
    private AppList mData;
    private AsyncTask<?, ?, ?> mAsyncTask;
    /**
     * Flattened rows for the adapter: installed title, installed items, not-installed title,
     * not-installed items, with a section left out when it is empty.
     */
    private List<IListItem> mItems = new ArrayList<IListItem>();
    private static final int CHECK_NEW_LOAD_COMPLETED = 3;
    /**
     * Set when a check-new fetch finishes and cleared by showCheckNew once the result has been
     * shown.
     */
    private boolean isNeedToRefresh = false;
    private List<ListContentItem> mNoInstalledApps;
    private List<ListContentItem> mInstalledApps;
    /**
     * Published in onCreate as the application's mRecommendFragmentHandler, so package events from
     * elsewhere are handled on the thread that created this fragment.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APP_ADD:
                    String packName = (String) msg.obj;
                    // Moves the first not-installed item with a matching package name to the end
                    // of the installed list; unknown packages are ignored.
                    if (mNoInstalledApps != null && mNoInstalledApps.size() != 0) {
                        for (int i = 0; i < mNoInstalledApps.size(); i++) {
                            ListContentItem item = mNoInstalledApps.get(i);
                            APPInfo appInfo = mNoInstalledApps.get(i).info;
                            if (packName.equals(appInfo.getPackageName())) {
                                if (mInstalledApps == null) {
                                    mInstalledApps = new ArrayList<ListContentItem>();
                                }
                                mNoInstalledApps.remove(i);
                                item.isInstalled = true;
                                mInstalledApps.add(item);
                                refreshList();
                                // Returning right after remove(i) keeps the loop from carrying on
                                // over indices that have just shifted.
                                return;
                            }
                        }
                    }
                    break;
                case APP_REMOVE:
                    String packName1 = (String) msg.obj;
                    // Mirror of APP_ADD: the matching installed item goes back to the end of the
                    // not-installed list.
                    if (mInstalledApps != null && mInstalledApps.size() != 0) {
                        for (int i = 0; i < mInstalledApps.size(); i++) {
                            ListContentItem item = mInstalledApps.get(i);
                            APPInfo appInfo1 = mInstalledApps.get(i).info;
                            if (packName1.equals(appInfo1.getPackageName())) {
                                if (mNoInstalledApps == null) {
                                    mNoInstalledApps = new ArrayList<ListContentItem>();
                                }
                                mInstalledApps.remove(i);
                                item.isInstalled = false;
                                mNoInstalledApps.add(item);
                                refreshList();
                                return;
                            }
                        }
                    }
                    break;
                // Offline apps are matched by id and only removed from the not-installed list;
                // installed items stay.
                case APP_OFFLINE:
                    String appId = (String) msg.obj;
                    if (mNoInstalledApps != null) {
                        boolean result = false;
                        for (ListContentItem listContentItem : mNoInstalledApps) {
                            APPInfo info = listContentItem.info;
                            if (appId.equals(info.getId())) {
                                mNoInstalledApps.remove(listContentItem);
                                result = true;
                                // Leaving the for-each right after the removal keeps its iterator
                                // from being advanced over a modified list.
                                break;
                            }
                        }
                        if (result) {
                            refreshList();
                        }
                    }
            }
        }
    };

    /**
     * Rebuilds the rows from the two current lists without fetching; titles need getString, so
     * they are added only while the fragment is attached. If both lists are empty the adapter
     * keeps whatever it showed before.
     */
    private void refreshList() {
        if (mItems == null) {
            mItems = new ArrayList<IListItem>();
        }
        mItems.clear();
        if (mInstalledApps != null && mInstalledApps.size() != 0) {
            if (isAdded()) {
                ListTitleItem installedTitle = new ListTitleItem(getString(R.string.installed_app));
                mItems.add(installedTitle);
            }
            mItems.addAll(mInstalledApps);
        }
        if (mNoInstalledApps != null && mNoInstalledApps.size() != 0) {
            if (isAdded()) {
                ListTitleItem noInstallTilte = new ListTitleItem(getString(R.string.no_installed_app));
                mItems.add(noInstallTilte);
            }
            mItems.addAll(mNoInstalledApps);
        }
        if (null != mItems && 0 != mItems.size())
            mAdapter.updateDate(mItems, mServerAddr);
    }

    public DrawerLayout mLayout;
    public View mView;

    /**
     * Stores the drawer and a view; mView is replaced with the inflated layout when onCreateView
     * runs afterwards.
     */
    public void setDrawerLayout(DrawerLayout layout, View view) {
        mLayout = layout;
        mView = view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its lists, paging state and running task across configuration
        // changes, so onCreate and onDestroy run once per instance.
        setRetainInstance(true);
        DebugUtil.debug(TAG, "onCreate:");
        // Lets package add, remove and offline events reach mHandler.
        MyApplication.instance.mRecommendFragmentHandler = mHandler;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugUtil.debug(TAG, "onResume:");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so later events no longer reach this destroyed instance.
        MyApplication.instance.mRecommendFragmentHandler = null;
        DebugUtil.debug(TAG, "onDestroy:");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.recommend_fragment, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DebugUtil.debug(TAG, "onActivityCreated:");
        // initView must come first, since initDate uses loadingLayUtil, which initView creates.
        initView();
        initDate();
    }

    private void initView() {
        // Views are found through the activity, which works here because onActivityCreated runs
        // after onCreateView has returned the layout.
        mListView = (ListView) getActivity().findViewById(R.id.app_list);
        mPullToRefreshView = (PullToRefreshView) getActivity().findViewById(R.id.pull_list);
        mPullToRefreshView.setHeaderViewBackgroundColor(Color.WHITE);
        mPullToRefreshView.setFooterViewBackgroundColor(Color.WHITE);
        // The adapter starts with no rows and an empty server address, and also serves as the
        // list's scroll listener.
        mAdapter = new RecommendListAdapter(getActivity(), null, "");
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(mAdapter);
        mPullToRefreshView.setOnHeaderRefreshListener(mOnHeaderRefreshListener);
        mPullToRefreshView.setOnFooterRefreshListener(mOnFooterRefreshListener);
        mPullToRefreshView.setCallback(callback);
        loadingLayUtil = new LoadingLayUtil(getActivity(), R.id.recommend_loading_lay);
        loadingLayUtil.setViewVisible(256);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Section title rows do nothing when clicked.
                if (!(mAdapter.getItem(position) instanceof ListContentItem)) {
                    return;
                }
                ListContentItem listContentItem = (ListContentItem) mAdapter.getItem(position);
                // Opening an app clears its new flag both in the shared map and in preferences, so
                // checkNew no longer counts it.
                isNewMap.put(listContentItem.info.getId(), false);
                PreferenceStore.saveIsNew(getActivity(), listContentItem.info.getId(), false);
                DebugUtil.debug(TAG, "app_type" + listContentItem.info.getType());
                // Installed app: when a device is connected and the business code check rejects
                // the app type, a toast is shown and nothing opens; a RemoteException is only
                // logged and the app opens anyway.
                if (listContentItem.isInstalled) {
                    try {
                        if (MyApplication.multiService != null
                                && MyApplication.multiService.isDevConnect()
                                && MyApplication.instance.businessCode != null
                                && !MyApplication.instance.businessCode
                                        .checkBusinessCode(listContentItem.info.getType())) {
                            Toast.makeText(getActivity(), getString(R.string.no_support),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    mAdapter.openApp(listContentItem.info.getPackageName());
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("app_name", listContentItem.info.getName());
                    ((BaseActionBarActivity) getActivity()).onMobclickAgentEvent("recommend_open",
                            map);
                } else {
                    // Not-installed app: opens the detail screen with the app's fields as extras,
                    // then hides the info button on the clicked row.
                    Intent intent = new Intent(getActivity(), RecommendDetailActivity.class);
                    intent.putExtra("type", listContentItem.info.getType());
                    intent.putExtra("app_id", listContentItem.info.getId());
                    intent.putExtra("app_name", listContentItem.info.getName());
                    intent.putExtra("app_download_count", listContentItem.info.getDownLoadCount());
                    intent.putExtra("app_icon_url", listContentItem.info.getIconUrl());
                    startActivity(intent);
                    View infoBtn = view.findViewById(R.id.app_list_info_btn);
                    infoBtn.setVisibility(View.GONE);
                }
            }
        });
        loadingLayUtil.setOnReloadListener(new LoadingLayUtil.OnReloadListener() {

            @Override
            public void OnReload() {
                // Retry after a failed first load repeats it with the current page and size.
                initDate();
            }
        });
    }

    /**
     * First load: cancels a running task, reloads the new-flags from preferences and fetches the
     * current page, showing the loading layout with its image and text.
     */
    private void initDate() {
        mData = new AppList();
        // Cancelling matters because publishProgress does not invoke onProgressUpdate for a
        // cancelled task, so a stale response cannot overwrite the new request's result.
        if (mAsyncTask != null && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mAsyncTask.cancel(true);
        }
        isNewMap = PreferenceStore.getAllIsNew(getActivity());
        mAsyncTask = new GetDataTask().execute(mCurrentPage, mPageSize, FIRST_LOAD_COMPLETED);
        loadingLayUtil.showImageAndTxt();
        loadingLayUtil.show();
    }

    private void refreshData() {
        // Reload everything loaded so far as a single first page
        mPageSize *= mCurrentPage;
        // E.g. page 3 of size 10 becomes page 1 of size 30, so the refresh returns all 30 items
        // already shown.
        mCurrentPage = 1;
        mData = new AppList();
        if (mAsyncTask != null && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mAsyncTask.cancel(true);
        }

        mAsyncTask = new GetDataTask().execute(mCurrentPage, mPageSize, HEADER_REFRESH_COMPLETED);

        loadingLayUtil.hideImageAndTxt();
        loadingLayUtil.show();
    }

    private void loadMore() {
        // Stops when everything is loaded, e.g. page 2 of size 10 with a total of 20 gives 20 >=
        // 20, and the footer is released without a request.
        if (mCurrentPage * mPageSize >= mTotal) {
            mPullToRefreshView.onFooterRefreshComplete();
            return;
        }
        // Translate a possibly enlarged page back into default-size pages
        mCurrentPage = mCurrentPage * (mPageSize / DEFAULT_PAGE_SIZE) + 1;
        mPageSize = DEFAULT_PAGE_SIZE;
        mData = new AppList();
        if (mAsyncTask != null && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new GetDataTask().execute(mCurrentPage, mPageSize, FOOTER_REFRESH_COMPLETED);

        loadingLayUtil.hideImageAndTxt();
        loadingLayUtil.show();
    }

    /**
     * Applies mData to the lists according to the request type; nothing happens once the fragment
     * is detached.
     */
    private void refreshUI(int type) {
        if (!isAdded()) {
            return;
        }
        if (!("yes".equals(mData.getSuccessful()))) {
            // Check-new failures stay silent; others show a toast, then a first load shows the
            // retry state and other loads just hide the loading layout.
            if (type != CHECK_NEW_LOAD_COMPLETED) {
                Toast.makeText(getActivity(), getString(R.string.load_data_fail),
                        Toast.LENGTH_SHORT).show();
                if (type == FIRST_LOAD_COMPLETED)
                    loadingLayUtil.loadFail();
                else {
                    loadingLayUtil.hide();
                    // A failed page fetch steps the page back by one, e.g. 4 back to 3, so
                    // mCurrentPage * mPageSize again matches what is shown and the next pull
                    // retries the same page.
                    if (type == FOOTER_REFRESH_COMPLETED)
                        mCurrentPage--;
                }
            }

            return;
        }

        mTotal = Integer.parseInt(mData.getTotal());
        // An empty or missing server address in the response keeps the previous one.
        if (mData.getServeraddr() != null && !"".equals(mData.getServeraddr())) {
            mServerAddr = mData.getServeraddr();
        }
        List<APPInfo> appInfos = mData.getAppInfos();


        if (appInfos == null || appInfos.size() == 0) {
            // An empty result on a full reload clears both sections and shows the no-data state;
            // an empty later page leaves the list as it was.
            if (type == FIRST_LOAD_COMPLETED || type == HEADER_REFRESH_COMPLETED) {
                mInstalledApps = null;
                mNoInstalledApps = null;
                mItems.clear();
                mAdapter.updateDate(mItems, mServerAddr);
                loadingLayUtil.withoutData();
            } else
                loadingLayUtil.hide();
            return;
        }
        DebugUtil.debug(TAG, "resfreshUI");
        loadingLayUtil.loadSuccess();

        List<ListContentItem> installedApps = new ArrayList<ListContentItem>();
        List<ListContentItem> noInstalledApps = new ArrayList<ListContentItem>();

        // Each app is classified by whether its package name is in mApp.mAppList; when that map is
        // null every app counts as not installed.
        for (int i = 0; i < appInfos.size(); i++) {

            ListContentItem item = new ListContentItem();
            if (mApp.mAppList != null && mApp.mAppList.containsKey(appInfos.get(i).getPackageName())) {
                item.info = appInfos.get(i);
                item.isInstalled = true;
                installedApps.add(item);
            } else {
                item.info = appInfos.get(i);
                item.isInstalled = false;
                noInstalledApps.add(item);
            }
        }
        if (mItems == null) {
            mItems = new ArrayList<IListItem>();
        }
        mItems.clear();
        // Page 1 replaces the installed list; later pages append only items whose id is not
        // already present, comparing each new item against every existing one.
        if (mCurrentPage == 1) {
            mInstalledApps = installedApps;
        } else {
            // An empty page leaves the existing installed list untouched.
            if (installedApps == null || installedApps.size() == 0)
                ;
            else if (mInstalledApps != null) {
                List<ListContentItem> temps = new ArrayList<ListContentItem>();
                for (int i = 0; i < installedApps.size(); i++) {
                    for (int j = 0; j < mInstalledApps.size(); j++) {
                        if (mInstalledApps.get(j).info.getId().equals(installedApps.get(i).info.getId())) {
                            temps.add(installedApps.get(i));
                            break;
                        }
                    }
                }
                // Drops the duplicates collected above, so an app returned again after the
                // server's ordering shifted is not listed twice.
                installedApps.removeAll(temps);
                mInstalledApps.addAll(installedApps);
            } else {
                mInstalledApps = installedApps;
            }
        }
        if (mCurrentPage == 1) {
            mNoInstalledApps = noInstalledApps;
        } else {
            // Same merge rule for the not-installed list.
            if (noInstalledApps == null || noInstalledApps.size() == 0)
                ;
            else if (mNoInstalledApps != null) {
                List<ListContentItem> temps = new ArrayList<ListContentItem>();
                for (int i = 0; i < noInstalledApps.size(); i++) {
                    for (int j = 0; j < mNoInstalledApps.size(); j++) {
                        if (mNoInstalledApps.get(j).info.getId().equals(noInstalledApps.get(i).info.getId())) {
                            temps.add(noInstalledApps.get(i));
                            break;
                        }
                    }
                }
                noInstalledApps.removeAll(temps);
                mNoInstalledApps.addAll(noInstalledApps);
            } else {
                mNoInstalledApps = noInstalledApps;
            }
        }
        // Titles are added without an isAdded check here because the method returned early when
        // the fragment was detached.
        if (mInstalledApps != null && mInstalledApps.size() != 0) {
            ListTitleItem installedTitle = new ListTitleItem(getString(R.string.installed_app));
            mItems.add(installedTitle);
            mItems.addAll(mInstalledApps);
        }
        if (mNoInstalledApps != null && mNoInstalledApps.size() != 0) {
            ListTitleItem noInstallTilte = new ListTitleItem(getString(R.string.no_installed_app));
            mItems.add(noInstallTilte);
            mItems.addAll(mNoInstalledApps);
        }

        // As in refreshList, an empty row list leaves the adapter unchanged.
        if (null != mItems && 0 != mItems.size())
            mAdapter.updateDate(mItems, mServerAddr);
    }

    /**
     * Parameters are page, page size and request type; the fetch and parse run in the background,
     * and the result is delivered through publishProgress rather than onPostExecute.
     */
    private class GetDataTask extends AsyncTask<Integer, Object, Void> {
        public Integer type;
        AppList dataAppList = new AppList();

        @Override
        protected Void doInBackground(Integer... params) {
            Integer currentPage = params[0];
            Integer pageSize = params[1];
            // Kept in a field so onProgressUpdate, on the main thread, knows which request this
            // was.
            type = params[2];

            InputStream is = null;
            try {
                String urlInfo = URLUtils.getRecommendAppListInfo(currentPage.toString(),
                        pageSize.toString());
                DebugUtil.debug(TAG, urlInfo);
                String dataInfoString = HttpUtil.httpGetData(urlInfo);
                DebugUtil.debug(TAG, "data from HTTP:" + dataInfoString);
                // No response body is recorded as a failed load, the same as an exception.
                if (dataInfoString == null) {
                    dataAppList.setSuccessful("no");
                } else {
                    is = new ByteArrayInputStream(dataInfoString.getBytes());
                    if (is != null) {
                        dataAppList.parse(is);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while building the URL, fetching or parsing marks the response as
                // failed, so refreshUI and setMap treat it as unsuccessful.
                if (dataAppList != null) {
                    dataAppList.setSuccessful("no");
                }
            } finally {
                if (is != null)
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            // Moves the result to the main thread via onProgressUpdate.
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // Check-new results replace mData too, but only update the new-flags and raise
            // isNeedToRefresh; the list is redrawn later by showCheckNew.
            mData = dataAppList;
            if (type == CHECK_NEW_LOAD_COMPLETED) {
                isNeedToRefresh = true;
                setMap();
                return;
            }
            refreshUI(type);
            // Ends the pull gesture that started this request, after the list has been updated.
            if (type == HEADER_REFRESH_COMPLETED) {
                mPullToRefreshView.onHeaderRefreshComplete();
            } else if (type == FOOTER_REFRESH_COMPLETED) {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }
    }

    private PullToRefreshView.OnHeaderRefreshListener mOnHeaderRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            refreshData();
        }
    };

    private PullToRefreshView.OnFooterRefreshListener mOnFooterRefreshListener = new PullToRefreshView.OnFooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            loadMore();
        }
    };
    /**
     * Tells the pull view when no further page can be loaded, using the same test as loadMore.
     */
    private PullToRefreshView.PullToRefreshViewCallback callback = new PullToRefreshView.PullToRefreshViewCallback() {

        @Override
        public boolean isHaveMoreData() {
            if (mCurrentPage * mPageSize >= mTotal) {
                return false;
            } else
                return true;
        }

        @Override
        public boolean isEnableHeaderPull() {
            return true;
        }

        @Override
        public boolean isEnableFooterPull() {
            return true;
        }

        @Override
        public boolean isCanRefresh() {
            return true;
        }

        @Override
        public boolean isFooterProgressBarVisible() {
            return true;
        }

        @Override
        public boolean isHeaderProgressBarVisible() {
            return true;
        }
    };
    /**
     * Records per app id whether the app is still marked as new (true = new).
     */
    public static Map<String, Boolean> isNewMap;

    /**
     * After a successful response, marks every id not yet known as new and stores it; ids already
     * known keep their stored flag, so opened apps stay cleared.
     */
    public void setMap() {
        if (isNewMap == null) {
            // Falls back to an empty map when preferences return none, so the loop below can
            // always write to it.
            isNewMap = PreferenceStore.getAllIsNew(MyApplication.instance.getApplicationContext());
            if (isNewMap == null) {
                isNewMap = new HashMap<String, Boolean>();
            }
        }
        if ((mData == null) || !("yes".equals(mData.getSuccessful())))
            return;
        List<APPInfo> list = mData.getAppInfos();

        if (list == null || list.isEmpty())
            return;

        for (APPInfo appInfo : list) {
            String id = appInfo.getId();
            if (!isNewMap.containsKey(id)) {
                isNewMap.put(id, true);
                PreferenceStore.saveIsNew(MyApplication.instance.getApplicationContext(), id, true);
            }
        }
    }

    /**
     * Returns true when some not-installed app still has its new flag set, and may start the daily
     * background check.
     */
    public boolean checkNew(MainActivity activity) {

        boolean result = false;
        // If preferences return no map, both scans are skipped and the result stays false.
        if (isNewMap == null) {
            isNewMap = PreferenceStore.getAllIsNew(activity);
        }
        if (isNewMap != null) {
            if (mNoInstalledApps != null) {
                for (int i = 0; i < mNoInstalledApps.size(); i++) {
                    String id = mNoInstalledApps.get(i).info.getId();
                    // An id seen for the first time is stored as new but does not count in this
                    // call, e.g. a freshly listed app makes this call return false and the next
                    // one true.
                    if (isNewMap.containsKey(id)) {
                        if (isNewMap.get(id)) {
                            result = true;
                            break;
                        }
                    } else {
                        isNewMap.put(id, true);
                        PreferenceStore.saveIsNew(activity, id, true);
                    }
                }
            }
            // Falls back to the raw response, checking apps whose package is not installed, in
            // case they are not in the not-installed list yet.
            if (!result) {
                if (mData == null)
                    ;
                else {
                    List<APPInfo> list = mData.getAppInfos();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            APPInfo appInfo = list.get(i);
                            // With no installed-package map every app is skipped, so this fallback
                            // never reports true.
                            if (mApp.mAppList == null
                                    || mApp.mAppList.containsKey(appInfo.getPackageName())) {
                                continue;
                            }

                            String id = list.get(i).getId();
                            if (isNewMap.containsKey(id)) {
                                if (isNewMap.get(id)) {
                                    result = true;
                                    break;
                                }
                            } else {
                                isNewMap.put(id, true);
                                PreferenceStore.saveIsNew(activity, id, true);
                                continue;
                            }
                        }
                    }
                }
            }
        }
        long currant = System.currentTimeMillis();
        // Runs once the activity's lastTime is at least a day old; lastTime advances even when a
        // running task causes the fetch to be skipped, so the next try waits another day.
        if (currant - activity.lastTime >= ONE_DAY) {
            activity.lastTime = currant;
            if (mAsyncTask != null
                    && mAsyncTask.getStatus() == AsyncTask.Status.RUNNING)
                ;
            else {
                mData = new AppList();
                // Same reshaping as refreshData, so the check fetches everything already shown as
                // a single page.
                mPageSize *= mCurrentPage;
                mCurrentPage = 1;
                mAsyncTask = new GetDataTask().execute(mCurrentPage, mPageSize,
                        CHECK_NEW_LOAD_COMPLETED);
            }
        }
        return result;
    }
    /**
     * 24 hours in milliseconds: 24 * 60 * 60 * 1000.
     */
    private final static long ONE_DAY = 86400000;
    /**
     * Applies a finished check-new result; with CHECK_NEW_LOAD_COMPLETED a failed response shows
     * no toast, and while mCurrentPage is still 1 the lists are rebuilt from the fetched data
     * instead of merged.
     */
    public void showCheckNew() {
        if (isNeedToRefresh) {
            refreshUI(CHECK_NEW_LOAD_COMPLETED);
            isNeedToRefresh = false;
        }
    }

}
