/*
 * Handles a scanned ConnectResult by showing a progress dialog and asking the application for
 * MainService. When the service arrives, it registers two listeners on the service's connector and
 * starts a connection built from the scanned fields. The connector's callback then either closes
 * the scanner on success or replaces the progress dialog with a failure dialog. Both dialogs share
 * one dialog field, and cancelling either one posts restart_preview to the scanner's handler so
 * scanning resumes.
 */
package com.selnolix.MultiScreen.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.main_server.MainService;
import com.selnolix.MultiScreen.ui.QRcodeScannerActivity;

import unnamed.ConnectInfo;

/**
 * The code assumes that activity is a QRcodeScannerActivity and parsedResult is a ConnectResult;
 * both are cast without a check.
 */
public class ConnectResultHandle extends ResultHandler {
    /**
     * This single slot is shared by the connecting and failure dialogs. Each show method dismisses
     * whatever dialog is showing before it replaces it.
     */
    private Dialog dialog;
    public final static String TAG = ConnectResultHandle.class.getSimpleName();

    public ConnectResultHandle(Activity activity, ParsedResult parsedResult, Result result) {
        super(activity, parsedResult, result);
    }

    /**
     * The progress dialog goes up first. The connection itself starts only later, when the
     * application delivers MainService to initMainServiceCallback.
     */
    @Override
    public void handler() {
        ConnectResult connectResult = (ConnectResult) parsedResult;
        String deviceName = connectResult.getDeviceName();
        showConnectingDialog(String.format(activity.getString(R.string.connecting_to_device), deviceName));
        MyApplication.instance.getMainService(initMainServiceCallback);
    }

    /**
     * Both listeners are registered on the connector before connect is called, so any result the
     * connector reports reaches this handler. The password is null when the result was built
     * without one, and the last ConnectInfo argument is always null here.
     */
    MyApplication.MainServiceListener initMainServiceCallback = new MyApplication.MainServiceListener() {
        @Override
        public void callback(MainService mainService) {
            ConnectResult connectResult = (ConnectResult) parsedResult;
            MainService.DeviceConnector connector = mainService.getConnector();
            connector.setConnectResultListener(connectResultListener);
            connector.setGoConnectView(connectCallback);
            connector.connect(new ConnectInfo(connectResult.getSsid(), connectResult.getPassword(), connectResult.getNetType(),
                    connectResult.getAuthType(), connectResult.getIp(), connectResult.getDeviceName(), null));
        }
    };

    /** The connector's report after its checks: 5 means the TV is online, any other code a failure. */
    MainService.ConnectCallback connectCallback = new MainService.ConnectCallback() {
        @Override
        public void callBack(unnamed.ConnectResult result) {
            ConnectResult connectResult = (ConnectResult) parsedResult;
            if (result.getData() == 5) {
                connectResultListener.connectToDevice(connectResult.getIp(), connectResult.getDeviceName(), result.isConnectLelink());
            } else {
                // The raw code is passed on, but connectFailed does not use it and always shows
                // the same dialog.
                connectResultListener.connectFailed(result.getData());
            }
        }
    };

    MainService.ConnectResultListener connectResultListener = new MainService.ConnectResultListener() {
        @Override
        public void connectToRouter(String ssid) {

        }

        // The progress dialog is dismissed before the activity finishes, and then a toast shows
        // the device name formatted into connected_to_device.
        @Override
        public void connectToDevice(String ip, String devName, boolean isLelink) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            activity.finish();
            Toast.makeText(activity, activity.getString(R.string.connected_to_device, devName), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void connectFailed(int erro) {
            showConnectFailDialog();
        }
    };

    /**
     *  显示连接失败dialog
     */
    public void showConnectFailDialog() {
        // If the scanner activity has set its isDestroyed flag, no dialog is built and the method
        // does nothing.
        boolean isDestroyed = ((QRcodeScannerActivity) activity).isDestroyed;
        if (!isDestroyed) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.connect_fail))
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage(activity.getString(R.string.eth_info))
                    .setPositiveButton(activity.getString(R.string.setting),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_WIFI_SETTINGS);
                                    activity.startActivity(intent);
                                }
                            }).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancel asks the scanner's handler to restart the camera preview so
                            // the user can scan again. The obtained message is null-checked before
                            // it is sent.
                            Message message = Message.obtain(((QRcodeScannerActivity) activity).getHandler(), R.id.restart_preview);
                            if (null != message) {
                                message.sendToTarget();
                            }
                        }
                    });

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // initDialog blocks dismissal by an outside touch, adds the restart-preview cancel
            // listener and shows the dialog.
            dialog = builder.create();
            initDialog();
        }
    }

    /**
     *  显示连接dialog
     * @param msg 内容
     */
    public void showConnectingDialog(String msg) {
        boolean isDestroyed = ((QRcodeScannerActivity) activity).isDestroyed;
        if (!isDestroyed) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The dialog is indeterminate and not cancelable, so the back key does not cancel it.
            // The key listener below handles back instead, by dismissing the dialog and finishing
            // the scanner activity.
            dialog = ProgressDialog.show(activity, null, msg, true, false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dialog.dismiss();
                        activity.finish();
                    }
                    // Returning false leaves the key event unconsumed.
                    return false;
                }
            });
            initDialog();
        }
    }

    /**
     * Does nothing when dialog is null. Otherwise any cancel of the dialog posts restart_preview
     * to the scanner's handler, which returns the activity to scanning.
     */
    public void initDialog() {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    Message message = Message.obtain(((QRcodeScannerActivity) activity).getHandler(),
                            R.id.restart_preview);
                    message.sendToTarget();
                }
            });

            dialog.show();
        }
    }
}
