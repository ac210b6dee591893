/*
 * Shows a dialog offering to pick a photo from the gallery or take one with the camera, then turns
 * each successful activity result into a call on one of three empty hooks that subclasses
 * override. showPopup builds the dialog and attaches one PopupClickListener to all three buttons.
 * A click dismisses the dialog, then starts the gallery with request code 8212 or the camera with
 * 8213. onActivityResult acts only on RESULT_OK and dispatches by request code. captureFile is
 * shared state: it is written when the camera is launched and read back when the 8213 result
 * arrives.
 */
package com.selnolix.kkmultiScreen.model.person;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.CaptureUtils;
import unnamed.Logger;
import unnamed.PhotoUtils;
import unnamed.PopupUtils;

/**
 * 弹出popup页面类
 */
public class ActivityPhtotoPop extends BaseActivity {
    // 弹出选择框
    public Dialog popupDialog;
    // 捕获到的文件
    public File captureFile;

    // 如果选择图片后的操作
    public void onPhotoPicked(String uri) {
    }

    // 如果拍照后的操作
    public void onCaptured(File file) {
    }

    // 如果裁剪结果返回成功后的操作
    public void onBitmapCropped(Bitmap bitmapCropped) {
    }

    // 执行相应的功能
    public class PopupClickListener implements View.OnClickListener {

        public Activity activity;

        public PopupClickListener(Activity activity) {
            this.activity = activity;
        }

        //关闭选择框，选择图片或者拍照
        @Override
        public void onClick(View view) {
            // The dialog is dismissed for every button, including cancel, which has no branch of
            // its own; popupDialog stays null until showPopup has run.
            if (popupDialog != null) {
                popupDialog.dismiss();
            }
            if (view.getId() == R.id.btnPhoto) {
                // 8212: 从相册选择图片的请求码
                PhotoUtils.launchGallery(activity, 8212);
            }
            if (view.getId() == R.id.btnCapture) {
                // The target file is stored on the activity before the camera starts, because the
                // 8213 result is handled with this field and not with anything in the returned
                // intent.
                captureFile = CaptureUtils.getCaptureFile(activity);
                // 8213: 拍照的请求码
                PhotoUtils.launchCamera(activity, 8213, captureFile);
            }
        }

    }

    // 展示选择框
    @SuppressLint("InflateParams")
    public void showPopup(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupMenu = layoutInflater.inflate(R.layout.layout_view_popup_button, null, false);

        //选择图片按钮
        View btnMenu = popupMenu.findViewById(R.id.btnPhoto);
        //拍照按钮
        View btnCapture = popupMenu.findViewById(R.id.btnCapture);
        //取消按钮
        View btnCancel = popupMenu.findViewById(R.id.btnCanel);

        PopupClickListener popupClickListener = new PopupClickListener(this);
        btnMenu.setOnClickListener(popupClickListener);
        btnCapture.setOnClickListener(popupClickListener);
        btnCancel.setOnClickListener(popupClickListener);

        popupDialog = PopupUtils.makePopup(context, popupMenu);
        //显示选择框
        popupDialog.show();
    }

    // 处理返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = null;
        // 成功
        if (resultCode == Activity.RESULT_OK) {
            Logger.d("jdoe >> " + requestCode);
            // A null intent leaves onPhotoPicked uncalled, since the picked photo's path is
            // resolved from that intent.
            if (requestCode == 8212) {
                if (data != null) {
                    onPhotoPicked(PhotoUtils.getPhotoPathByLocalUri(this, data));
                }

            } else if (requestCode == 8213) {
                // No intent data is read here: the photo is expected in captureFile, chosen when
                // the camera was launched.
                onCaptured(captureFile);
            } else if (requestCode == 8214) {
                // 8214: 裁剪结果的请求码
                if (data != null) {
                    // The cropped image is read from a fixed file under external storage rather
                    // than from the returned intent, although the intent must still be non-null to
                    // reach this point.
                    uri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/userSmall.jpg");
                    Bitmap bitmap = null;
                    InputStream in = null;
                    try {
                        in = getContentResolver().openInputStream(uri);
                        // decodeStream returns null for data it can't decode, and a missing file
                        // leaves bitmap null as well; both cases end in the failure toast below.
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (FileNotFoundException e1) {
                        e1.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    if (bitmap != null) {
                        onBitmapCropped(bitmap);
                    } else {
                        Toast.makeText(getApplicationContext(), "截取图像失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // 上报编辑资料事件
            AboutTracker.editInfomation(getResources().getString(R.string.umeng_person_edit_photo), "", "", getApplicationContext());
            // Both analytics events fire after every successful result whatever the request code,
            // including codes that none of the branches above handle.
            AnalyticsHelper.onEvent(getApplicationContext(), "My_Edit_Information", "Edit_Type", getResources().getString(R.string.umeng_person_edit_photo));
        }
    }
}
