package com.selnolix.MultiScreen.scanner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.QRcodeScannerActivity;

/** A code that is no TV connect code: its text is shown, and closing the dialog scans again. */
public class TextResultHandle extends ResultHandler {

    TextResultHandle(Activity activity, ParsedResult parsedResult, Result result) {
        super(activity, parsedResult, result);
    }

    @Override
    public void handler() {
        new AlertDialog.Builder(activity)
                .setMessage(parsedResult.getDisplayResult())
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Message message = Message.obtain(((QRcodeScannerActivity) activity).getHandler(), R.id.restart_preview);
                        if (message.getTarget() != null) {
                            message.sendToTarget();
                        }
                    }
                })
                .show();
    }
}
