package com.selnolix.mysetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The thanks page opened by its intent: titled, with its toolbar as the action bar. */
@RunWith(RobolectricTestRunner.class)
public class ThanksActivityTest {

    @Test
    public void showsTheThanksTitleInItsToolbar() {
        ThanksActivity activity = Robolectric.buildActivity(ThanksActivity.class).setup().get();

        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals(activity.getString(R.string.thanks), title.getText().toString());
        assertNotNull(activity.getSupportActionBar());
    }
}
