/*
 * Shows the user's saved live channels in a list where swiping a row reveals a delete button.
 * onCreate sets up the toolbar. initView then finds the list and loading view. initData wires a
 * CollectionAdapter and a CollectionPresenter and asks the presenter to query saved channels, and
 * initSwipeMenu attaches the delete menu. The presenter reports back through the CollectionView
 * callbacks showNoData and showSuccess, which switch the loading view's state and, on success,
 * hand the channel list to the adapter. A delete tap passes the row position to the presenter.
 */
package com.selnolix.MultiScreen.model.box.live;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;
import com.selnolix.MultiScreen.common.view.LoadingView;
import com.selnolix.MultiScreen.data.entity.live.Channel;

import java.util.List;

import unnamed.ChannelModel;
import unnamed.CollectionAdapter;
import unnamed.CollectionManager;
import unnamed.CollectionPresenter;
import unnamed.CollectionView;
import unnamed.ConfigManager;

public class CollectionActivity extends BaseActivity implements CollectionView {
    public Toolbar toolbar;

    public SwipeMenuListView listView;
    public CollectionAdapter adapter;
    public CollectionPresenter presenter;

    public LoadingView loadingView;
    public String tag = "CollectionActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitleView = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitleView.setText(getString(R.string.live_collect));
        setSupportActionBar(toolbar);
        // The title text goes into the custom toolbar_title view, so the action bar's built-in
        // title is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // initView must run first, because initData and initSwipeMenu both dereference listView,
        // which initView assigns.
        initView();
        initData();
        initSwipeMenu();
    }

    private void initView() {
        listView = (SwipeMenuListView) findViewById(R.id.listview_collect_live);
        loadingView = (LoadingView) findViewById(R.id.loading_view_collect);
    }


    private void initSwipeMenu() {
        // Every row gets exactly one item, so the only menu index is 0. Its 83 dp width is
        // converted to pixels for the current screen density.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(getResources().getDrawable(R.drawable.logout_btn_bg));
                deleteItem.setWidth(dpToPx(83));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Only the row position is passed on, so it must line up with the order of
                        // the list last given to the adapter in showSuccess.
                        presenter.onItemDelete(position);
                        break;
                }
                return true;
            }
        });
    }


    private void initData() {
        // The adapter starts with a null list. Rows appear once showSuccess passes the presenter's
        // result to setList. The same adapter also receives row clicks.
        adapter = new CollectionAdapter(this, null, new ChannelModel());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // Saved channels come from the CollectionManager that ConfigManager supplies for this
        // context. The activity is passed to the presenter as both context and view.
        CollectionManager manager = ConfigManager.getInstance().getCollectionManager(this);
        presenter = new CollectionPresenter(this, this, manager);
        presenter.queryCollection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true without calling the superclass, so every selected item counts as handled,
        // though only home has an effect, closing the screen.
        return true;
    }

    @Override
    public void showNoData() {
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
    }

    @Override
    public void showSuccess(List<Channel> channelList) {
        // The loading state is switched to success before the adapter receives the fetched
        // channels.
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        adapter.setList(channelList);
    }

    /**
     * Converts dp to whole pixels using the display density. For example, 83 dp at density 2.0
     * gives 166 px, and the cast drops any fraction.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


}
