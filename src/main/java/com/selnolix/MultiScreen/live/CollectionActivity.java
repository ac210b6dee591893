/*
 * Shows the user's collected channels in a list whose rows can be swiped to reveal a delete
 * button. On creation it sets the toolbar as the action bar, attaches an empty adapter, asks the
 * presenter to query the collection, and installs a swipe menu that holds one delete item.
 * showSuccess and showNoData are this activity's CollectionView callbacks, and they update the
 * loading view and the adapter. Tapping the delete item passes the row position to the presenter.
 */
package com.selnolix.MultiScreen.live;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.live.data.Channel;
import com.selnolix.MultiScreen.views.LoadingView;

import java.util.List;

import unnamed.CollectionAdapter;
import unnamed.CollectionPresenter;
import unnamed.CollectionView;
import unnamed.bz;
import unnamed.cb;
import unnamed.cc;

public class CollectionActivity extends AppCompatActivity implements CollectionView {

    private Toolbar toolbar;
    private SwipeMenuListView listView;
    private CollectionAdapter adapter;
    private LoadingView loadingView;
    private CollectionPresenter presenter;
    private String logTag = "CollectionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        toolbar = (Toolbar) findViewById(R.id.toolbar_collection);
        toolbar.setTitle(getString(R.string.live_collect));
        setSupportActionBar(toolbar);

        // initViews must run first, because initData and initSwipeMenu use the list view that it
        // finds.
        initViews();
        initData();
        initSwipeMenu();

    }

    private void initViews() {
        listView = (SwipeMenuListView) findViewById(R.id.listview_collect_live);
        loadingView = (LoadingView) findViewById(R.id.loading_view_collect);
    }

    private void initData() {
        // The adapter starts with a null list, and rows appear only once showSuccess calls
        // setList.
        adapter = new CollectionAdapter(this, null);
        listView.setAdapter(adapter);
        // The adapter also serves as the row click listener.
        listView.setOnItemClickListener(adapter);

        // This activity is passed for both parameters and receives the results through its
        // CollectionView methods.
        presenter = new CollectionPresenter(this,this);
        presenter.queryCollection();
    }


    private void initSwipeMenu() {
        // Each row's swipe menu gets one item: green, 83 dp wide, with a delete icon. As the only
        // item, it sits at index 0.
        cb creator = new cb() {

            @Override
            public void create(bz menu) {
                // create "delete" item
                cc deleteItem = new cc(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0x81,
                        0xDC, 0x00)));
                // set item width
                deleteItem.setWidth(dipToPx(83));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };

        // set creator
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, bz menu, int index) {
                // index is the tapped item's position inside the swipe menu. Only index 0, the
                // delete item, is handled; position is the list row it belongs to.
                switch (index) {
                    case 0:
                        presenter.onItemDelete(position);
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        // Returns true for every item, so a selection never reaches the superclass.
        return true;
    }

    /**
     * Scales by the display density and truncates. For example, 83 dp at density 2.0 gives 166 px,
     * and at 1.5 it gives 124 px (124.5 truncated).
     */
    private int dipToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public void showSuccess(List<Channel> collectList) {
        // The loading view switches to success before the adapter receives the list.
        loadingView.loadState(LoadingView.LoadState.SUCCESS);
        adapter.setList(collectList);
    }

    @Override
    public void showNoData() {
        loadingView.loadState(LoadingView.LoadState.NO_DATA);
    }
}
