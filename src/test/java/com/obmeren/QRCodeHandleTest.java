package com.obmeren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalritix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scan result screen that the QR connect opens: its network check for the mode the scan gave. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeHandleTest {

    @Test
    public void wifiOffModeEndsOnTheWifiRow() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeHandle.class).putExtra("data", 1);
        QRCodeHandle activity = Robolectric.buildActivity(QRCodeHandle.class, intent).setup().get();
        TextView row = activity.findViewById(R.id.text1);
        long end = System.currentTimeMillis() + 10000;
        while (!"手机wifi未打开".contentEquals(row.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("手机wifi未打开", row.getText().toString());
        assertEquals("25%", ((TextView) activity.findViewById(R.id.per_text)).getText().toString());
    }
}
