/*
 * Requests a screenshot from the connected TV, downloads the resulting image and lets the user
 * save it to external storage, on top of the base share screen. initContent subscribes to
 * ScreenShotResultEvent. screenShot then sends a device command and arms a 15-second timeout
 * message on the shared handler. A successful event cancels that timeout and passes the image URL
 * to ImageLoader, whose ScreenShotLoadListener fills bitmap, scaledBitmap and loaded through the
 * static accessors. saveBitmap writes bitmap as a JPEG named after its hash, and releaseResources
 * removes the subscription, the timeout and the bitmaps when the activity is destroyed.
 */
package com.selnolix.MultiScreen.box.TvScreenShot;

import __.CommandUtil;
import __.DisplayImageOptions;
import __.ImageLoader;
import __.ScreenShotHelper;
import __.ScreenShotLoadListener;
import __.ScreenShotResultEvent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ScreenShotShareActivity extends ScreenShotShareActivityUI {
	private static final String TAG = "TVScreenShotActivityNew";

	private Bitmap bitmap = null;
	private Bitmap scaledBitmap = null;
	private String imageUrl = null;
	/**
	 * loaded is written only through setLoaded, from the image-load callbacks.
	 */
	private boolean loaded = false;
	private String savedPath = null;
	private ScreenShotHelper helper = null;

	// Static accessors for the helper classes
	public static Bitmap getBitmap(ScreenShotShareActivity activity) {
		return activity.bitmap;
	}

	public static void setBitmap(ScreenShotShareActivity activity, Bitmap bitmap) {
		activity.bitmap = bitmap;
	}

	public static void setScaledBitmap(ScreenShotShareActivity activity,
			Bitmap scaledBitmap) {
		activity.scaledBitmap = scaledBitmap;
	}

	public static Bitmap getScaledBitmap(ScreenShotShareActivity activity) {
		return activity.scaledBitmap;
	}

	public static void setLoaded(ScreenShotShareActivity activity, boolean loaded) {
		activity.loaded = loaded;
	}

	public static ScreenShotHelper getHelper(ScreenShotShareActivity activity) {
		return activity.helper;
	}

	@Override
	protected void initContent() {
		// The handler method is named explicitly here, so renaming onTVSnapshotEvent stops
		// delivery of screenshot results.
		EventBus.getDefault().register(this, "onTVSnapshotEvent",
				ScreenShotResultEvent.class);
		helper = new ScreenShotHelper(this);
		// Without the multi-screen service the screen stays open in its initial state and no
		// screenshot is requested.
		if (MyApplication.multiService == null) {
			return;
		}

		try {
			if (MyApplication.multiService.isDevConnect()) {
				screenShot();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.connectTv_first),
						Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
			Toast.makeText(this,
					getResources().getString(R.string.connectTv_first),
					Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void releaseResources() {
		EventBus.getDefault().unregister(this);
		handler.removeMessages(0);
		recycleBitmaps();
	}

	public void screenShot() {
		showLoading();
		Log.v(TAG, "screenShot");

		CommandUtil.giveMeACmdDef(25088);
		// The timeout message (what 0, after 15000 ms) is removed by a successful result or by
		// releaseResources; what happens when it fires is decided by ScreenShotHandler.
		Message msg = Message.obtain();
		msg.what = 0;
		handler.sendMessageDelayed(msg, 15000);
	}

	private void recycleBitmaps() {
		// The isRecycled checks let this run even when a bitmap was already recycled elsewhere.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
		}
	}

	public void onTVSnapshotEvent(ScreenShotResultEvent event) {
		// On failure only a toast is shown, and the pending timeout message is left in place.
		if (event.isOK()) {
			handler.removeMessages(0);
			imageUrl = event.getImgUrl();
			downloadImage();
		} else {
			Toast.makeText(
					this,
					getResources().getString(R.string.box_screenshot_fail),
					Toast.LENGTH_SHORT).show();
		}

	}

	private DisplayImageOptions buildDisplayOptions() {
		// No memory cache and RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) keep a
		// full-size screenshot small; IN_SAMPLE_INT lets the loader downsample by integer factors
		// while decoding.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(false).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		return options;
	}

	private void downloadImage() {
		Log.v(TAG, "downLoadImage");
		ImageLoader imageLoader = ImageLoader.getInstance();
		ScreenShotLoadListener imageLoadingListener = new ScreenShotLoadListener(
				this);
		imageLoader.loadImage(imageUrl, buildDisplayOptions(),
				imageLoadingListener);
	}

	@Override
	protected void saveScreenShot() {
		// bitmap is assigned only through setBitmap, so saving before a download has completed
		// ends here.
		if (bitmap == null) {
			Toast.makeText(
					this,
					getResources().getString(R.string.box_screenshot_save_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(this, getResources().getString(R.string.box_screenshot_saving), Toast.LENGTH_LONG).show();
		if (saveBitmap()) {
			Toast.makeText(
					this,
					getResources().getString(R.string.box_screenshot_saved)
							+ savedPath, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					this,
					getResources().getString(R.string.box_screenshot_save_fail),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void fileScan(String file) {
		Uri data = Uri.parse("file://" + file);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	public boolean saveBitmap() {
		File sdcardDir = Environment.getExternalStorageDirectory();
		File fileDir = new File(sdcardDir, "multiscreen/cache/screenshot");
		boolean success = true;
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// The name is the first 16 hex digits of the MD5 of the bitmap re-encoded as JPEG, so
		// saving the same image again overwrites the same file.
		File fileImage = new File(fileDir, computeMd5(bitmap) + ".jpg");
		savedPath = fileDir + "/" + computeMd5(bitmap) + ".jpg";
		try {
			FileOutputStream outStream = new FileOutputStream(fileImage);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			outStream.flush();
			outStream.close();
			Log.d(TAG, "save success");
			fileScan(fileImage.getPath());
		} catch (FileNotFoundException e) {
			success = false;
			Log.d(TAG, "fail to save " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			success = false;
			Log.d(TAG, "fail to save " + e.getMessage());
			e.printStackTrace();
		}
		// The media-mounted broadcast and MediaScannerConnection.scanFile run even when writing
		// failed; a failing broadcast is only logged.
		try {
			sendBroadcast(new Intent(
					"android.intent.action.MEDIA_MOUNTED",
					Uri.parse("file://" + Environment
							.getExternalStorageDirectory())));
		} catch (Exception e) {
			Log.d(TAG, "sendBroadcast ACTION_MEDIA_MOUNTED failed !!!!!!");
		}
		MediaScannerConnection.scanFile(
				this,
				new String[] { fileImage.getPath() }, null, null);
		return success;
	}

	private String computeMd5(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(baos.toByteArray());
			byte[] m = md5.digest();
			BigInteger bi = new BigInteger(1, m);
			// An MD5 digest is 16 bytes, so the pattern becomes %032x: the unsigned BigInteger is
			// zero-padded to 32 hex digits and then cut to the first 16. If MD5 is unavailable,
			// the current time in milliseconds is used as the name instead.
			String md5key = String.format("%0" + (m.length << 1) + "x", bi);
			return md5key.substring(0, 16);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return System.currentTimeMillis() + "";
	}

	@Override
	protected void retakeScreenShot() {
		screenShot();
	}
}
