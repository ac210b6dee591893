package com.selnolix.MultiScreen.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.selnolix.MultiScreen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The profile's photo pop: the gallery button asks the gallery for a picture and the picked file's path comes back. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPhtotoPopTest {
    /** The profile page's place for the picked path. */
    public static class Probe extends ActivityPhtotoPop {
        String picked;

        @Override
        protected void onPhotoPathSelected(String imagePath) {
            picked = imagePath;
        }
    }

    @Test
    public void theGalleryButtonPicksAPictureAndHandsOnItsPath() {
        Probe page = Robolectric.buildActivity(Probe.class).setup().get();
        page.showPopup(page);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnPhoto).performClick();
        assertFalse(popup.isShowing());

        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, asked.intent.getData());
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/me.jpg")));
        assertEquals("/sdcard/DCIM/me.jpg", page.picked);
    }
}
