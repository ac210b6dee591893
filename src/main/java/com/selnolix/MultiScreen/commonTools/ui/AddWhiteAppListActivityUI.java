/*
 * Abstract portrait screen that lists apps the user can tick for adding to a white list. onCreate
 * builds the views and an empty adapter, starts a spinning wait image, and then calls the
 * subclass's init; endDownloadListUpdateUI later hides the spinner and the loading tip. Row taps
 * and taps on a row's add view both toggle the item's isAdd flag: ticking enables the OK button,
 * and it is disabled once no item is ticked. Pressing OK hands each ticked app to the subclass's
 * addToWhiteList, posts an AddToNoRecommendListEvent for it on the default EventBus, and closes
 * the screen; onDestroy calls uninit.
 */
package com.selnolix.MultiScreen.commonTools.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.adapter.AddWhiteAppListAdapter;
import com.selnolix.MultiScreen.commonTools.adapter.AddWhiteAppListData;
import com.selnolix.MultiScreen.commonTools.adapter.BaseListAdapter;
import com.selnolix.MultiScreen.commonTools.event.AddToNoRecommendListEvent;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入白名单APP List的UI界面抽象类
 * 
 */
public abstract class AddWhiteAppListActivityUI extends BaseActionBarActivity
        implements BaseListAdapter.onInternalClickListener, View.OnClickListener {

    /** 日志的TAG */
    private static final String TAG = "AddWhiteAppListActivityUI";

    /** 加入白名单APP List的ActBar */
    protected ActionBar mActBar = null;
    /** 加入白名单APP List的Adapter */
    protected AddWhiteAppListAdapter mAddWhiteAppListAdapter;

    /** 加入白名单APP List的View */
    private ListView mListView;
    /** 加入白名单APP List的下载过程的等待Anim */
    protected ImageView mDownlaodWait;
    /** 加入白名单APP List的下载过程的等待Anim */
    protected Animation mWaitAnim;

    private Button mOKButton;

    /*--------------------------------------UI----------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.common_tools_add_white_app_list_activity);
        // initUI runs first so the adapter, list and wait image exist before the subclass's init
        // can use them.
        initUI();
        init();
    }

    /**
     * 初始化加入白名单APP List的UI
     * 
     */
    private void initUI() {
        mActBar = getSupportActionBar();
        mActBar.setTitle(R.string.tool_add_white_app_list);
        mActBar.setDisplayHomeAsUpEnabled(true);
        mActBar.setDisplayShowHomeEnabled(false);

        mListView = (ListView) findViewById(R.id.tool_add_white_app_list);

        mOKButton = (Button) findViewById(R.id.tool_add_to_white_list);
        mOKButton.setOnClickListener(this);

        // The list starts empty and this class never adds rows itself; any data must reach the
        // adapter from elsewhere.
        List<AddWhiteAppListData> datas = new ArrayList<AddWhiteAppListData>();
        mDownlaodWait = (ImageView) findViewById(R.id.tool_add_white_download_waiting);
        mWaitAnim = AnimationUtils.loadAnimation(this, R.anim.tool_one_accelerate);
        mDownlaodWait.setVisibility(View.VISIBLE);
        mDownlaodWait.setBackgroundResource(R.drawable.spinner_48_inner_holo);
        // The spinner stays visible and animating until endDownloadListUpdateUI is called.
        mDownlaodWait.startAnimation(mWaitAnim);
        mAddWhiteAppListAdapter = new AddWhiteAppListAdapter(this, datas); // 初始化Adapter
        mListView.setAdapter(mAddWhiteAppListAdapter); // 设置Adapter
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d(TAG, position + "  " + id);
                // Toggle: unticking disables OK only when isAllUncheck reports that no ticked item
                // remains, while ticking always enables it.
                if (mAddWhiteAppListAdapter.getItem(position).getIsAdd() == true) {
                    mAddWhiteAppListAdapter.getItem(position).setIsAdd(false);
                    if (mAddWhiteAppListAdapter.isAllUncheck() == true)
                        mOKButton.setEnabled(false);
                } else {
                    mAddWhiteAppListAdapter.getItem(position).setIsAdd(true);
                    mOKButton.setEnabled(true);
                }
                // Redraws only the tapped row. The child index is the adapter position minus the
                // first visible position, e.g. position 12 with 10 first visible gives child 2.
                // That on-screen view is passed to getView for reuse instead of refreshing the
                // whole list.
                View itemView = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
                mAddWhiteAppListAdapter.getView(position, itemView, mListView);
            }
        });
        // Taps on the view with id tool_add_white_list_add inside a row are routed to this
        // activity's OnClickListener method.
        mAddWhiteAppListAdapter.setOnInViewClickListener(R.id.tool_add_white_list_add, this);
    }

    /**
     * 下载列表结束后隐藏等待提示
     * 
     */
    protected void endDownloadListUpdateUI() {
        // Stops the spin started in initUI before hiding the image and the tip.
        mDownlaodWait.clearAnimation();
        mDownlaodWait.setVisibility(View.GONE);
        findViewById(R.id.tool_add_white_loading_tip).setVisibility(View.GONE);
    }

    /**
     * 加入白名单APP List的UI初始化
     * 
     */
    protected abstract void init();

    /**
     * 加入白名单APP List的UI反初始化
     * 
     */
    protected abstract void uninit();

    @Override
    protected void onDestroy() {
        // uninit runs after super.onDestroy, so the subclass's cleanup comes last.
        super.onDestroy();
        uninit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // The home button, shown as up in initUI, simply closes this screen; all other items
            // go to the base class.
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    /**
     * Same toggle as onItemClick, but it reads the current state from the values object the
     * adapter passes and writes through getItem(position), so both must refer to the same item. It
     * does not redraw the row itself.
     */
    @Override
    public void OnClickListener(View parentV, View v, Integer position, Object values) {
        AddWhiteAppListData data = (AddWhiteAppListData)values;
        if (data.getIsAdd()) {
            mAddWhiteAppListAdapter.getItem(position).setIsAdd(false);
            if (mAddWhiteAppListAdapter.isAllUncheck() == true)
                mOKButton.setEnabled(false);
        } else {
            mAddWhiteAppListAdapter.getItem(position).setIsAdd(true);
            mOKButton.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_add_to_white_list:
                // The ticked apps are handed over before finish, while the adapter still holds the
                // list.
                addAPPsToWhiteList();
                finish();
                break;
        }
    }

    /**
     * 把选定的应用加入白名单
     * 
     */
    protected void addAPPsToWhiteList() {
        // Walks the whole adapter list. For each ticked entry the subclass's addToWhiteList is
        // called first and the event is posted after it, so subscribers get one event per app
        // added.
        List<AddWhiteAppListData> list = mAddWhiteAppListAdapter.getList();
        for (AddWhiteAppListData data : list) {
            if (data.getIsAdd()) {
                addToWhiteList(data.getPackageName(), data.getAppName());
                EventBus.getDefault().post(
                        new AddToNoRecommendListEvent(data.getAppName(), data.getAppIcoUrl(), data
                                .getPackageName()));
            }
        }
    }

    /**
     * 把应用加入白名单
     * 
     * @param packageName 包名
     * @param appName 应用名
     */
    protected abstract void addToWhiteList(String packageName, String appName);

}
