package com.selnolix.MultiScreen.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The legacy settings' thanks page: opens with its title, and the up button closes it. */
@RunWith(RobolectricTestRunner.class)
public class ThanksActivityTest {

    @Test
    public void opensWithItsTitleAndUpCloses() {
        ThanksActivity activity = Robolectric.buildActivity(ThanksActivity.class).setup().get();
        assertEquals(activity.getString(com.selnolix.MultiScreen.R.string.thanks),
                activity.getSupportActionBar().getTitle().toString());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
