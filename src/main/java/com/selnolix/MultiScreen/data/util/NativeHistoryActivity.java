/*
 * Shows the locally stored watch history from a database helper in a swipeable list. Tapping a row
 * opens a detail or player screen chosen by the row's source, and rows can be deleted one at a
 * time by swipe or all at once through a confirmation dialog. onCreate builds the views and the
 * adapter first, then initData takes historyItems from the adapter's getmList, and deletes change
 * the database and that list together before the adapter is reloaded. The loading view follows
 * ListEvent messages from EventBus, and when the user is logged in, scrolling to the end asks
 * historyCallback for the next page.
 */
package com.selnolix.MultiScreen.data.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.microEyeshot.utils.LoadingView;
import com.selnolix.MultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.model.box.baidu.BaiduYunActivity;
import com.selnolix.MultiScreen.microEyeshot.LXHistoryShowAcitivity;
import com.selnolix.MultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.MultiScreen.model.video.VideoDetailActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import unnamed.HistoryDbHelper;
import unnamed.VideoRecord;
import unnamed.Logger;
import unnamed.HistoryContract;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import unnamed.HistoryListAdapter;
import unnamed.Analytics;
import unnamed.ListEvent;

public class NativeHistoryActivity extends BaseActivity {

    /**
     * Rows requested per page when scrolling to the end loads more history.
     */
    public static final int PAGE_SIZE = 20;
    public static final String TAG = LXHistoryShowAcitivity.class.getCanonicalName();

    public MicroEyeshotDataManager dataManager;

    public Toolbar toolbar;
    public SwipeMenuListView listView;

    /**
     * page starts at 1 and is incremented before each further request, so the first fetch
     * triggered by scrolling asks for page 2.
     */
    public int page = 1, totalCount;
    public HistoryListAdapter historyAdapter;
    public HistoryContract.Presenter historyCallback;
    public RelativeLayout deleteAllLayout;
    /**
     * Taken from the adapter in initData. onItemDelete indexes it by list position, so it has to
     * stay in the same order as the adapter's rows.
     */
    public ArrayList<VideoRecord> historyItems;
    public LoadingView loadingView;
    public HistoryDbHelper dbHelper;


    /**
     * Must run after initView, because historyAdapter is created there. The fresh ArrayList is
     * replaced right away by the adapter's list.
     */
    public void initData() {
        dataManager = MicroEyeshotDataManager.getInstance();
        historyItems = new ArrayList<VideoRecord>();
        historyItems = (ArrayList) historyAdapter.getmList();
    }

    public void initView() {
        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        // Opens the native history database at version 1; onDestroy closes it.
        dbHelper = new HistoryDbHelper(NativeHistoryActivity.this, "native_history.db3", 1);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getString(R.string.saw));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        listView = (SwipeMenuListView) findViewById(R.id.listview_lxhistory_show);
        deleteAllLayout = (RelativeLayout) findViewById(R.id.history_delete_all);

        deleteAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTipsDialog();
            }
        });
        // Created with no list and then handed dbHelper through setmList, so its rows come from
        // the database rather than from the constructor.
        historyAdapter = new HistoryListAdapter(this,
                null);
        historyAdapter.setmFrom("HistoryShow");

        historyAdapter.setmList(dbHelper);
        listView.setAdapter(historyAdapter);

        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores taps that arrive while the adapter is missing or empty.
            if (historyAdapter == null || historyAdapter.getCount() <= 0) {
                return;
            }

            final VideoRecord record = (VideoRecord) historyAdapter
                    .getItem(position);

            Logger.i("NativeHistoryActivity---getSource :"+record.getSource());
            Logger.i("NativeHistoryActivity---getVideo_name :"+record.getVideo_name());
            Logger.i("NativeHistoryActivity---getSource_url :"+record.getSource_url());

            // The source code picks the target screen. Source 6 opens BaiduYunActivity, source 5
            // opens NetVideoDetailActivity with the play url as well, and any other value opens
            // VideoDetailActivity with the video id and analytics extras.
            if (6 == Integer.valueOf(record.getSource())) {
                Intent intent = new Intent(NativeHistoryActivity.this, BaiduYunActivity.class);
                intent.putExtra("url", record.getSource_url());
                intent.putExtra("name", record.getVideo_name());
                intent.putExtra("played_time", record.getPlay_time());
                startActivity(intent);
            }else if(5 == Integer.valueOf(record.getSource())){
                Intent intent = new Intent(NativeHistoryActivity.this, NetVideoDetailActivity.class);
                intent.putExtra("url", record.getSource_url());
                intent.putExtra("name", record.getVideo_name());
                intent.putExtra("played_time", record.getPlay_time());
                intent.putExtra("play_url", record.getPlay_url());
                startActivity(intent);
            }else {
                Intent intent = new Intent(this, VideoDetailActivity.class);
                intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");

                intent.putExtra("videoID", record.getVideo_id());
                intent.putExtra("title", record.getVideo_name());
                intent.putExtra("url", record.getSource_url());
                String video_type = record.getVideo_type();
                // A null or empty type becomes 0; otherwise the text is parsed, so "2" gives 2.
                intent.putExtra("videoType", TextUtils.isEmpty(
                        video_type) ? 0 : Integer.parseInt(video_type));
                intent.putExtra("format", "");
                //添加用户行为埋点
                intent.putExtra("umengFrom", "saw_list");
                intent.putExtra("firstClassfy", getString(R.string.umeng_from_saw));
                intent.putExtra("enter_way",getString(R.string.umeng_from_saw));
                Logger.i("umeng event log from %s",
                        NativeHistoryActivity.class.getName());

                startActivity(intent);
            }


        });
        // Every row gets one delete item 70 dp wide, so index 0 in the menu click listener is
        // always that item.
        SwipeMenuCreator creator = menu -> {
             SwipeMenuItem delItem = new SwipeMenuItem(
                    getApplicationContext());
            delItem.setBackground(getResources().getDrawable(R.drawable.logout_btn_bg));
            delItem.setWidth(dpToPx(70));
            delItem.setIcon(R.drawable.ic_delete);
            menu.addMenuItem(delItem);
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

                // Loads more only when the user is logged in, scrolling has stopped, the last row
                // is visible and the adapter holds fewer rows than totalCount.
                if (isLogin() && scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1 &&
                        NativeHistoryActivity.this.historyAdapter.getCount() < totalCount) {
                    synchronized (page + "") {
                        NativeHistoryActivity.this.page++;
                        historyCallback.getHistory(3, page, PAGE_SIZE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {

            }
        });
    }

    /**
     * Reads the login state from the MicroEyeshotDataManager singleton that initData stores in
     * dataManager.
     */
    public boolean isLogin() {
        return dataManager.getLoginOrNot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_history_show_activity);
        // Stays registered for the activity's lifetime; onDestroy unregisters so that no events
        // reach a destroyed activity.
        EventBus.getDefault().register(this);
        Logger.i("NativeHistoryActivity");
        // initView must come before initData, which reads the adapter that initView creates.
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    /**
     * Chooses the delete condition from the tapped row. With a video id, source 5 matches on the
     * id alone and other sources match on title and id; with no id, it matches on the title. A row
     * with a null or empty title deletes nothing from the database but is still removed from the
     * list.
     */
    public void onItemDelete(int position) {
        String tmpTitle = historyItems.get(position).getVideo_name();
        String vID = historyItems.get(position).getVideo_id();
        int VSource = historyItems.get(position).getSource();
        if (tmpTitle != null && !tmpTitle.isEmpty()) {
            if(vID != null && !vID.isEmpty()){
                if(5 == VSource){
                    dbHelper.delete("native_data", "video_id = ?", new String[] {
                            vID });
                }else {
                    dbHelper.delete("native_data", "video_name = ? and video_id = ?", new String[] {
                            tmpTitle, vID });
                }
            }else {
                dbHelper.delete("native_data", "video_name = ?", new String[] {
                        tmpTitle });
            }
        }
        // After the row is removed, the adapter is reloaded from the database and reattached so
        // the list redraws from the new data. When no rows are left, the delete-all control is
        // hidden.
        historyItems.remove(position);
        historyAdapter.setmList(dbHelper);
        listView.setAdapter(historyAdapter);
        historyAdapter.setmList(dbHelper);
        if(historyItems.size()==0){
            deleteAllLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread because it changes the loading view. An event flagged as empty shows
     * NO_DATA, and any other event shows SUCCESS.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(ListEvent event) {
        if (event.is_null()) {
            loadingView.loadState(LoadingView.LoadState.NO_DATA);
        } else {
            loadingView.loadState(LoadingView.LoadState.SUCCESS);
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
        // Both handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Shows the delete-all control only while the history has entries. It relies on initData
        // having set historyItems during onCreate.
        if (this.historyItems.isEmpty()) {
            deleteAllLayout.setVisibility(View.INVISIBLE);
        } else {
            deleteAllLayout.setVisibility(View.VISIBLE);
        }

        super.onResume();
    }

    /**
     * 显示提示框
     */
    public void showTipsDialog() {
        // Both buttons share dialogClickListener, which tells them apart by its which argument.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice))
                .setMessage(getResources().getString(R.string.delete_sure));
        builder.setPositiveButton(getResources().getString(R.string.sure),
                dialogClickListener);
        builder.setNegativeButton(getResources().getString(R.string.regret),
                dialogClickListener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 弹出dialog的按钮监听
     */
    public DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:
                    // Clears the table with no where clause, reloads the adapter and empties
                    // historyItems. All of this is skipped when the list is already empty.
                    if (historyItems != null && historyItems.size() != 0) {
                        //reomveAll from SQL
                        dbHelper.delete("native_data", null, null);
                        historyAdapter.setmList(dbHelper);
                        listView.setAdapter(historyAdapter);
                        historyItems.clear();
                        historyAdapter.setmList(dbHelper);
                    }
                    // Hiding the control, dismissing the dialog and logging the analytics event
                    // happen whether or not any rows were deleted.
                    deleteAllLayout.setVisibility(View.INVISIBLE);
                    dialog.dismiss();
                    // 记录事件
                    Analytics.onEvent(getApplicationContext(), "My_Seen",
                            "Operate_Type",
                            getResources().getString(R.string.umeng_person_saw_delete_all));

                    break;
                case AlertDialog.BUTTON_NEGATIVE:
                    // 取消
                    dialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Converts dp to pixels using the screen density and truncates the result, so 70 dp at density
     * 2.0 gives 140 px.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
