package com.selnolix.MultiScreen.tvAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.tvAssistant.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.util.BusinessCode;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AppAnswers;
import standin.TvStandIn;

/**
 * The TV app manager (updates and uninstalls): its uninstall tab asks the linked TV for its apps, and
 * the TV's answer reaches the list through the receiver the legacy application registers.
 */
@RunWith(RobolectricTestRunner.class)
public class TvManagerActivityTest {
    private LegacyTvLink link;
    private AppAnswers tvApps;

    @After
    public void tearDown() throws Exception {
        MyApplication.instance.toUnRegisterReceiver();
        tvApps.stop();
        link.close();
        ImageLoader.getInstance().destroy();
        MyApplication.apkDownloadManager = null;
        MyApplication.installedApks = null;
        MyApplication.tvUpdateAppList = null;
        MyApplication.tvUninstallAppList = null;
        TvApkDownloadManager.tvUninstallAppList = null;
    }

    /** Whether the TV got, within 10 s, the request (0x5000, sub-command 0x5001) for the list given. */
    static boolean listAsked(TvStandIn tv, int list) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (TvStandIn.Received r : tv.received()) {
                ByteBuffer body = ByteBuffer.wrap(r.body);
                if (r.type == 0x5000 && body.getShort() == 0x5001) {
                    int key = body.getInt();
                    if (key == list || Integer.reverseBytes(key) == list) {
                        return true;
                    }
                }
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Links the legacy app to a TV with its apps and opens the manager's uninstall tab. */
    private TvManagerActivity openUninstallTab() throws Exception {
        link = new LegacyTvLink();
        tvApps = AppAnswers.install(link.tv);
        MyApplication.instance.toRegisterReceiver();
        MyApplication.instance.businessCode = new BusinessCode();
        boolean[] everything = new boolean[18];
        Arrays.fill(everything, true);
        MyApplication.instance.businessCode.setOldBusinessFlag(everything);
        MyApplication.instance.initImageLoader(RuntimeEnvironment.getApplication());
        MyApplication.apkDownloadManager = TvApkDownloadManager.getTvApkDownloadManager();
        TvApkDownloadManager.initGlobalData();

        TvManagerActivity page = Robolectric.buildActivity(TvManagerActivity.class).setup().get();
        page.findViewById(R.id.tv_tab_title_uninstall).performClick();
        return page;
    }

    @Test
    public void theUninstallTabListsTheTvsRemovableApps() throws Exception {
        TvManagerActivity page = openUninstallTab();

        assertEquals(1, ((ViewPager) page.findViewById(R.id.tv_tab_pager)).getCurrentItem());
        assertEquals(true, listAsked(link.tv, 3));
        // the TV answers where its removable list lies (0x5002), and the page reads it from there
        ListView list = page.uninstall.requireView().findViewById(R.id.tv_list_view);
        TvAssistantFragmentTest.idleUntil(() -> list.getAdapter().getCount() == 1);
        TvAssistantFragmentTest.row(list, "影视大全");
    }

    /** A size the TV writes with a two-letter unit (12MB) is read as a size, not dropped with the whole list. */
    @Test
    public void anAppWhoseSizeHasATwoLetterUnitIsListed() throws Exception {
        TvManagerActivity page = openUninstallTab();
        tvApps.apps.add(new AppAnswers.App("方块消除", "com.example.blocks", "1.0", "1", "12MB", true));
        ListView list = page.uninstall.requireView().findViewById(R.id.tv_list_view);
        TvAssistantFragmentTest.idleUntil(() -> list.getAdapter().getCount() == 2);

        TextView size = TvAssistantFragmentTest.row(list, "方块消除").findViewById(R.id.tv_list_item_summary);
        assertEquals(page.getString(R.string.tv_apk_info_size) + "12", size.getText().toString());
    }

    /** The TV's result ends an uninstall: the user is told, the list is asked again, and the next uninstall goes. */
    @Test
    public void anUninstallEndsWithTheTvsResultAndTheNextOneGoes() throws Exception {
        TvManagerActivity page = openUninstallTab();
        tvApps.apps.add(new AppAnswers.App("方块消除", "com.example.blocks", "1.0", "1", "2048", true));
        ListView list = page.uninstall.requireView().findViewById(R.id.tv_list_view);
        TvAssistantFragmentTest.idleUntil(() -> list.getAdapter().getCount() == 2);
        link.tv.clear();

        TvAssistantFragmentTest.row(list, "影视大全").findViewById(R.id.tv_list_item_action).performClick();
        TvAssistantFragmentTest.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("卸载成功"));
        assertTrue(listAsked(link.tv, 3));

        TvAssistantFragmentTest.row(list, "方块消除").findViewById(R.id.tv_list_item_action).performClick();
        TvAssistantFragmentTest.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertTrue(tvApps.apps.stream().noneMatch(a -> a.removable));
    }
}
