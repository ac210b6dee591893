/*
 * Shows the user's watch history in a swipeable list and lets them open, delete one, or delete all
 * entries. Every resume clears the list and asks the presenter for page 1: mode 3 when logged in,
 * mode 1 otherwise. The presenter answers through showHistory or showRemoteHistory, which append
 * rows, merge in locally stored rows through the adapter and the SQLite helper, and refresh the
 * list. Scrolling to the end while logged in requests further pages until the row count reaches
 * remoteTotal. In onCreate, initView must run before initData, because initData uses the adapter
 * that initView creates.
 */
package com.selnolix.MultiScreen.model.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.data.entity.video.VideoDataOfUser;
import com.selnolix.kkmultiScreen.model.box.baidu.BaiduYunActivity;
import com.selnolix.MultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.MultiScreen.model.video.VideoDetailActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.HistoryAdapter2;
import unnamed.HistoryContract;
import unnamed.HistoryDbHelper;
import unnamed.HistoryPresenterBinder;
import unnamed.Logger;
import unnamed.RemoteModeReporter;
import unnamed.ActivityViewHelper;
import unnamed.k2;
import unnamed.l2;

public class LXHistoryShowAcitivity extends BaseActivity implements HistoryContract.View2 {

    /**
     * Page key passed to MobclickAgent in onResume and onPause, so page timing brackets the time
     * the screen is visible.
     */
    public static final String pageName = LXHistoryShowAcitivity.class.getCanonicalName();

    /**
     * Total row count last reported by showRemoteHistory; it stays 0 until a remote result
     * arrives, so scrolling requests no extra page before then.
     */
    public int remoteTotal;
    public static final int PAGE_SIZE = 20;

    /**
     * One-based page index sent with each history request; onResume and the logged-in retry reset
     * it to 1, and the scroll listener increments it.
     */
    public int page = 1;
    /**
     * Set before a next-page request and cleared by showHistory, showNoData and showFail, so one
     * request is in flight at a time from the scroll listener.
     */
    private boolean loadingPage;
    public HistoryContract.Presenter presenter;

    public Toolbar toolbar;
    public SwipeMenuListView listView;
    public LoadingView loadingView;
    public MicroEyeshotDataManager dataManager;
    public String userId;
    public HistoryAdapter2 adapter;
    public ArrayList<VideoDataOfUser> videoList;
    public HistoryDbHelper dbHelper;

    /**
     * Retry handler for the loading view: logged-in users restart from page 1 in mode 3, while
     * logged-out users re-request the current page in mode 1.
     */
    public final LoadingView.RetryListener loadCallback = () -> {
        if (isLogin()) {
            page = 1;
            presenter.getHistory(3, page, PAGE_SIZE);
        } else {
            presenter.getHistory(1, page, PAGE_SIZE);
        }
    };

    /**
     * Depends on initView having created the adapter and on onCreate having created dbHelper
     * first, since addNativeData receives both the list and the helper.
     */
    public void initData() {
        dataManager = MicroEyeshotDataManager.getInstance();
        userId = dataManager.getUserid(this);
        videoList = new ArrayList<>();
        // The returned list replaces the field, so later appends in showHistory and removals in
        // onItemDelete act on the merged list.
        videoList = adapter.addNativeData(videoList, dbHelper);
    }

    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView) findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.history_video));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        listView = (SwipeMenuListView) findViewById(R.id.listview_lxhistory_show);
        // Starts with no list; setmList fills it once data arrives.
        adapter = new HistoryAdapter2(this,null);
        adapter.setmFrom("HistoryShow");
        listView.setAdapter(adapter);
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        loadingView.setmLoadCallBack(loadCallback);
        loadingView.loadState(LoadingView.LoadState.LOADING);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores clicks while the adapter is missing or empty, so getItem is never asked for
            // a row that does not exist.
            if (adapter == null || adapter.getCount() <= 0) return;
            VideoDataOfUser entity = (VideoDataOfUser) adapter.getItem(position);
            // An empty source counts as 0, which sends the item to the generic video detail branch
            // below.
            int source = TextUtils.isEmpty(entity.getmSource()) ? 0 : Integer.parseInt(entity.getmSource());

            // Source 6 opens BaiduYunActivity and source 5 opens NetVideoDetailActivity; both
            // receive the URL, name and saved seek position, and source 5 also receives the
            // current episode URL.
            if (6 == source) {//百度
                Intent baiduIntent = new Intent(LXHistoryShowAcitivity.this, BaiduYunActivity.class);
                baiduIntent.putExtra("url", entity.getmUrl_source());
                baiduIntent.putExtra("name", entity.getmName_video());
                baiduIntent.putExtra("played_time", entity.getCurrent_seek());
                startActivity(baiduIntent);
            } else if (5 == source) {//网络视频
                Intent netVideoIntent = new Intent(LXHistoryShowAcitivity.this, NetVideoDetailActivity.class);
                netVideoIntent.putExtra("url", entity.getmUrl_source());
                netVideoIntent.putExtra("name", entity.getmName_video());
                netVideoIntent.putExtra("played_time", entity.getCurrent_seek());
                netVideoIntent.putExtra("play_url", entity.getCurrentEpisodeUrl());
                startActivity(netVideoIntent);
            } else {
                // Every other source opens the detail page by action and video id, with the video
                // type parsed like the source (empty counts as 0) and analytics origin tags for
                // the history list.
                Intent intent1 = new Intent(LXHistoryShowAcitivity.this, VideoDetailActivity.class);
                intent1.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
                intent1.putExtra("videoID", entity.getmId_video());
                intent1.putExtra("title", entity.getmName_video());
                intent1.putExtra("url", entity.getmUrl_source());
                String strType = entity.getmType_video();
                int type = TextUtils.isEmpty(strType) ? 0 : Integer.parseInt(strType);
                intent1.putExtra("videoType", type);
                intent1.putExtra("format", entity.getmFormat());
                intent1.putExtra("umengFrom", "saw_list");
                intent1.putExtra("firstClassfy", getString(R.string.umeng_from_saw));
                intent1.putExtra("enter_way", getString(R.string.umeng_from_saw));
                String strSource = entity.getmSource();
                intent1.putExtra("source", TextUtils.isEmpty(strSource) ? 0 : Integer.parseInt(strSource));
                Logger.i("umeng event log from %s", LXHistoryShowAcitivity.class.getName());
                startActivity(intent1);
            }
        });


        // Builds one delete button per swiped row, 70 dp wide, so menu index 0 is always delete.
        k2 creator = menu -> {
            l2 deleteItem = new l2(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(getResources().getDrawable(
                    R.drawable.logout_btn_bg));
            // set item width
            deleteItem.setWidth(dipToPx(70));
            // set a icon
            deleteItem.setIcon(R.drawable.ic_delete);
            // add to menu
            menu.addMenuItem(deleteItem);
        };

        listView.setMenuCreator(creator);
        // Index 0 is the only menu item the creator adds, and it maps to onItemDelete for the
        // swiped position.
        listView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0: // delete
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
        // Pagination: only logged-in users page. On settling with the last row visible, it asks
        // for the next page if fewer rows are shown than remoteTotal. Example: total 45 with 20
        // rows requests page 2; at 40 rows it requests page 3; at 45 it stops.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!isLogin()) return;
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                        if (adapter.getCount() < remoteTotal && !loadingPage) {
                            synchronized ("" + page) {
                                loadingPage = true;
                                page++;
                                presenter.getHistory(3, page, PAGE_SIZE);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });

    }


    public boolean isLogin() {
        return dataManager.getLoginOrNot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_history_show_activity);
        // Wires this view to its presenter; the presenter reaches this class through setPresenter.
        new HistoryPresenterBinder(this, this, new ActivityViewHelper(this));
        // Local history database file, version 1, which backs the native rows and the deletes
        // below.
        dbHelper = new HistoryDbHelper(this, "native_history.db3", 1);
        initView();
        initOnClick();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void initOnClick() {

    }

    /**
     * Reads every field it needs before removing the row, because the position becomes invalid
     * after removal. Only non-native rows are deleted remotely and reported to analytics: mode 2
     * when logged in, mode 1 otherwise. Any row with a non-empty name is also removed from the
     * local table.
     */
    public void onItemDelete(int position) {

        boolean isNativeData = videoList.get(position).isNative_data();
        String name = videoList.get(position).getmName_video();
        String videoId = videoList.get(position).getmId_video();
        String source = videoList.get(position).getmSource();
        videoList.remove(position);
        if (!isNativeData && presenter != null) {
            if (isLogin()) {
                presenter.delHistory(2, videoId, false);
            } else {
                presenter.delHistory(1, videoId, false);
            }
            Analytics.onEvent(getApplicationContext(), "My_Seen", "Operate_Type", getResources().getString(R.string.umeng_person_saw_delete_single));
            RemoteModeReporter.deleteLooked(name, this);
        }
        Logger.i("LXHistoryShowActivity-----1");
        // Local delete key: source "5" matches by video_id alone, other rows with an id match by
        // name and id, and rows without an id match by name. A row with an empty or null name
        // deletes nothing locally.
        if (name != null && !name.isEmpty()) {
            if (videoId != null && !videoId.isEmpty()) {
                if (String.valueOf(5).equals(source)) {
                    Logger.i("LXHistoryShowActivity-----3");
                    dbHelper.delete("native_data", "video_id = ?", new String[]{videoId});
                } else {
                    Logger.i("LXHistoryShowActivity-----4");
                    dbHelper.delete("native_data", "video_name = ? and video_id = ?", new String[]{name, videoId});
                }
            } else {
                Logger.i("LXHistoryShowActivity-----2");
                dbHelper.delete("native_data", "video_name = ?", new String[]{name});
            }
        }
        adapter.setmList(videoList);
        // Once the last row is gone, shows the own-no-data state and hides delete-all.
        if (videoList.size() == 0) {
            loadingView.loadState(LoadingView.LoadState.OWN_NO_DATA);
            toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key finishes the activity and returns false instead of passing the event to
            // the default handler.
            case KeyEvent.KEYCODE_BACK: {
                finish();
                return false;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_history_delete_all:
                showTipsDialog();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        // Both the delete-all and home cases still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // onPrepareOptionsMenu runs each time the menu is shown, so the check inflates the
        // delete-all menu only once.
        if (menu.findItem(R.id.menu_history_delete_all) == null) {
            getMenuInflater().inflate(R.menu.delete_all_menu, menu);
        }
        return true;
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart(pageName);
        super.onResume();

        // Clearing is needed because showHistory appends. Without it a resume would show every row
        // twice. Paging restarts at page 1.
        if (videoList != null && videoList.size() != 0) {
            videoList.clear();
        }
        // A resume always restarts paging, so a list reloaded after returning from a detail page
        // begins at page 1 again.
        page = 1;
        if (isLogin()) {
            presenter.getHistory(3, page, PAGE_SIZE);
        } else {
            presenter.getHistory(1, page, PAGE_SIZE);
        }

    }

    @Override
    public void showFail() {
        // Clears the paging guard so a later scroll or retry can request again.
        loadingPage = false;
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    @Override
    public void showForbidden() {
        // The presenter rejected access: shows a login notice and closes the screen.
        Toast.makeText(this, getResources().getString(R.string.cant_login_tips), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void showHistory(List<VideoDataOfUser> videoList) {
        loadingPage = false;
        this.videoList.addAll(videoList);
        if (adapter != null) {
            Logger.i("LXHistoryShowActivity.mAdapterIsNotNull");
            this.videoList = adapter.addNativeData(this.videoList, dbHelper);
            adapter.setmList(this.videoList);
            toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(true);
        }
        if (this.videoList.isEmpty()) {
            showNoData();
        } else {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
        }

    }

    @Override
    public void showNoData() {
        loadingPage = false;
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
        toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);
    }

    @Override
    public void showRemoteHistory(List<VideoDataOfUser> videoList,int total) {
        showHistory(videoList);
        remoteTotal = total;
    }

    /**
     * Both buttons share dialogListener, which tells them apart by the button code.
     */
    public void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice)).setMessage(getResources().getString(R.string.delete_sure));
        builder.setPositiveButton(getResources().getString(R.string.sure), dialogListener);
        builder.setNegativeButton(getResources().getString(R.string.regret), dialogListener);
        builder.create().show();
    }

    @Override
    public void setPresenter(HistoryContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Converts density-independent pixels to pixels with the current display metrics; for example,
     * 70 dp at density 2.0 gives 140 px.
     */
    private int dipToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * The positive button deletes every listed row from the local table, reports up to ten names,
     * clears the list, and asks the presenter to delete all history with a null id and the all
     * flag set: mode 2 when logged in, mode 1 otherwise. If the list is already empty it only
     * hides delete-all. The analytics event fires on any positive click.
     */
    public DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    Logger.i("LXHistoryShowActivity.dialogClickListener.1");
                    if (videoList != null && videoList.size() != 0) {
                        if (videoList != null) {
                            Logger.i("LXHistoryShowActivity.mList.size() = " + videoList.size());
                            // The loop bound comes from a snapshot taken before the deletes; the
                            // list is not changed inside the loop, so both sizes match.
                            ArrayList<VideoDataOfUser> copy = (ArrayList<VideoDataOfUser>) videoList.clone();
                            for (int position = 0; position < copy.size(); position++) {
                                Logger.i("LXHistoryShowActivity.position = " + position);
                                String videoName = videoList.get(position).getmName_video();
                                String videoId = videoList.get(position).getmId_video();
                                if (videoId == null || videoId.isEmpty()) {
                                    dbHelper.delete("native_data", "video_name = ?", new String[]{videoName});
                                } else {
                                    dbHelper.delete("native_data", "video_name = ? and video_id = ?", new String[]{videoName, videoId});
                                }
                            }

                            StringBuilder contents = new StringBuilder();
                            // Caps the report at ten names joined with semicolons; with three rows
                            // A, B and C the content is "A;B;C;".
                            int deleteCount = 10 > videoList.size() ? videoList.size()
                                    : 10;
                            for (int i = 0; i < deleteCount; i++) {
                                contents.append(videoList.get(i).getmName_video());
                                contents.append(";");
                            }
                            RemoteModeReporter.deleteLooked(contents.toString(), LXHistoryShowAcitivity.this);
                        }
                        // Clearing happens after the name report, because the report reads from
                        // this list.
                        videoList.clear();
                        adapter.setmList(videoList);
                        showNoData();
                        toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);
                        if (isLogin()) {
                            presenter.delHistory(2, null,true);
                        } else {
                            presenter.delHistory(1, null, true);
                        }
                    } else {
                        toolbar.getMenu().findItem(R.id.menu_history_delete_all).setVisible(false);
                    }
                    Logger.i("LXHistoryShowActivity.dialogClickListener.6");
                    dialog.dismiss();
                    Analytics.onEvent(getApplicationContext(), "My_Seen", "Operate_Type", getResources().getString(R.string.umeng_person_saw_delete_all));
                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }

        }
    };
}
