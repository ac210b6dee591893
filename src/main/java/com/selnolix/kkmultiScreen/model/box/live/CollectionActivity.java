/*
 * Shows the user's saved live channels in a list whose rows can be swiped to reveal a delete
 * action. onCreate sets up the toolbar, binds the views, creates the adapter and presenter, and
 * starts the collection query. The presenter answers through showSuccess or showNoData, which
 * switch the loading view and fill the adapter. The swipe menu is attached last. Its one delete
 * action sends the row position back to the presenter.
 */
package com.selnolix.kkmultiScreen.model.box.live;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.live.Channel;

import java.util.List;

import unnamed.CollectionAdapter;
import unnamed.CollectionManager;
import unnamed.CollectionPresenter;
import unnamed.CollectionView;
import unnamed.LiveDataSource;
import unnamed.LiveSettings;
import unnamed.MenuCreator;
import unnamed.SwipeMenu;
import unnamed.SwipeMenuItem;

public class CollectionActivity extends BaseActivity implements CollectionView {

    public String tag = "CollectionActivity";
    public SwipeMenuListView listView;
    public LoadingView loadingView;
    public CollectionAdapter adapter;
    public CollectionPresenter presenter;
    public Toolbar toolbar;

    /**
     * Each row gets exactly one swipe item, so its index is always 0. Its width of 83 dp is
     * converted to pixels for the current screen density.
     */
    private void createSwipeMenu() {
        //创建SwipeMenuCreator
        MenuCreator creator = new MenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //创建第1个菜单项
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                item1.setBackground(getResources().getDrawable(R.drawable.logout_btn_bg));
                // dpToPx forwards to toPixels on this activity. At density 3.0, 83 dp becomes 249
                // px.
                item1.setWidth(dpToPx(CollectionActivity.this,83));
                item1.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(item1);
            }
        };
        listView.setMenuCreator(creator);
        // 设置监听器
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Only index 0 is ever created, so only that index reaches the presenter. It
                // passes the row position of the swiped item.
                switch (index) {
                    case 0:
                        presenter.onItemDelete(position);
                        break;
                }
                // True is returned for every index, including ones that match no case.
                return true;
            }
        });
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(CollectionActivity context,int dp) {
       return context.toPixels(dp);
    }

    private int toPixels(int dipValue) {
        // applyDimension multiplies dp by the display density, and the int cast truncates. At
        // density 1.5, 83 dp gives 124.5, which is stored as 124.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,getResources().getDisplayMetrics());
    }

    @Override
    public void showNoData() {
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
    }

    @Override
    public void showSuccess(List<Channel> list) {
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        // The loading view is switched to its success state before the adapter receives the list.
        adapter.setList(list);
    }

    private void initData() {
        // The adapter starts with a null list, so no rows appear until the presenter calls
        // showSuccess.
        adapter = new CollectionAdapter(this, null, new LiveDataSource());
        listView.setAdapter(adapter);
        // The adapter also acts as the row click handler.
        listView.setOnItemClickListener(adapter);

        CollectionManager manager = LiveSettings.getInstance().getCollectionManager(this);
        presenter = new CollectionPresenter(this, this, manager);
        // The query starts only after the adapter exists and is attached, because showSuccess
        // writes into it.
        presenter.queryCollection();
    }

    private void initView() {

        listView = (SwipeMenuListView) findViewById(R.id.listview_collect_live);
        loadingView = (LoadingView) findViewById(R.id.loading_view_collect);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        toolbar = findViewById(R.id.toolbar);
        //toolbar_title
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.live_collect));

        setSupportActionBar(toolbar);
        // The built-in title is hidden because the separate toolbar_title TextView shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // listView must be bound by initView before initData sets its adapter and createSwipeMenu
        // attaches the menu. Otherwise both would hit a null listView.
        initView();
        initData();
        createSwipeMenu();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        // Every item is reported as handled and is never passed to the superclass.
        return true;
    }
}
