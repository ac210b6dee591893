/*
 * Base activity for screens that let the user set a photo. showPopup inflates a three-button
 * popup, and its click listener closes the popup, then starts either the gallery (request 8212) or
 * the camera (request 8213), which writes to captureFile. onActivityResult sends each successful
 * result, by request code, to one of three empty hook methods and then reports a photo-edit
 * analytics event. captureFile is the state shared between the camera button and the result
 * handler, so it must be set before the camera starts.
 */
package com.selnolix.MultiScreen.model.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;

import java.io.File;

import unnamed.UmengAnalytics;
import unnamed.CaptureFileUtil;
import unnamed.ImageCropper;
import unnamed.PopupDialogUtil;
import unnamed.RemoteModeReporter;

public class ActivityPhtotoPop extends BaseActivity {

    /**
     * Assigned on each showPopup call so the click listener can close the dialog that is currently
     * shown.
     */
    public Dialog popupDialog;
    /**
     * Set just before the camera launches and read back for request 8213, because that branch
     * takes the file from this field and never reads the result intent.
     */
    public File captureFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results stop here, so no hook runs and no analytics event is sent.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 8212: gallery pick, 8213: camera capture, 8214: cropped image
        if (requestCode == 8212) {
            if (intent != null) {
                String path = ImageCropper.getPhotoPathByLocalUri(this, intent);
                onPhotoPathReceived(path);
            }
        } else if (requestCode == 8213) {
            onCaptureFileReceived(captureFile);
        } else if (requestCode == 8214) {
            if (intent != null) {
                Bitmap bitmap = intent.getParcelableExtra("data");
                onBitmapReceived(bitmap);
            }
        }
        // Runs for every RESULT_OK result, including unknown request codes and gallery or crop
        // results whose intent was null.
        RemoteModeReporter.editInfomation(getResources().getString(R.string.umeng_person_edit_photo), "",
                "", getApplicationContext());
        UmengAnalytics.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources()
                .getString(R.string.umeng_person_edit_photo));
    }

    @SuppressLint("InflateParams")
    public void showPopup(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                LAYOUT_INFLATER_SERVICE);
        View popupLayout = layoutInflater.inflate(R.layout.layout_view_popup_button, null, false);

        View btnPhoto = popupLayout.findViewById(R.id.btnPhoto);
        View btnCapture = popupLayout.findViewById(R.id.btnCapture);
        View btnCancel = popupLayout.findViewById(R.id.btnCanel);
        PhotoClickListener listener = new PhotoClickListener(this);
        btnPhoto.setOnClickListener(listener);
        btnCapture.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);

        popupDialog = PopupDialogUtil.makePopup(context, popupLayout);
        popupDialog.show();
    }

    /**
     * Does nothing here; a subclass overrides it to receive the file path of the picked gallery
     * image.
     */
    public void onPhotoPathReceived(String path) {

    }

    /**
     * Does nothing here; a subclass overrides it to receive the bitmap from the "data" extra of a
     * request 8214 result.
     */
    public void onBitmapReceived(Bitmap bitmap) {

    }

    /**
     * Does nothing here; a subclass overrides it to receive the file the camera wrote to.
     */
    public void onCaptureFileReceived(File captureFile) {

    }

    /**
     * A non-static inner class, so onClick can read and write the enclosing activity's popupDialog
     * and captureFile.
     */
    public class PhotoClickListener implements View.OnClickListener {

        public Activity activity;

        public PhotoClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // The popup closes first for every button. The cancel button matches neither branch
            // below, so closing is all it does.
            if (popupDialog != null) {
                popupDialog.dismiss();
            }

            if (view.getId() == R.id.btnPhoto) {
                ImageCropper.launchGallery(activity, 8212);
            }

            if (view.getId() == R.id.btnCapture) {
                // A new file is created for each capture, and the same File object reaches both
                // the camera and, later, onCaptureFileReceived.
                captureFile = CaptureFileUtil.getCaptureFile(activity);
                ImageCropper.launchCamera(activity, 8213, captureFile);
            }
        }
    }
}
