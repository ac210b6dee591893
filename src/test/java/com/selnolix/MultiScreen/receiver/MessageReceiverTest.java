package com.selnolix.MultiScreen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.WebActivity;
import com.selnolix.MultiScreen.app.TVApkInfoDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped push notification reaches the manifest's MessageReceiver, which opens the page its custom content names. */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the receiver reads the legacy application object, which the running app does not create
        MyApplication legacy = new MyApplication();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(legacy, app);
        MyApplication.instance = legacy;
    }

    @After
    public void tearDown() {
        MyApplication.instance = null;
    }

    private Intent tap(String customContent) {
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, customContent));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("the tap opened no page", started);
        return started;
    }

    @Test
    public void aTappedNotificationOpensThePageItNames() {
        Intent web = tap("{\"eventstyle\":\"openurl\",\"url\":\"http://127.0.0.1/notice\"}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", web.getStringExtra("loading_url"));

        // an app on the TV store: its detail page, on the default store when the message names none
        Intent detail = tap("{\"eventstyle\":\"tvassistant\",\"appid\":\"42\",\"billname\":\" Chess \"}");
        assertEquals(TVApkInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("42", detail.getStringExtra("app_id"));
        assertEquals("Chess", detail.getStringExtra("app_name"));
        assertEquals("http://cdn.appstore.example", detail.getStringExtra("serveraddr"));
    }
}
