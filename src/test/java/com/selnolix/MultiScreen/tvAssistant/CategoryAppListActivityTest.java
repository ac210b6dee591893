package com.selnolix.MultiScreen.tvAssistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/** The store's app lists of the TV assistant: a category's apps, a search, and the details a row opens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryAppListActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication.instance = new MyApplication();
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
        TvApkDownloadManager.initGlobalData();
    }

    @After
    public void tearDown() {
        server.stop();
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MyApplication.apkDownloadManager = null;
        MyApplication.installedApks = null;
        MyApplication.tvUpdateAppList = null;
        MyApplication.tvUninstallAppList = null;
    }

    @Test
    public void aCategoryListsItsStoreAppsAndARowOpensTheAppsDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryAppListActivity.class).putExtra("category", "Games");
        CategoryAppListActivity page = Robolectric.buildActivity(CategoryAppListActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.tv_list_view);
        TvAssistantFragmentTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        TvAssistantFragmentTest.row(list, "Go");
        android.view.View chess = TvAssistantFragmentTest.row(list, "Chess");
        list.performItemClick(chess, list.getPositionForView(chess), 0);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(TVApkInfoDetailActivity.class.getName(), opened.getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(TVApkInfoDetailActivity.class, opened).setup().get();
        assertEquals("Chess", ((TextView) detail.findViewById(R.id.tv_app_detail_name)).getText().toString());
        assertEquals("Install", ((TextView) detail.findViewById(R.id.tv_app_detail_install_btn)).getText().toString());
    }

    @Test
    public void aSearchListsTheStoreAppsWhoseNameHoldsTheWord() {
        SearchResultActvity page = Robolectric.buildActivity(SearchResultActvity.class).setup().get();
        EditText word = page.findViewById(R.id.search_text);
        word.setText("radio");
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        ListView list = page.findViewById(R.id.app_list);
        TvAssistantFragmentTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        TvAssistantFragmentTest.row(list, "Radio");
    }
}
