package com.selnolix.MultiScreen.microEyeshot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.backend.BackendServer;
import stubs.backend.MicroVideoEndpoints;

/** The profile page shows what the micro-video service keeps of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class LXEditPersonInfoTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        MyApplication legacy = new MyApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, legacy, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
        legacy.initImageLoader(legacy);
        MicroEyeshotDataManager user = MicroEyeshotDataManager.getInstance();
        user.setUserid("5003");
        user.setUserName("old");
        user.setHeadUrl("http://127.0.0.1/5003.png");
    }

    @After
    public void tearDown() {
        MicroEyeshotDataManager.getInstance().cleanAllInfo(RuntimeEnvironment.getApplication());
        MicroVideoEndpoints.PROFILES.clear();
        ImageLoader.getInstance().destroy();
        server.stop();
    }

    @Test
    public void theProfileTheServiceKeepsIsShown() throws Exception {
        Map<String, String> profile = new ConcurrentHashMap<>(Map.of("nickname", "RiverFox", "introduction", "Films at night"));
        MicroVideoEndpoints.PROFILES.put("5003", profile);

        LXEditPersonInfo page = Robolectric.buildActivity(LXEditPersonInfo.class).setup().get();
        TextView intro = page.findViewById(R.id.txt_detail_intro_lxeditinfo);
        for (int i = 0; i < 1000 && !"Films at night".contentEquals(intro.getText()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Films at night", intro.getText().toString());
        assertEquals("RiverFox", ((TextView) page.findViewById(R.id.txt_detail_name_lxeditinfo)).getText().toString());
    }
}
