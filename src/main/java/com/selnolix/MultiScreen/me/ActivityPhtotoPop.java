/*
 * Lets the user pick a gallery photo or take a camera shot from a popup, then hands the result to
 * hook methods that subclasses override. showPopup attaches one PopupClickListener to the three
 * popup buttons. A click closes the popup and, for the photo or capture button, starts a picker
 * with a request code. onActivityResult checks that same code, and the captureFile field carries
 * the camera's target file across to the result.
 */
package com.selnolix.MultiScreen.me;

import common.AnalyticsHelper;
import common.CaptureFiles;
import common.MediaPicker;
import common.PopupFactory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;

import com.selnolix.MultiScreen.R;

import java.io.File;

public class ActivityPhtotoPop extends Activity {
	/**
	 * Set only when the capture button is clicked, just before the camera starts, and read back
	 * when that request code returns.
	 */
	protected File 	captureFile;
	private Dialog popupDialog;
	

	public class PopupClickListener implements android.view.View.OnClickListener {

		private Activity activity;

		public PopupClickListener(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View view) {
			if (popupDialog != null) {
				popupDialog.dismiss();
			}
			// The cancel button has no branch of its own, so clicking it only dismisses the popup.
			if (view.getId() == R.id.btnPhoto) {
				MediaPicker.launchGallery(activity, 663572);
			}
			if (view.getId() == R.id.btnCapture) {
				captureFile = CaptureFiles.getCaptureFile(activity);
				MediaPicker.launchCamera(activity, 663573, captureFile);
			}
		}

	}

	@SuppressLint("InflateParams")
	public void showPopup(Context context) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View popupView = inflater.inflate(R.layout.layout_view_popup_button, null, false);

		View btnPhoto = popupView.findViewById(R.id.btnPhoto);
		View btnCapture = popupView.findViewById(R.id.btnCapture);
		View btnCanel = popupView.findViewById(R.id.btnCanel);

		PopupClickListener listen = new PopupClickListener(this);

		btnPhoto.setOnClickListener(listen);
		btnCapture.setOnClickListener(listen);
		btnCanel.setOnClickListener(listen);

		popupDialog = PopupFactory.makePopup(context, popupView);

		popupDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored entirely; any OK result, even one whose request code matches
		// no branch, still logs the analytics event below.
		if (resultCode == RESULT_OK) {
			if (requestCode == 663572) {
				if (data != null) {
					String photoPath = MediaPicker.getPhotoPathByLocalUri(this, data);
					onPhotoPathSelected(photoPath);
				}
			} else if (requestCode == 663573) {
				onCaptureFileReady(captureFile);
			} else if (requestCode == 663574) {
				if (data != null) {
					Bitmap bitmap = data.getParcelableExtra("data");
					onBitmapReceived(bitmap);
				}
			}

			AnalyticsHelper.onMobclickAgentEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type",
					getResources().getString(R.string.umeng_person_edit_photo));
		}
	}

	/**
	 * These hooks are empty here; a subclass overrides the ones it needs to receive a chosen path,
	 * a bitmap or the capture file.
	 */
	protected void onPhotoPathSelected(String imagePath) {

	}

	protected void onBitmapReceived(Bitmap bitmap) {

	}

	protected void onCaptureFileReady(File captureFile) {

	}
}
