package com.selnolix.MultiScreen.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.selnolix.MultiScreen.LegacyTvLink;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.main_server.MainService;
import com.selnolix.toolbox.mediacloud.MediaShareDirSettingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** The legacy home's media share tab: photos, music and videos pages; without shared folders it asks for them. */
@RunWith(RobolectricTestRunner.class)
public class MediaShareFragmentTest {
    private LegacyTvLink link;
    private ActivityController<AppCompatActivity> host;
    private ServiceController<MainService> player;

    @Before
    public void setUp() throws Exception {
        link = new LegacyTvLink();
        // the media player service that the legacy application binds
        Application app = RuntimeEnvironment.getApplication();
        player = Robolectric.buildService(MainService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class), player.get().onBind(null));
    }

    @After
    public void tearDown() throws Exception {
        host.pause().stop().destroy();
        player.destroy();
        MyApplication.mainService = null;
        link.close();
    }

    @Test
    public void withoutSharedFoldersThePhotosPageAsksForThemAndTheTabsTurnThePages() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        MediaShareFragment share = new MediaShareFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_all", true);
        share.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View noneDir = activity.findViewById(R.id.none_dir_lay);
        assertEquals(View.VISIBLE, noneDir.getVisibility());
        assertEquals(activity.getString(R.string.empty_data_title, activity.getString(R.string.image)),
                ((TextView) noneDir.findViewById(R.id.media_dir_emtpy_txt)).getText().toString());
        noneDir.findViewById(R.id.image_add_device_btn).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaShareDirSettingDialog.class.getName(), asked.getComponent().getClassName());

        ViewPager pager = activity.findViewById(R.id.tab_pager);
        activity.findViewById(R.id.tab_title_music).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.tab_title_video).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    /** Leaving the tab lets go of the media player: the page's listeners leave the service with its view. */
    @Test
    public void closingTheTabTakesItsListenersOffThePlayer() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity activity = host.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        MediaShareFragment share = new MediaShareFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_all", true);
        share.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, share).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        MainService service = player.get();
        int playListeners = service.playStateListeners.size();
        int shareListeners = service.sharedStateListeners.size();
        assertEquals(true, playListeners > 0 && shareListeners > 0);

        activity.getSupportFragmentManager().beginTransaction().remove(share).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(playListeners - 1, service.playStateListeners.size());
        assertEquals(shareListeners - 1, service.sharedStateListeners.size());
    }
}
