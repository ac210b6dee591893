/*
 * Shows the fans of the user whose id arrives in the "userID" extra. A SwipeRefreshListController
 * pages them into a ListView from a FansDataSource. The controller reports each load outcome back
 * through the FansListView callbacks, which switch the LoadingView state and reveal the empty view
 * only when there is no data. onCreate builds the views and wires the controller, and every
 * onResume refreshes the list, so the data reloads whenever the screen comes back. onDestroy
 * releases the controller, and tapping a row opens that user's detail screen.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.MicroEyeshotDataManager;
import com.selnolix.kkmultiScreen.data.entity.video.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ActivityHolder;
import unnamed.FansDataSource;
import unnamed.FansListAdapter;
import unnamed.FansListView;
import unnamed.ListPageController;
import unnamed.SwipeRefreshListController;

public class FansListActivity extends BaseActivity implements FansListView
{
    private static String pageName  = "FansListActivity";
    private String          userId;
    private ListView userList;
    private FansListAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private View      emptyView;
    private TextView  emptyTextView;
    private LoadingView        loadingView;
    /**
     * Created in initData. It is used by onResume, the retry listener and onDestroy, all of which
     * run after onCreate has set it.
     */
    private ListPageController<List<UserInfo>> listController;

    //CHECKSTYLE:OFF
    private final int pageSize = 500; // 请求的分页大小
    //CHECKSTYLE:ON
    private boolean hasNextPage  = false;
    /**
     * totalPages and currentPage both start at 1 and are not changed in this class, so
     * updateHasNextPage always leaves hasNextPage false.
     */
    private int totalPages      = 1;
    private int currentPage    = 1;



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fans_list_activity);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initView();
        initData();
    }

    public void initView()
    {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        setSupportActionBar(myToolbar);
        ActionBar actionBar = getSupportActionBar();
        toolbarTitle.setText(getResources().getString(R.string.fans));
        // The Up arrow is shown, but the default title and icon are hidden, because toolbar_title
        // carries the screen title.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        loadingView = (LoadingView) findViewById(R.id.selnolix_loading_view);
        // A retry from the loading view simply refreshes the controller again.
        loadingView.setmLoadCallBack(retryListener);



        RelativeLayout my_collection_activity_relativeLayout = (RelativeLayout) findViewById(R.id.root_layout_fans_activity);

        // The empty view is inflated without a parent and then added below the toolbar so that it
        // fills the rest of the root layout. It starts out GONE and only showNoData reveals it.
        emptyView = LayoutInflater.from(this).inflate(R.layout.microeyeshot_hava_no_data_layout, null);
        emptyTextView = (TextView) emptyView.findViewById(R.id.txt_tips_show);
        emptyTextView.setText(getString(R.string.fans_no_data_tip));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.toolbar_fanlist_activity);
        my_collection_activity_relativeLayout.addView(emptyView, params);
        emptyView.setVisibility(View.GONE);

        userList = (ListView) findViewById(R.id.user_list_view);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_view);



    }

    public void initData()
    {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userID");
        String userIdThis = MicroEyeshotDataManager.getInstance().getUserid(FansListActivity.this);
        // When the list belongs to the signed-in user, the empty message is replaced. Both ids
        // must be non-empty for the comparison to count.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userIdThis) && userId.equals(userIdThis))
        {
            emptyTextView.setText(getString(R.string.user_no_fans_tip));
        }
        // personCount falls back to 500 when the extra is absent, and it is handed to
        // FansDataSource.
        int personCount = getIntent().getIntExtra("personCount", 500);
        updateHasNextPage();
        adapter = new FansListAdapter(this, new ActivityHolder(this));
        userList.setOnItemClickListener(itemClickListener);

        // The swipe gesture is disabled, so loads start only from onResume or a retry.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        listController = new SwipeRefreshListController<List<UserInfo>>(refreshLayout);
        listController.setDataSource(new FansDataSource(this, this, new ActivityHolder(this),
                personCount, userId));
        listController.setAdapter(adapter);

    }

    // 每个item点击事件，跳转到个人详情
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {

            // Rows for which the adapter returns no user are ignored.
            UserInfo user = adapter.getItem(position);
            if (user != null)
            {
                String userId = user.getUserid();

                Intent intent = new Intent();
                intent.putExtra("userID", userId);
                // Follow state and whether the row is the signed-in user are passed along, so the
                // detail screen can show them without looking them up.
                intent.putExtra("isLoginUserAttention", user.isIsfollowers());
                intent.putExtra("isLoginUser", user.isLoginUser());
                intent.setClass(FansListActivity.this, LXFriendDetailActivity.class);
                intent.putExtra("umengFrom", getString(R.string.fans));
                startActivity(intent);
            }
        }
    };

    private final LoadingView.OnRetryListener retryListener = new LoadingView.OnRetryListener()
    {
        @Override
        public void onRetry()
        {
            listController.refresh();
        }
    };


    /**
     * Back finishes the activity directly and returns false. All other keys go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * The Up/Home button finishes this screen the same way Back does.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        listController.destory();
    }


    /**
     * hasNextPage is true only when pages remain after the current one. For example, totalPages 3
     * with currentPage 1 gives true, while 1 and 1 gives false.
     */
    private void updateHasNextPage()
    {
        if ((totalPages - currentPage) > 0)
        {
            hasNextPage = true;
        }
        else
        {
            hasNextPage = false;
        }
    }

    @Override
    public void onPause()
    {
        MobclickAgent.onPageEnd(pageName);
        super.onPause();

    }

    @Override
    public void onResume()
    {
        MobclickAgent.onPageStart(pageName);
        super.onResume();
        updateHasNextPage();
        // This also runs on the first resume after onCreate, so it performs the initial load.
        listController.refresh();
    }

    @Override
    public void showLoading()
    {
        emptyView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.LOADING);
    }

    @Override
    public void showFail()
    {
        emptyView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.FAIL);
    }

    /**
     * This is the only state that makes the empty view visible. Every other state hides it again.
     */
    @Override
    public void showNoData()
    {
        emptyView.setVisibility(View.VISIBLE);
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
    }

    @Override
    public void showSuccess()
    {
        emptyView.setVisibility(View.GONE);
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
    }

    @Override
    public void showForbbiden()
    {

    }
}
