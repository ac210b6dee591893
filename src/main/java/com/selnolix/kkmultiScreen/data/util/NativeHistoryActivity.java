/*
 * Shows the locally stored video watch history in a swipeable list and lets the user open an
 * entry, delete one, or delete all. onCreate must run initView before initData, because initView
 * opens the native_history.db3 helper and builds the adapter from it, and initData then takes
 * historyList from that adapter. Taps route to one of three detail screens by the item's source
 * code, while a swipe menu and a confirm dialog delete rows from the native_data table and reload
 * the adapter from the database. A HistoryCountEvent from EventBus switches the loading view
 * between empty and loaded, and scrolling to the bottom while logged in requests the next page.
 */
package com.selnolix.kkmultiScreen.data.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.model.box.baidu.BaiduYunActivity;
import com.selnolix.kkmultiScreen.model.person.LXHistoryShowAcitivity;
import com.selnolix.kkmultiScreen.model.video.NetVideoDetailActivity;
import com.selnolix.kkmultiScreen.model.video.VideoDetailActivity;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;

import unnamed.AnalyticsHelper;
import unnamed.HistoryAdapter;
import unnamed.HistoryContract2;
import unnamed.HistoryCountEvent;
import unnamed.HistoryDbHelper;
import unnamed.HistoryItem;
import unnamed.Logger;
import unnamed.MenuCreator;
import unnamed.SwipeMenuItem;

public class NativeHistoryActivity extends BaseActivity {
    /**
     * Holds the list taken from the adapter in initData. onItemDelete indexes it with the swipe
     * position, so it must stay in the same order as the rows in the list view.
     */
    public ArrayList<HistoryItem> historyList;
    // 标题
    public Toolbar toolbar;
    public SwipeMenuListView listView;

    public HistoryAdapter adapter;
    public HistoryDbHelper dbHelper;

    public RelativeLayout deleteAllLayout;


    /**
     * Page numbering starts at 1, and the scroll listener increments before requesting, so the
     * first load it triggers asks for page 2.
     */
    public int currentPage = 1;
    /**
     * Paging continues only while the adapter holds fewer items than this total.
     */
    public int total = 0;
    /**
     * Number of items requested per page.
     */
    public static final int PAGE_SIZE = 20;


    public HistoryContract2.HistoryPresenter historyLoader;


    public MicroEyeshotDataManager dataManager;

    public LoadingView loadingView;
    public static final String CLASS_NAME = LXHistoryShowAcitivity.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.lx_history_show_activity);
        // Registered here and unregistered in onDestroy, so onMessageEvent receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        Logger.i("NativeHistoryActivity");
        initView();
        initData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closes the database helper opened in initView; the null check covers a destroy before
        // initView has run.
        if (dbHelper != null) dbHelper.close();
    }

    public void initData() {
        dataManager = MicroEyeshotDataManager.getInstance();
        historyList = new ArrayList<HistoryItem>();
        // The list created on the line above is replaced at once, so historyList ends up as
        // whatever adapter.getmList() returns. This needs the adapter built in initView, otherwise
        // it throws a NullPointerException.
        historyList = (ArrayList<HistoryItem>) adapter.getmList();
    }

    public void initView() {
        loadingView = findViewById(R.id.selnolix_loading_view);
        // Opens the local history database at version 1. The same helper backs the adapter and
        // every delete below.
        dbHelper = new HistoryDbHelper(this, "native_history.db3", 1);
        toolbar = findViewById(R.id.toolbar);
        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(getString(R.string.history_video));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        listView = findViewById(R.id.listview_lxhistory_show);
        deleteAllLayout = findViewById(R.id.history_delete_all);
        deleteAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsDialog();
            }
        });


        adapter = new HistoryAdapter(this, null);
        adapter.setmFrom("HistoryShow");
        // The adapter loads its entries from the database helper rather than from a list passed
        // in.
        adapter.setmList(dbHelper);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Ignores taps while the adapter is empty.
            if (adapter != null && adapter.getCount() > 0) {
                HistoryItem item = (HistoryItem) adapter.getItem(position);
                Logger.i("NativeHistoryActivity---getSource :" + item.getSource());
                Logger.i("NativeHistoryActivity---getVideo_name :" + item.getVideo_name());
                Logger.i("NativeHistoryActivity---getSource_url :" + item.getSource_url());
                // Source 6 opens BaiduYunActivity and source 5 opens NetVideoDetailActivity, both
                // with URL, name and played time. Any other source goes to VideoDetailActivity,
                // keyed by video id.
                if (6 == Integer.valueOf(item.getSource())) {
                    Intent intent = new Intent(this, BaiduYunActivity.class);
                    intent.putExtra("url", item.getSource_url());
                    intent.putExtra("name", item.getVideo_name());
                    intent.putExtra("played_time", item.getPlay_time());
                    startActivity(intent);
                } else if (5 == Integer.valueOf(item.getSource())) {
                    Intent intent = new Intent(this, NetVideoDetailActivity.class);
                    intent.putExtra("url", item.getSource_url());
                    intent.putExtra("name", item.getVideo_name());
                    intent.putExtra("played_time", item.getPlay_time());
                    intent.putExtra("play_url", item.getPlay_url());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, VideoDetailActivity.class);
                    intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
                    intent.putExtra("videoID", item.getVideo_id());
                    intent.putExtra("title", item.getVideo_name());
                    intent.putExtra("url", item.getSource_url());
                    String videoType = item.getVideo_type();
                    // A null or empty type becomes 0; otherwise the text is parsed, so "3" gives 3
                    // and non-numeric text throws NumberFormatException.
                    intent.putExtra("videoType", TextUtils.isEmpty(videoType) ? 0 : Integer.parseInt(videoType));
                    intent.putExtra("format", "");
                    intent.putExtra("umengFrom", "saw_list");
                    intent.putExtra("firstClassfy", getString(R.string.umeng_from_saw));
                    intent.putExtra("enter_way", getString(R.string.umeng_from_saw));
                    Logger.i("umeng event log from %s", NativeHistoryActivity.class.getName());

                    startActivity(intent);

                }

            }
        });


        // Builds a single delete item, so the menu click listener only ever sees index 0.
        MenuCreator creator = (menu) -> {
            SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
            item.setBackground(getResources().getDrawable(R.drawable.logout_btn_bg));
            // Converts 70 dp to pixels for the current screen density.
            item.setWidth(dpToPx(70)); // 设置菜单项的宽度
            item.setIcon(R.drawable.ic_delete); // 设置图标
            menu.addMenuItem(item); // 加入到菜单上
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {

                case 0:
                    onItemDelete(position);
                    break;
            }
            // Returns true for every index, whether or not it was handled.
            return true;
        });
        listView.setOnSwipeListener(new SwipeMenuListView.d() {
            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the user is logged in and the list has stopped scrolling.
                if (isLogin() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Checks that the bottom is reached; for example, with 20 rows the last
                    // visible position must be 19.
                    if (view.getLastVisiblePosition() == view.getCount() - 1) {
                        // Requests another page only while fewer items are shown than the known
                        // total.
                        if (NativeHistoryActivity.this.adapter.getCount() < NativeHistoryActivity.this.total) {
                            synchronized (currentPage + "") {
                                currentPage++;
                                // Asks the history presenter for the next page of PAGE_SIZE items.
                                NativeHistoryActivity.this.historyLoader.getHistory(3, currentPage, PAGE_SIZE);
                            }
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
     * Reads the login flag from the data manager set in initData, so it must not run before
     * initData.
     */
    public boolean isLogin() {
        boolean isLogs = dataManager.getLoginOrNot();
        return isLogs;
    }


    /**
     * Removes the item at the swiped position from the database and from historyList, then
     * rebuilds the adapter from the database.
     */
    public void onItemDelete(int position) {
        String video_name = historyList.get(position).getVideo_name();
        String videoId = historyList.get(position).getVideo_id();
        int source = historyList.get(position).getSource();
        // Rows are matched by video id alone for source 5, by name and id for other sources, and
        // by name alone when the id is empty. With no name, nothing is deleted from the database.
        if (video_name != null && !video_name.isEmpty()) {
            if (videoId != null && !videoId.isEmpty()) {
                if (source == 5) {
                    dbHelper.delete("native_data", "video_id = ?", new String[]{videoId});
                } else {
                    dbHelper.delete("native_data", "video_name = ? and video_id = ?", new String[]{video_name, videoId});
                }
            } else {
                dbHelper.delete("native_data", "video_name = ?", new String[]{video_name});
            }

        }

        // The in-memory removal happens even when no row was deleted above.
        historyList.remove(position);
        // Reloads the adapter from the database and reattaches it, so the list view redraws from
        // the updated rows.
        adapter.setmList(dbHelper);
        listView.setAdapter(adapter);
        adapter.setmList(dbHelper);
        // Hides the delete-all bar once the last item is gone.
        if (historyList.size() == 0) deleteAllLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Shared by both dialog buttons; which tells confirm from cancel.
     */
    public DialogInterface.OnClickListener deleteDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Confirm deletes only when there is something to delete. The delete call has
                    // no where clause or arguments, so it targets the whole native_data table, and
                    // the adapter is then reloaded from the database.
                    if (historyList != null && historyList.size() != 0) {
                        dbHelper.delete("native_data", null, null);
                        adapter.setmList(dbHelper);
                        listView.setAdapter(adapter);
                        historyList.clear();
                        adapter.setmList(dbHelper);
                    }
                    // The bar is hidden and the analytics event logged on every confirm, even when
                    // the list was already empty.
                    deleteAllLayout.setVisibility(View.INVISIBLE);
                    dialog.dismiss();
                    AnalyticsHelper.onEvent(getApplicationContext(), "My_Seen", "Operate_Type", getResources().getString(R.string.umeng_person_saw_delete_all));
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread because the handler changes the loading view.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onMessageEvent(HistoryCountEvent historyCountEvent) {
        boolean is_null = historyCountEvent.is_null();
        // An empty history shows the no-data state; anything else shows the loaded state.
        if (is_null) loadingView.loadState(LoadingView.LoadState.NO_DATA);
        else loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    /**
     * Both buttons use deleteDialogListener, so only its confirm branch deletes anything.
     */
    public void showTipsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.notice)).setMessage(getResources().getString(R.string.delete_sure));
        builder.setPositiveButton(getResources().getString(R.string.sure), deleteDialogListener);
        builder.setNegativeButton(getResources().getString(R.string.regret), deleteDialogListener);
        AlertDialog hintDialog = builder.create();
        hintDialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button closes the screen, and the delete-all menu item opens the
            // same confirm dialog as the delete-all bar.
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_history_delete_all:
                showTipsDialog();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Shows the delete-all bar only when there is history to delete. historyList is already
        // set by initData when onResume first runs.
        if (historyList.isEmpty()) {
            deleteAllLayout.setVisibility(View.INVISIBLE);
        } else {
            deleteAllLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; for example, 70 dp
     * at density 2.75 gives 192.5, which is returned as 192.
     */
    private int dpToPx(int dp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,

                dp, getResources().getDisplayMetrics());

    }
}
