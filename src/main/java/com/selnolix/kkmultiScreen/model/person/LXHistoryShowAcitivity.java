/*
 * Shows the user's viewing history as a swipeable list that mixes rows from the presenter with
 * rows stored in a local SQLite table named native_data. onCreate binds the presenter, opens the
 * database and builds the views. onResume then resets paging and asks the presenter for page 1:
 * mode 3 when logged in, mode 1 otherwise. The presenter answers through the HistoryView
 * callbacks, which append rows and merge the local ones. Rows can be deleted one at a time by
 * swiping, or all at once through a confirmation dialog; both remove matching database rows and
 * ask the presenter to delete. Tapping a row opens one of three detail screens, chosen by the
 * row's source.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.model.box.baidu.BaiduYunActivity;
import com.selnolix.kkmultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeMenuItem;
import unnamed.CollectionAdapter;
import unnamed.HistoryContract2;
import unnamed.AboutTracker;
import unnamed.HistoryPresenterBinder;
import unnamed.AnalyticsHelper;
import unnamed.HistoryDbHelper;
import unnamed.ActivityHolder;
import unnamed.SwipeMenuCreator;
import unnamed.Logger;

public class LXHistoryShowAcitivity extends BaseActivity implements HistoryContract2.HistoryView {

    /**
     * Page key passed to MobclickAgent.onPageStart in onResume and to onPageEnd in onPause.
     */
    private static final String PAGE_NAME = LXHistoryShowAcitivity.class.getCanonicalName();

    /**
     * Number of rows asked for in every getHistory call.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeMenuListView listView;
    /**
     * Working list behind the adapter; swipe positions index into it, so it must stay in step with
     * what setmList last received. showHistory reassigns it from addNativeData, so other code must
     * not keep an old reference.
     */
    private ArrayList<VideoDataOfUser> historyList;
    private CollectionAdapter adapter;
    private MicroEyeshotDataManager dataManager;
    /**
     * Set only through setPresenter; onItemDelete is the only caller that checks it for null
     * before use.
     */
    private HistoryContract2.HistoryPresenter presenter;
    private String userId;

    // 数据库
    private HistoryDbHelper dbHelper;
    private Toolbar toolbar;
    private LoadingView loadingView;

    /**
     * Total reported by the last showRemoteHistory. It stays 0 until then, so the scroll check
     * adapter.getCount() < remoteTotal is false and no further page is requested.
     */
    private int remoteTotal;
    /**
     * One-based page number; reset to 1 by onResume and by a logged-in retry, and raised only by
     * the scroll listener.
     */
    private int pageIndex = 1;
    /**
     * True while a next-page request is pending; showHistory, showFail and showNoData clear it so
     * scrolling can request again.
     */
    private boolean loadingPage;

    /**
     * Retry action of the loading view. Only the logged-in branch resets pageIndex; neither branch
     * clears historyList, so the answer is appended to the rows already held.
     */
    private final LoadingView.OnRetryListener reloadCallback = () -> {
        if (isLogin()) {
            pageIndex = 1;
            presenter.getHistory(3, pageIndex, PAGE_SIZE);
        } else {
            presenter.getHistory(1, pageIndex, PAGE_SIZE);
        }
    };

    /**
     * Both dialog buttons share this listener and tell themselves apart by which.
     */
    private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String video_name;
            String video_id;
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:// 点击确认按钮后的操作
                    Logger.i("LXHistoryShowActivity.dialogClickListener.1");
                    // The loop runs over the clone's size but reads from historyList; the two
                    // agree because the loop does not change the list. Each row is matched on name
                    // and id when it has an id, otherwise on name only.
                    if (null != historyList && historyList.size() != 0) {
                        if (historyList != null) {
                            Logger.i("LXHistoryShowActivity.mList.size() = " + historyList.size());
                            List<VideoDataOfUser> videoDataOfUserList = (List<VideoDataOfUser>) historyList.clone();
                            for (int position = 0; position < videoDataOfUserList.size(); position++) {
                                Logger.i("LXHistoryShowActivity.position = " + position);
                                video_name = historyList.get(position).getmName_video();
                                video_id = historyList.get(position).getmId_video();
                                if (video_id != null && !video_id.isEmpty()) {
                                    dbHelper.delete("native_data",
                                            "video_name = ? and video_id = ?",
                                            new String[]{video_name, video_id});
                                } else {
                                    dbHelper.delete("native_data",
                                            "video_name = ?",
                                            new String[]{video_name});
                                }
                            }
                            StringBuilder stringBuilder = new StringBuilder();
                            // Names of at most the first 10 rows, each followed by ";". For rows
                            // A, B and C this gives "A;B;C;"; with 15 rows only the first 10 are
                            // sent.
                            int deleteSize = (historyList.size() > 10) ? 10 : historyList.size();
                            for (int i = 0; i < deleteSize; i++) {
                                stringBuilder.append(historyList.get(i).getmName_video());
                                stringBuilder.append(";");
                            }
                            AboutTracker.deleteLooked(stringBuilder.toString(), LXHistoryShowAcitivity.this);
                        }
                        // The list and the adapter are emptied before delHistory is called, so the
                        // screen shows no data without waiting for the presenter's answer.
                        historyList.clear();
                        adapter.setmList(historyList);
                        showNoData();
                        toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);

                        if (isLogin()) {
                            // Delete-all passes a null id and true, whereas a single delete passes
                            // the row's id and false.
                            presenter.delHistory(2, null, true);
                        } else {
                            presenter.delHistory(1, null, true);
                        }
                    } else if (null == historyList || historyList.size() == 0) {
                        toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);
                    }
                    Logger.i("LXHistoryShowActivity.dialogClickListener.6");
                    dialog.dismiss();
                    AnalyticsHelper.onEvent(LXHistoryShowAcitivity.this.getApplicationContext(), "My_Seen", "Operate_Type",
                            getResources().getString(R.string.umeng_person_saw_delete_all));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:// 点击否定按钮后的操作
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Back finishes the activity at once and returns false instead of passing the key on.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Must run after initView because it uses adapter, and after dbHelper is created. onResume
     * runs next and clears this list again, and showHistory merges local rows back in through
     * addNativeData.
     */
    public void initData() {
        dataManager = MicroEyeshotDataManager.getInstance();
        userId = dataManager.getUserid(this);
        historyList = new ArrayList<>();
        historyList = adapter.addNativeData(historyList, dbHelper);
    }

    public void initOnClick() {

    }

    /**
     * The adapter starts with a null list and the loading view starts in LOADING; the list is
     * filled only by the history callbacks.
     */
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText(getString(R.string.history_video));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        listView = (SwipeMenuListView) findViewById(R.id.listview_lxhistory_show);
        adapter = new CollectionAdapter(this, null);
        adapter.setmFrom("HistoryShow");
        listView.setAdapter(adapter);

        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        loadingView.setmLoadCallBack(reloadCallback);
        loadingView.loadState(LoadingView.LoadState.LOADING);

        listView.setOnItemClickListener(((parent, view, position, id) -> {
            if (null != adapter && adapter.getCount() > 0) {

                VideoDataOfUser data = (VideoDataOfUser) adapter.getItem(position);

                // An empty source counts as 0. Source 6 opens BaiduYunActivity, 5 opens
                // NetVideoDetailActivity, and any other value opens VideoDetailActivity. A
                // non-empty, non-numeric source makes parseInt throw NumberFormatException.
                int source = TextUtils.isEmpty(data.getmSource()) ? 0 : Integer.parseInt(data.getmSource());
                if (6 == source) {
                    Intent baiduIntent = new Intent(LXHistoryShowAcitivity.this, BaiduYunActivity.class);
                    baiduIntent.putExtra("url", data.getmUrl_source());
                    baiduIntent.putExtra("name", data.getmName_video());
                    baiduIntent.putExtra("played_time", data.getCurrent_seek());
                    startActivity(baiduIntent);

                } else if (5 == source) {
                    Intent netIntent = new Intent(LXHistoryShowAcitivity.this, NetVideoDetailActivity.class);
                    netIntent.putExtra("url", data.getmUrl_source());
                    netIntent.putExtra("name", data.getmName_video());
                    netIntent.putExtra("played_time", data.getCurrent_seek());
                    netIntent.putExtra("play_url", data.getCurrentEpisodeUrl());
                    startActivity(netIntent);

                } else {
                    Intent intent = new Intent(this, VideoDetailActivity.class);
                    intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
                    intent.putExtra("videoID", data.getmId_video());
                    intent.putExtra("title", data.getmName_video());
                    intent.putExtra("url", data.getmUrl_source());
                    String videoType = data.getmType_video();
                    // Parsed the same way as the source: "2" gives 2, and null or "" gives 0.
                    int type = TextUtils.isEmpty(videoType) ? 0 : Integer.parseInt(videoType);
                    intent.putExtra("videoType", type);
                    intent.putExtra("format", data.getmFormat());
                    intent.putExtra("umengFrom", "saw_list");
                    intent.putExtra("firstClassfy", getString(R.string.umeng_from_saw));
                    intent.putExtra("enter_way", getString(R.string.umeng_from_saw));
                    intent.putExtra("source", source);
                    Logger.i("umeng event log from %s", LXHistoryShowAcitivity.class.getName());
                    startActivity(intent);
                }
            }
        }));

        // Builds one swipe action, a 70 dp delete button; it is index 0 in the menu click listener
        // below, which routes it to onItemDelete.
        SwipeMenuCreator creator = menu -> {
            SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
            //创建打开的样式
            //背景
            openItem.setBackground(getResources().getDrawable(R.drawable.logout_btn_bg));
            //宽度
            openItem.setWidth(dpToPx(70));
            //设置的图片
            openItem.setIcon(R.drawable.ic_delete);
            //添加到侧栏
            menu.addMenuItem(openItem);
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    onItemDelete(position);
                    break;
            }
            return true;
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (isLogin()) {
                    // Example: 20 rows shown, last visible position 19, adapter count 20,
                    // remoteTotal 45, no request pending, so page 2 is requested when scrolling
                    // stops.
                    int lastVisibleItemPosition = view.getLastVisiblePosition();
                    int visible = view.getCount();
                    // The next page is requested only when scrolling stops on the last row and the
                    // adapter still holds fewer rows than the total from the last remote answer,
                    // and no page request is still pending.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItemPosition == visible - 1 && adapter.getCount()<remoteTotal && !loadingPage) {

                        synchronized ("" + pageIndex) {
                            // The flag is set before the request so that further idle events do
                            // nothing until a callback clears it.
                            loadingPage = true;
                            pageIndex++;
                            presenter.getHistory(3, pageIndex, PAGE_SIZE);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Read fresh on each call, so a change in login state between resume and paging switches the
     * request mode.
     */
    public boolean isLogin() {
        return dataManager.getLoginOrNot();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_history_show_activity);
        // The presenter is bound and the database is opened before initView and initData, which
        // use the adapter and dbHelper.
        new HistoryPresenterBinder(this, this, new ActivityHolder(this));
        // Local history lives in the file native_history.db3, opened at version 1; every delete
        // targets its native_data table.
        dbHelper = new HistoryDbHelper(this, "native_history.db3", 1);
        initView();
        initOnClick();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * item滑动删除
     *
     * @param position
     */
    public void onItemDelete(int position) {

        // All fields are read before the row is removed, because the position no longer points to
        // it afterwards.
        boolean localVideo = historyList.get(position).isNative_data();
        String videoName = historyList.get(position).getmName_video();
        String videoId = historyList.get(position).getmId_video();
        String videoSource = historyList.get(position).getmSource();

        historyList.remove(position);

        // Only rows not flagged as native go to the presenter and AboutTracker; native rows are
        // removed from the database alone.
        if (!localVideo && null != presenter) {
            if (isLogin()) {
                presenter.delHistory(2, videoId, false);
            } else {
                presenter.delHistory(1, videoId, false);
            }
            AnalyticsHelper.onEvent(LXHistoryShowAcitivity.this.getApplicationContext(), "My_Seen", "Operate_Type",
                    getResources().getString(R.string.umeng_person_saw_delete_single));
            AboutTracker.deleteLooked(videoName, LXHistoryShowAcitivity.this);
        }
        Logger.i("LXHistoryShowActivity-----1");
        // An empty or null name skips the database delete entirely, even if the row has an id.
        if (null != videoName && !videoName.isEmpty()) {
            if (null != videoId && !videoId.isEmpty()) {
                // For source "5" the row is matched on id alone, and for other sources on name and
                // id.
                if (String.valueOf(5).equals(videoSource)) {
                    Logger.i("LXHistoryShowActivity-----3");
                    dbHelper.delete("native_data",
                            "video_id = ?",
                            new String[]{videoId});
                } else {
                    Logger.i("LXHistoryShowActivity-----4");
                    dbHelper.delete("native_data",
                            "video_name = ? and video_id = ?",
                            new String[]{videoName, videoId});
                }
            } else {
                Logger.i("LXHistoryShowActivity-----2");
                dbHelper.delete("native_data",
                        "video_name = ?",
                        new String[]{videoName});
            }
        }

        // Hands the shortened list back to the adapter so the removed row disappears from the
        // screen.
        adapter.setmList(historyList);

        // An empty list shows OWN_NO_DATA here, while delete-all goes through showNoData and shows
        // NO_DATA.
        if (historyList.size() == 0) {
            loadingView.loadState(LoadingView.LoadState.OWN_NO_DATA);
            toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The item only opens the confirmation dialog; the deleting happens in
            // dialogClickListener.
            case R.id.menu_history_delete_all:
                showTipsDialog();
                break;
        }
        // Both handled cases still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Both buttons use the same listener, so any change to their actions belongs in
     * dialogClickListener.
     */
    public void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice))
                .setMessage(getResources().getString(R.string.delete_sure));
        builder.setPositiveButton(getResources().getString(R.string.sure), dialogClickListener);
        builder.setNegativeButton(getResources().getString(R.string.regret), dialogClickListener);
        builder.create().show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Inflates only when the item is missing, so repeated prepare calls do not add the
        // delete-all entry twice.
        if (menu.findItem(R.id.menu_history_delete_all) == null) {
            getMenuInflater().inflate(R.menu.delete_all_menu, menu);
        }
        return true;
    }

    private int dpToPx(int dp) {
        // Example: 70 dp at density 2.0 gives 140 px; the cast truncates any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());

    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(PAGE_NAME);
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(PAGE_NAME);
        super.onResume();
        // Every return to the foreground starts again from page 1 with an empty list. The adapter
        // keeps showing the old rows until showHistory hands it the new ones.
        if (historyList != null && historyList.size() != 0) {
            historyList.clear();
        }
        pageIndex = 1;
        if (isLogin()) {
            presenter.getHistory(3, pageIndex, PAGE_SIZE);
        } else {
            presenter.getHistory(1, pageIndex, PAGE_SIZE);
        }
    }

    @Override
    public void setPresenter(HistoryContract2.HistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showFail() {
        // Clears the pending flag so paging can be tried again; pageIndex keeps the value it was
        // raised to.
        loadingPage = false;
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void showForbidden() {
        // Shows the tip and closes the screen.
        Toast.makeText(this, getResources().getString(R.string.cant_login_tips), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showHistory(List<VideoDataOfUser> datas) {
        loadingPage = false;
        // datas is added before the local rows are merged. A null datas makes addAll throw.
        historyList.addAll(datas);
        if (null != adapter) {
            Logger.i("LXHistoryShowActivity.mAdapterIsNotNull");
            // historyList takes whatever list addNativeData returns, so the field may now point to
            // a different list object.
            historyList = adapter.addNativeData(historyList, dbHelper);
            adapter.setmList(historyList);
            toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(true);
        }

        // Checked after the merge, so local rows alone keep the screen out of the no-data state.
        if (historyList.isEmpty()) {
            showNoData();
        } else {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }
    }

    @Override
    public void showNoData() {
        loadingPage = false;
        // Also hides delete-all, so it cannot be offered while nothing is listed.
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
        toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);
    }

    @Override
    public void showRemoteHistory(List<VideoDataOfUser> datas, int total) {
        // remoteTotal is set after showHistory, so the new total first matters at the next
        // scroll-stop check.
        showHistory(datas);
        remoteTotal = total;
    }
}
