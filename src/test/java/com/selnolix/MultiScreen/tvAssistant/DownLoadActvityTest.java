package com.selnolix.MultiScreen.tvAssistant;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.entity.ApkInfo;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TV assistant's download page lists the apps queued for the TV, and "cancel all" empties the queue. */
@RunWith(RobolectricTestRunner.class)
public class DownLoadActvityTest {

    @After
    public void tearDown() {
        TvApkDownloadManager.getTvApkDownloadManager().clear(0);
        ImageLoader.getInstance().destroy();
        MyApplication.instance = null;
        MyApplication.apkDownloadManager = null;
    }

    @Test
    public void listsTheQueuedDownloadsAndCancelsThemAll() {
        MyApplication.instance = new MyApplication();
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        TvApkDownloadManager manager = TvApkDownloadManager.getTvApkDownloadManager();
        MyApplication.apkDownloadManager = manager;
        ApkInfo chess = new ApkInfo();
        chess.setDisplayname("Chess");
        chess.setPkgname("com.example.chess");
        TvApkDownloadManager.Task task = manager.new Task();
        task.pkgName = chess.getPkgname();
        task.apk = chess;
        manager.add(task);

        DownLoadActvity page = Robolectric.buildActivity(DownLoadActvity.class).setup().get();
        ListView list = page.findViewById(R.id.tv_list_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Chess", ((TextView) list.getChildAt(0).findViewById(R.id.tv_list_download_item_title)).getText());

        page.findViewById(R.id.tv_cancel_all_select_btn).performClick();
        assertEquals(true, manager.isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
