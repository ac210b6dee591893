package com.selnolix.push_getui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A push notification handed to the app's push callback service shows up in its log. */
@RunWith(RobolectricTestRunner.class)
public class GTPushIntentServiceTest {

    @Test
    public void arrivedNotificationIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GTPushIntentService.class)
                .putExtra("action", "arrived").putExtra("taskid", "t1")
                .putExtra("title", "Family message").putExtra("content", "Dinner at seven");
        Robolectric.buildService(GTPushIntentService.class, intent).create().startCommand(0, 1);

        boolean shown = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GTIntentService")) {
            shown |= item.msg.startsWith("onNotificationMessageArrived") && item.msg.contains("Dinner at seven");
        }
        assertTrue(shown);
    }
}
