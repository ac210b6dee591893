package com.selnolix.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;
import com.selnolix.toolbox.adapter.ToolBoxToolAdapter;
import com.selnolix.toolbox.fileShot.FileShotActivity;
import com.selnolix.toolbox.utils.ToolActionMapKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ItemBean;
import unnamed.LelinkService;
import unnamed.LinkStateHolder;
import unnamed.PreferenceStore;

/** The toolbox router's rules, as other modules call it after MainActivity bound the actions, and its tool grid. */
@RunWith(RobolectricTestRunner.class)
public class ToolBoxRouterImplTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LelinkService router;
    private Activity main;

    @Before
    public void setUp() {
        router = RouterServices.Companion.getSToolBoxRouter();
        // MainActivity binds the actions to itself
        main = Robolectric.buildActivity(Activity.class).setup().get();
        router.initActionMap(main);
    }

    @After
    public void tearDown() {
        LinkStateHolder.LELINK_STATE.set(false);
    }

    @Test
    public void tvActionsWithoutATvAskToConnectFirst() {
        router.startTvClear();

        assertEquals(app.getString(R.string.connectTv_first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void documentShareOpensOnlyForANewEnoughTv() {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        router.startShareDocument(app);
        assertEquals("该TV不支持文档投屏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        PreferenceStore.saveTvVersionInfo("7.69.4015", app);
        router.startShareDocument(app);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FileShotActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void phoneMirrorWaitsForLelink() {
        LinkStateHolder.LELINK_STATE.set(false);
        ToolActionMapKt.actionMap().get(app.getString(R.string.tool_phone_mirror_text)).action();
        assertEquals(app.getString(R.string.throwing_lelink_state), ShadowToast.getTextOfLatestToast());

        router.goInitLelink();
        assertEquals(true, router.getLelinkInitState());
    }

    /** A tool moved in the toolbox grid reports the place it was moved to when tapped. */
    @Test
    public void aMovedToolReportsItsNewPlaceWhenTapped() {
        List<Integer> tapped = new ArrayList<>();
        ToolBoxToolAdapter adapter = new ToolBoxToolAdapter(
                new ArrayList<>(List.of(new ItemBean("a", null, false), new ItemBean("b", null, false))),
                position -> { tapped.add(position); return Unit.INSTANCE; });
        RecyclerView grid = new RecyclerView(main);
        grid.setLayoutManager(new LinearLayoutManager(main));
        grid.setAdapter(adapter);
        main.setContentView(grid);
        shadowOf(Looper.getMainLooper()).idle();

        adapter.onItemMove(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(List.of(0), tapped);
    }
}
