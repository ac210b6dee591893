package com.selnolix.MultiScreen;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PingActivityTest {

    @Test
    public void anAddressWithoutFourPartsIsRefusedAndTheErrorMarkClearsIt() {
        PingActivity activity = Robolectric.buildActivity(PingActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_input);
        View error = activity.findViewById(R.id.img_error_ip);

        input.setText("192.168.1");
        activity.findViewById(R.id.txt_check_btn).performClick();

        assertEquals(activity.getString(R.string.input_correct_ip), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.txt_tips).getVisibility());

        error.performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, error.getVisibility());
    }
}
