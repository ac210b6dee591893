package com.selnolix.MultiScreen.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnolix.MultiScreen.MainActivity;
import com.selnolix.MultiScreen.MainApplication;
import com.selnolix.MultiScreen.StartActivity;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;
import com.selnolix.MultiScreen.dynamic.tabframe.TabFrame;
import com.selnolix.MultiScreen.dynamic.views.AutoScrollRecyclerView;
import com.selnolix.MultiScreen.dynamic.views.BottomViewHolder;
import com.selnolix.MultiScreen.dynamic.views.CommonRecyclerViewPool;
import com.selnolix.MultiScreen.dynamic.views.PosterView;
import com.selnolix.multiscreen.newmodel.ui.CastFavouritePageActivity;
import com.selnolix.multiscreen.video.VideoDetailActivity;
import com.selnolix.multiscreen.video.VideoMoreActivity;
import com.selnolix.common.WebViewActivity;
import com.selnolix.multiscreen.app_manager.DynamicContainerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;
import unnamed.ComponentView;
import unnamed.DataManager;
import unnamed.KKDataManager;
import unnamed.RemoteDeviceManager;
import unnamed.TabContentPage;

/**
 * The dynamic tab: MainActivity's tab shows the desktop the backend stand-in serves through the
 * dynamic router; its tab editor keeps the order the user sets; the app manager's first page is
 * the same router's simple desktop.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicTabTest {
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
        // A device has an ANDROID_ID; the desktop requests send it as sn.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    @After
    public void tearDown() {
        backend.stop();
        if (DataManager.instance != null) {
            DataManager.instance.clean();
        }
        // The app's TV link ends with its process; here the next test's app starts its own.
        RemoteDeviceManager.instance = null;
        MainApplication.Companion.setTvService(null);
    }

    @Test
    public void theDynamicTabShowsTheServedDesktop() throws Exception {
        MainActivity main = mainOnTheDynamicTab();
        TabLayout tabs = main.findViewById(R.id.dynamic_tab_layout);
        View desktop = main.findViewById(R.id.dynamic_tab_frame).getRootView();
        waitFor(() -> componentTitles(desktop, 0).equals(List.of("热播推荐", "精彩专题")));

        assertEquals(List.of("推荐", "电影", "少儿"), tabTitles(tabs));
        // each component is laid out by its template: a title over three poster sites
        ComponentView hot = component(desktop, 0, 0);
        assertEquals(List.of("星河往事", "星河少年", "山海小镇"), posterTitles(hot));
        // a poster's relative image is on the picture host the tab's answer names
        assertEquals(backend.url() + "/desktop/pic/poster/7002.png", hot.posterViews.get(1).posterData.getBgImage());

        // another tab shows its own components
        tabs.getTabAt(1).select();
        waitFor(() -> componentTitles(desktop, 1).equals(List.of("最新电影")));
    }

    /**
     * A video's poster opens its detail, which the video service answers; the topic's poster is an ad page: a tap
     * opens it in the web page; the favourites entry opens the cast favourites.
     */
    @Test
    public void aPosterClickOpensWhatItNames() throws Exception {
        MainActivity main = mainOnTheDynamicTab();
        View desktop = main.findViewById(R.id.dynamic_tab_frame).getRootView();
        waitFor(() -> componentTitles(desktop, 0).size() == 2);

        component(desktop, 0, 0).posterViews.get(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, detail).setup().get();
        TextView title = video.findViewById(R.id.tv_title);
        waitFor(() -> "星河往事".contentEquals(title.getText()));

        component(desktop, 0, 1).posterViews.get(0).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.com/topic", opened.getStringExtra("url"));

        component(desktop, 0, 1).posterViews.get(2).performClick();
        assertEquals(CastFavouritePageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A content pool shows a round of its posters at a time: 换一换 shows the next, 查看更多 opens its video column. */
    @Test
    public void aContentPoolChangesItsRound() throws Exception {
        MainActivity main = mainOnTheDynamicTab();
        TabLayout tabs = main.findViewById(R.id.dynamic_tab_layout);
        View desktop = main.findViewById(R.id.dynamic_tab_frame).getRootView();
        waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        waitFor(() -> componentTitles(desktop, 1).equals(List.of("最新电影")));
        ComponentView pool = component(desktop, 1, 0);
        assertEquals(List.of("山海小镇", "长河落日", "春风十里"), posterTitles(pool));

        text(pool, "换一换").performClick();
        assertEquals(List.of("雪落无声", "远山来信", "海上花开"), posterTitles(pool));
        text(pool, "换一换").performClick();
        assertEquals(List.of("山海小镇", "长河落日", "春风十里"), posterTitles(pool));

        text(pool, "查看更多").performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoMoreActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("12", opened.getStringExtra("column_id"));
    }

    /** An education tab shows one grade's components; its header's picker switches the grade, and the choice is kept. */
    @Test
    public void theEducationPickerSwitchesTheGrade() throws Exception {
        TabHead education = new TabHead();
        education.setTabId(500);
        education.setName("教育");
        education.setTag("education_tab");
        education.setTabCollectionList(new ArrayList<>(List.of(grade("小学&二年级", 502, 1), grade("小学&一年级", 501, 2))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabFrame frame = new TabFrame(activity, null);
        frame.setId(R.id.dynamic_tab_frame);
        TabContentPage page = new TabContentPage(activity, false, frame, new CommonRecyclerViewPool(), "0", education,
                backend.url() + "/desktop/");
        activity.setContentView(frame);
        frame.setPages(List.of("教育"), List.of(page));
        View desktop = frame.getRootView();
        waitFor(() -> componentTitles(desktop, 0).equals(List.of("热播推荐", "精彩专题")));

        item(page.recyclerView, 0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals("选择年级：小学一年级", ((TextView) picker.findViewById(R.id.tv_tab_title)).getText().toString());
        List<NumberPicker> wheels = new ArrayList<>();
        numberPickers(picker.getWindow().getDecorView(), wheels);
        wheels.get(1).setValue(1);
        picker.findViewById(R.id.tv_tab_add).performClick();

        waitFor(() -> componentTitles(desktop, 0).equals(List.of("最新电影")));
        assertEquals("小学&二年级", activity.getSharedPreferences("教育", 0).getString("tag", ""));
    }

    private static TabHead grade(String name, int tabId, int weight) {
        TabHead grade = new TabHead();
        grade.setName(name);
        grade.setTabId(tabId);
        grade.setWeight(weight);
        return grade;
    }

    private static void numberPickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            numberPickers(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** A tab the host holds no components for shows the failure with its reload button, which asks again. */
    @Test
    public void aTabWithoutComponentsShowsTheFailure() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TabFrame frame = new TabFrame(activity, null);
        TabHead head = new TabHead();
        head.setTabId(999);
        head.setName("空");
        TabContentPage page = new TabContentPage(activity, false, frame, new CommonRecyclerViewPool(), "0", head,
                backend.url() + "/desktop/");
        activity.setContentView(frame);
        frame.setPages(List.of("空"), List.of(page));

        waitFor(() -> page.retryCount == 1);
        assertEquals("加载失败", ((TextView) page.loadingView.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, page.loadingView.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, page.recyclerView.getVisibility());

        page.loadingView.getChildAt(2).performClick();
        waitFor(() -> page.retryCount == 2);
    }

    /** A tab longer than a page loads its next page when its list is scrolled to the end; the footer leads back up. */
    @Test
    public void aLongTabLoadsMoreAtItsEnd() throws Exception {
        MainActivity main = mainOnTheDynamicTab();
        TabLayout tabs = main.findViewById(R.id.dynamic_tab_layout);
        View desktop = main.findViewById(R.id.dynamic_tab_frame).getRootView();
        waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        waitFor(() -> page(desktop, 2) != null && page(desktop, 2).componentAdapter.getItemCount() == 20);
        AutoScrollRecyclerView list = page(desktop, 2).recyclerView;
        assertEquals("少儿专区20", page(desktop, 2).componentAdapter.getLastValidComponentData().getComponentName());

        list.smoothScrollToPosition(19);
        // the next page, whose last component is the tab's last: the footer follows it
        waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertEquals("少儿动画", page(desktop, 2).componentAdapter.getLastValidComponentData().getComponentName());
        assertTrue(page(desktop, 2).componentAdapter.isBottomLayoutPosition(25));

        list.smoothScrollToPosition(25);
        waitFor(() -> list.findViewHolderForAdapterPosition(25) instanceof BottomViewHolder);
        ((BottomViewHolder) list.findViewHolderForAdapterPosition(25)).getBottomPosterView().performClick();
        waitFor(() -> ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    @Test
    public void theTabEditorStoresTheOrder() throws Exception {
        MainActivity main = mainOnTheDynamicTab();
        TabLayout tabs = main.findViewById(R.id.dynamic_tab_layout);
        waitFor(() -> tabs.getTabCount() == 3);
        main.findViewById(R.id.dynamic_tab_edit).performClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(TabEditActivity.class.getName(), edit.getComponent().getClassName());

        ActivityController<TabEditActivity> controller = Robolectric.buildActivity(TabEditActivity.class, edit).setup();
        TabEditActivity editor = controller.get();
        RecyclerView mine = editor.findViewById(R.id.rv_my_tab);
        RecyclerView all = editor.findViewById(R.id.rv_all_tab);
        waitFor(() -> mine.getAdapter() != null && all.getAdapter() != null && mine.getAdapter().getItemCount() == 3);
        assertEquals(0, all.getAdapter().getItemCount());
        // the locked tab has no edit button
        assertEquals(View.GONE, item(mine, 0).findViewById(R.id.iv_tab_edit).getVisibility());

        // 电影 leaves the desktop and comes back last
        item(mine, 1).findViewById(R.id.iv_tab_edit).performClick();
        idle();
        assertEquals(List.of("电影"), titles(all));
        item(all, 0).findViewById(R.id.iv_tab_edit).performClick();
        idle();
        assertEquals(List.of("推荐", "少儿", "电影"), titles(mine));

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.complete_tab_edit));
        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(main).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle();
        assertEquals(List.of("推荐", "少儿", "电影"), tabTitles(tabs));

        // a new editor finds the kept order, in manual sort
        TabEditActivity again = Robolectric.buildActivity(TabEditActivity.class, edit).setup().get();
        RecyclerView mineAgain = again.findViewById(R.id.rv_my_tab);
        waitFor(() -> mineAgain.getAdapter() != null && mineAgain.getAdapter().getItemCount() == 3);
        assertEquals(List.of("推荐", "少儿", "电影"), titles(mineAgain));
    }

    /** The back key leaves the editor without a result and without the order it was given. */
    @Test
    public void leavingTheEditorKeepsNothing() throws Exception {
        TabEditActivity editor = Robolectric.buildActivity(TabEditActivity.class, editIntent("5", "dynamic")).setup().get();
        RecyclerView mine = editor.findViewById(R.id.rv_my_tab);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getItemCount() == 3);
        item(mine, 2).findViewById(R.id.iv_tab_edit).performClick();
        idle();

        editor.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);

        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        TabEditActivity again = Robolectric.buildActivity(TabEditActivity.class, editIntent("5", "dynamic")).setup().get();
        RecyclerView mineAgain = again.findViewById(R.id.rv_my_tab);
        waitFor(() -> mineAgain.getAdapter() != null && mineAgain.getAdapter().getItemCount() == 3);
    }

    /** A desktop the server does not know gives no tabs, and completing its editor returns nothing. */
    @Test
    public void anUnknownDesktopHasNoTabs() throws Exception {
        TabEditActivity editor = Robolectric.buildActivity(TabEditActivity.class, editIntent("9", "none")).setup().get();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle();
        }
        RecyclerView mine = editor.findViewById(R.id.rv_my_tab);
        assertEquals(0, mine.getAdapter().getItemCount());

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.complete_tab_edit));

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
    }

    @Test
    public void theAppManagersFirstPageIsTheSimpleDesktop() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicContainerActivity.class)
                .putExtra("name", "应用").putExtra("desktopId", "2").putExtra("desktopKey", "apps")
                .putExtra("host", backend.url() + "/desktop/");
        DynamicContainerActivity manager = Robolectric.buildActivity(DynamicContainerActivity.class, intent).setup().get();
        Fragment first = manager.fragments.get(0);
        assertTrue(first instanceof DynamicFragment);
        waitFor(() -> componentTitles(first.requireView(), 0).equals(List.of("热门应用")));

        assertEquals(View.GONE, ((View) first.requireView().findViewById(R.id.dynamic_tab_edit).getParent()).getVisibility());
    }

    /** The start as a user goes through it (consent, first-launch dialog), then MainActivity's dynamic tab. */
    private MainActivity mainOnTheDynamicTab() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        checkBox(consent.getWindow().getDecorView()).performClick();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the store outlives a test: wait for the list this test's backend serves
        waitFor(() -> String.valueOf(KKDataManager.getInstance(start).getPlateList()).contains(backend.url()));
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.selnolix.MultiScreen.R.id.navigateToHomeButton).performClick();
        idle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        idle();
        main.findViewById(com.selnolix.MultiScreen.R.id.tab3).performClick();
        idle();
        return main;
    }

    private static View checkBox(View view) {
        if (view instanceof CheckBox) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = checkBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent editIntent(String desktopId, String desktopKey) {
        return new Intent(RuntimeEnvironment.getApplication(), TabEditActivity.class)
                .putExtra(TabEditActivity.HOST, backend.url() + "/desktop/")
                .putExtra(TabEditActivity.DESKTOP_ID, desktopId)
                .putExtra(TabEditActivity.DESKTOP_KEY, desktopKey);
    }

    private static List<String> tabTitles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The titles of the components the tab page at that position shows, once it shows any. */
    public static List<String> componentTitles(View desktop, int tab) {
        List<String> titles = new ArrayList<>();
        TabContentPage page = page(desktop, tab);
        if (page == null || page.recyclerView.getVisibility() != View.VISIBLE) {
            return titles;
        }
        for (int i = 0; i < page.recyclerView.getAdapter().getItemCount(); i++) {
            View item = item(page.recyclerView, i);
            if (item instanceof ComponentView) {
                titles.add(((ComponentView) item).titleView.getText().toString());
            }
        }
        return titles;
    }

    private static ComponentView component(View desktop, int tab, int position) {
        return (ComponentView) item(page(desktop, tab).recyclerView, position);
    }

    private static View text(ComponentView component, String text) {
        for (int i = 0; i < component.getChildCount(); i++) {
            View child = component.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError(text);
    }

    private static List<String> posterTitles(ComponentView component) {
        List<String> titles = new ArrayList<>();
        for (PosterView poster : component.posterViews) {
            titles.add(poster.posterData.getFirstTitle());
        }
        return titles;
    }

    /** The page of the tab at that position in the desktop's tab host, when the host holds it. */
    private static TabContentPage page(View desktop, int tab) {
        TabFrame frame = desktop.findViewById(R.id.dynamic_tab_frame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            if (child instanceof TabContentPage && String.valueOf(tab).equals(((TabContentPage) child).tabPosition)) {
                return (TabContentPage) child;
            }
        }
        return null;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) item(list, i).findViewById(R.id.tv_tab_title)).getText().toString());
        }
        return titles;
    }

    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper and the clock run while the desktop loads in the background, up to ten
     * seconds (the pages check their content after a short delay).
     */
    public static void waitFor(BooleanSupplier loaded) throws InterruptedException {
        for (int i = 0; i < 1000 && !loaded.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(loaded.getAsBoolean());
    }
}
