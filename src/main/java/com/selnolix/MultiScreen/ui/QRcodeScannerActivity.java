/*
 * Scans QR codes from a live camera preview. The camera opens on a background task and a
 * CaptureActivityHandler then drives decoding. onResume starts InitCameraTask at once if the
 * preview surface still exists; otherwise it registers for surface callbacks, and surfaceCreated
 * starts the task. A loading dialog is shown through mDlgHandler before each open and removed when
 * the task reports back. On success the capture handler is created, or told to restart, and it
 * reports results through handleDecode. On failure a full-screen fail view appears, and tapping it
 * closes the screen. onPause stops the handler, closes the camera and sets isDestroyed so that an
 * open still in progress releases the camera instead of keeping it.
 */
package com.selnolix.MultiScreen.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.scanner.CameraManager;
import com.selnolix.MultiScreen.scanner.ResultHandler;
import com.selnolix.MultiScreen.scanner.ResultHandlerFactory;
import com.selnolix.MultiScreen.scanner.decode.CaptureActivityHandler;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.ui.base.ViewfinderView;
import com.elvatro.servicejar.video.DebugUtil;

import java.util.Vector;

public class QRcodeScannerActivity extends BaseActionBarActivity implements
        SurfaceHolder.Callback {
    private static final String TAG = QRcodeScannerActivity.class
            .getSimpleName();
    /**
     * Vibration length in milliseconds for each successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Cleared in onPause, so the restart branch in InitCameraTask runs only when a second open
     * finishes without a pause in between.
     */
    private CaptureActivityHandler mHandler;
    private ViewfinderView preView;
    private CheckBox mLightCheckBox;
    private CheckBox mVibratorCheckBox;
    private View failView;
    /**
     * True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
     * the camera now and waiting for the surface.
     */
    private boolean mHasSurface;
    /**
     * Reset to null on every resume and passed to the CaptureActivityHandler constructor together
     * with characterSet.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private SurfaceView mSurfaceView;
    private CameraManager mCameraManager;
    private SurfaceHolder surfaceHolder;
    private ActionBar mActionBar;
    /**
     * Holds the current loading dialog, which is replaced on each show and cancelled by the
     * CANCEL_DIALOG message or in onDestroy.
     */
    private Dialog alertDialog;
    /**
     * Holds the most recent camera-open task; a still-running one is cancelled before a new one
     * starts.
     */
    private AsyncTask<?, ?, ?> mAsyncTask;
    /**
     * True from onPause until the next onResume. InitCameraTask reads it on the main thread to
     * tell whether the screen was paused during an open.
     */
    public boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DebugUtil.debug(TAG, "onCreate");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setContentView(R.layout.connector_qrcode_scanner_activty);
        initView();
        // init must come before get, which returns the manager this activity uses for the camera
        // and the flash.
        CameraManager.init(this);
        mCameraManager = CameraManager.get();

    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugUtil.debug(TAG, "onResume");
        surfaceHolder = mSurfaceView.getHolder();
        DebugUtil.debug(TAG, "mHasSurface " + mHasSurface);
        if (mHasSurface) {
            if (mAsyncTask != null
                    && mAsyncTask.getStatus() == Status.RUNNING) {
                mAsyncTask.cancel(true);
            }
            // Message codes are enum ordinals that match the numeric cases in mDlgHandler.
            mDlgHandler.sendEmptyMessage(DIALOG_TYPE.SHOW_DIALOG.ordinal());
            // false: the surface already exists, so the task only opens the camera and does not
            // call startPreview.
            mAsyncTask = new InitCameraTask().execute(false);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        // The task's result callback runs on the main thread only after this method returns, so it
        // sees this reset value.
        isDestroyed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugUtil.debug(TAG, "onSaveInstanceState");
    }

    @Override
    protected void onRestart() {
        DebugUtil.debug(TAG, "onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        DebugUtil.debug(TAG, "onPause");
        if (mHandler != null) {
            // Stops decoding before the camera is closed, and nulls the handler so the next
            // successful open builds a new one.
            mHandler.quitSynchronously();
            mHandler = null;
        }

        mCameraManager.closeDriver();
        isDestroyed = true;
    }

    @Override
    protected void onStart() {
        DebugUtil.debug(TAG, "onStart");
        super.onStart();
    }

    @Override
    protected void onStop() {
        DebugUtil.debug(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        DebugUtil.debug(TAG, "onDestroy");
        // Cancelling here keeps no dialog attached to the activity once it is destroyed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        alertDialog = null;
        super.onDestroy();
    }

    private void initView() {
        initActionbar();
        mSurfaceView = (SurfaceView) findViewById(R.id.scanner_preview_view);
        preView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        mLightCheckBox = (CheckBox) findViewById(R.id.scanner_light_btn);
        mVibratorCheckBox = (CheckBox) findViewById(R.id.scanner_vibrate_btn);
        failView = findViewById(R.id.fail_lay);
        // Vibration on decode is on by default; the flash starts off until its box is tapped.
        mVibratorCheckBox.setChecked(true);
        mLightCheckBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mLightCheckBox.isChecked()) {
                    mCameraManager.setFlashLight(true);
                } else {
                    mCameraManager.setFlashLight(false);
                }

            }
        });

    }

    private void initActionbar() {
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(true);
        ColorDrawable cd = (ColorDrawable) getResources().getDrawable(
                R.drawable.qr_action_bg);
        mActionBar.setBackgroundDrawable(cd);
        mActionBar.setTitle(R.string.qr_code_connection);

    }

    /**
     * Vibrates for VIBRATE_DURATION when the vibrate box is checked. It then passes the result to
     * the handler that ResultHandlerFactory chooses for it; the decoded text is only logged here.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {

        if (mVibratorCheckBox.isChecked()) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
        ResultHandler resultHandler = ResultHandlerFactory.makeResultHandler(
                this, rawResult);
        resultHandler.handler();
        String text = rawResult.getText();
        DebugUtil.debug(TAG, "扫描结果：" + text);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            ret = true;
            break;
        default:
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Returns false both when openDriver reports failure and when it throws. The exception's stack
     * trace is printed and not rethrown.
     */
    private boolean initCamera(SurfaceHolder holder) {
        boolean success = false;
        try {
            success = mCameraManager.openDriver(holder);
            DebugUtil.debug(TAG, "initCamera" + success);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        DebugUtil.debug(TAG, "surfaceCreated" + mHasSurface);
        // The guard makes a repeated surfaceCreated without a surfaceDestroyed in between start no
        // second open.
        if (!mHasSurface) {
            mHasSurface = true;
            if (mAsyncTask != null
                    && mAsyncTask.getStatus() == Status.RUNNING) {
                mAsyncTask.cancel(true);
            }
            mDlgHandler.sendEmptyMessage(DIALOG_TYPE.SHOW_DIALOG.ordinal());
            // true: the surface is new, so the task must also start the preview after opening the
            // camera.
            mAsyncTask = new InitCameraTask().execute(true);

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        DebugUtil.debug(TAG, "surfaceChanged:");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        DebugUtil.debug(TAG, "surfaceDestroyed" + mHasSurface);
        mHasSurface = false;

    }

    public CaptureActivityHandler getHandler() {
        return mHandler;
    }

    public ViewfinderView getScannerPreview() {
        return preView;
    }

    public void drawViewfinder() {
        preView.drawViewfinder();

    }

    /**
     * Only the ordinals are used, as Message.what values 0, 1 and 2, so reordering these constants
     * changes which dialog action each message triggers.
     */
    private enum DIALOG_TYPE {
        SHOW_DIALOG, ERROR_DIALOG, CANCEL_DIALOG
    }

    /**
     * The Boolean parameter says whether to start the preview. doInBackground opens the camera off
     * the main thread, and publishProgress moves all UI and handler work onto the main thread in
     * onProgressUpdate.
     */
    private class InitCameraTask extends AsyncTask<Boolean, Object, Void> {
        private boolean result = false;
        private boolean isNeedToStartPreview = false;

        @Override
        protected Void doInBackground(Boolean... params) {
            isNeedToStartPreview = params[0];
            // Reads the holder that onResume stored before this task was started.
            result = initCamera(surfaceHolder);
            publishProgress();
            return null;
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
            // The loading dialog is removed first, whether the open worked or failed.
            mDlgHandler.sendEmptyMessage(DIALOG_TYPE.CANCEL_DIALOG.ordinal());
            if (isDestroyed) {
                // Paused while opening; release the camera so the next resume reopens it.
                mCameraManager.closeDriver();
                return;
            }
            if (result) {
                try {
                    if (mHandler == null) {
                        mHandler = new CaptureActivityHandler(
                                QRcodeScannerActivity.this, decodeFormats,
                                characterSet);
                    } else {
                        // An existing handler gets a restart_preview message with arg1 set to 1
                        // instead of being replaced.
                        Message msg = Message.obtain(mHandler,
                                R.id.restart_preview);
                        msg.arg1 = 1;
                        msg.sendToTarget();
                    }
                    if (isNeedToStartPreview) {
                        mCameraManager.startPreview();
                    }
                    // Hides any fail view left from an earlier failed attempt.
                    failView.setVisibility(View.GONE);

                } catch (Exception e) {
                    // Any exception while building the handler or starting the preview is shown as
                    // the same failure as a camera that would not open.
                    mDlgHandler.sendEmptyMessage(DIALOG_TYPE.ERROR_DIALOG
                            .ordinal());
                }
            } else {
                mDlgHandler.sendEmptyMessage(DIALOG_TYPE.ERROR_DIALOG
                        .ordinal());
            }
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built, so messages
     * are handled on the main thread's looper.
     */
    private Handler mDlgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 0: // DIALOG_TYPE.SHOW_DIALOG
                showLoadingDialog();
                break;
            case 1: // DIALOG_TYPE.ERROR_DIALOG:
                showErrorDialog();
                break;
            case 2: // DIALOG_TYPE.CANCEL_DIALOG:
                if (alertDialog != null) {
                    alertDialog.cancel();
                }
                break;
            }

        };
    };

    private void showLoadingDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        // Each call builds a fresh dialog after cancelling any one still showing.
        alertDialog = new ProgressDialog(this, R.style.Mydialog);
        ((ProgressDialog) alertDialog)
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        ((ProgressDialog) alertDialog).setMessage(getText(R.string.opening));
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                    KeyEvent event) {
                // Back on the loading dialog closes both the dialog and the screen. Returning true
                // for every key means no other key reaches the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    finish();
                }
                return true;
            }
        });
        alertDialog.show();
    }

    private void showErrorDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.cancel();
        }
        // Errors replace the preview with the fail view rather than a dialog; a tap anywhere on it
        // finishes the activity.
        failView.setVisibility(View.VISIBLE);
        failView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
