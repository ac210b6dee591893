package com.selnolix.MultiScreen.model.intelligentControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selnolix.MultiScreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeHandleTest {

    /** The screen animates its checks on its own threads; waits until the main looper shows text. */
    private static void awaitText(TextView view, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(view.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(expected, view.getText().toString());
    }

    @Test
    public void wifiOffResultIsShownAfterTheNetworkTypeCheck() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeHandle.class).putExtra("data", 1);
        QRCodeHandle activity = Robolectric.buildActivity(QRCodeHandle.class, intent).setup().get();

        assertEquals(activity.getString(R.string.connect_device_title),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        awaitText(activity.statusText, "手机wifi未打开");
        assertEquals("25%", activity.percentText.getText().toString());
        assertEquals(R.drawable.error, shadowOf(activity.icon1.getDrawable()).getCreatedFromResId());

        activity.sureButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
