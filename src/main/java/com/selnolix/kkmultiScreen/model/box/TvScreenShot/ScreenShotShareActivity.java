/*
 * Asks the connected TV for a screenshot, downloads the image it reports, and lets the user save
 * it to external storage, while the screen controls and sharing come from
 * ScreenShotShareActivityUI. init registers for events and, if the device session is online, calls
 * screenShot, which disables the controls, sends the command and queues a 15-second timeout
 * message (what 0). A successful ScreenShotResultEvent cancels that timeout and loads the image at
 * the reported URL. The loaded drawable becomes screenshotBitmap, which also serves as
 * previewBitmap and as the share image, and then the controls are enabled again. A failed load
 * posts message 1 to the shared handler, and releaseResources unregisters, drops the timeout and
 * recycles the bitmaps.
 */
package com.selnolix.kkmultiScreen.model.box.TvScreenShot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import unnamed.ConnectSession;
import unnamed.ImageLoader;
import unnamed.RemoteCommandSender;
import unnamed.ResourceDrawable;
import unnamed.ResourceTarget;
import unnamed.ResourceTransition;
import unnamed.ScreenShotController;
import unnamed.ScreenShotResultEvent;

/**
 * 截屏分享 分享到QQ 微信好友 微信朋友圈 微博
 */
public class ScreenShotShareActivity extends ScreenShotShareActivityUI {


    public static final String TAG = "TVScreenShotActivityNew";
    public ScreenShotController screenShotController;

    public Bitmap screenshotBitmap = null;
    public Bitmap previewBitmap = null;

    public boolean imageLoaded = false;

    public String imagePath;

    public String imageUrl = null;

    //加载电视返回的截图
    private void createProgressDialog() {


        // Loads the image at imageUrl, resized to 480x800, with both disk and memory caching
        // turned off, so every retake fetches the TV's current picture instead of a cached copy
        // from the same URL.
        ImageLoader.with(this)
                .load(imageUrl)
                .dontAnimate()
                .override(480, 800)//尺寸转换
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)  //关闭内存缓存
                .into(new ResourceTarget<ResourceDrawable>() {

                    // Draws the drawable into a new bitmap at its intrinsic size. RGB_565 keeps no
                    // alpha and uses 2 bytes per pixel, so a 480x800 result takes 480*800*2 =
                    // 768,000 bytes.
                    public Bitmap drawableToBitmap(Drawable drawable) {

                        // 取 drawable 的长宽
                        int w = drawable.getIntrinsicWidth();
                        int h = drawable.getIntrinsicHeight();

                        Bitmap.Config config =
                                Bitmap.Config.RGB_565;
                        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
                        //建立对应bitmap的画布
                        Canvas canvas = new Canvas(bitmap);
                        drawable.setBounds(0, 0, w, h);
                        //把drawable内容画到画布中
                        drawable.draw(canvas);
                        return bitmap;
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        //加载失败
                        handler.removeMessages(0);
                        // The timeout (what 0) has already been removed, so only the load-failure
                        // branch (what 1) of the handler runs.
                        Message msg = Message.obtain();
                        msg.what = 1;
                        handler.sendMessage(msg);
                        super.onLoadFailed(e, errorDrawable);
                    }

                    @Override
                    public void onResourceReady(ResourceDrawable resource, ResourceTransition<? super ResourceDrawable> glideAnimation) {
                        // On success the timeout is cancelled and the drawable becomes
                        // screenshotBitmap. That same object is shown as the thumbnail and reused
                        // as previewBitmap, so both fields and the share image refer to one
                        // bitmap.
                        Bitmap mBitmap = drawableToBitmap(resource);
                        //取消超时消息
                        handler.removeMessages(0);
                        //设置screenshotBitmap
                        screenshotBitmap = mBitmap;

                        //设置缩略图
                        previewImage.setImageBitmap(screenshotBitmap);
                        imageLoaded = true;

                        //设置previewBitmap
                        previewBitmap = screenshotBitmap;

                        //根据screenshotBitmap、previewBitmap生成分享图片对象
                        setShareBitmaps(screenshotBitmap, previewBitmap);

                        //恢复各控件
                        initContainer();

                    }
                });
    }

    //回收截图位图
    private void initViews() {

        // Each bitmap is recycled only if it is set and not yet recycled. Because previewBitmap is
        // normally the same object as screenshotBitmap, the check below skips it once the first
        // recycle has run.
        if (null != screenshotBitmap && !screenshotBitmap.isRecycled()) {
            screenshotBitmap.recycle();
        }
        if (null != previewBitmap && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }
    }


    /**
     * Static accessors that read or write the given instance's fields directly.
     */
    public static Bitmap getScreenshotBitmap(ScreenShotShareActivity screenShotShareActivity) {
        return screenShotShareActivity.screenshotBitmap;
    }


    public static Bitmap getPreviewBitmap(ScreenShotShareActivity screenShotShareActivity) {
        return screenShotShareActivity.previewBitmap;
    }

    //该方法实现保存到手机的功能
    @Override
    public void saveToPhone() {
        //保存到手机提示保存中的状态
        Toast.makeText(this, getResources().getString(R.string.box_screenshot_saving), Toast.LENGTH_LONG)
                .show();

        //要通过判断保存图片的结果判断保存的情况
        if (saveBitmap()) {

            // Shown only when saveBitmap returns true. saveBitmap has already set imagePath, so
            // the toast includes the full file path.
            Toast.makeText(this,
                            getResources().getString(R.string.box_screenshot_saved) + imagePath,
                            Toast.LENGTH_SHORT)
                    .show();

        } else {
            //保存不成功
            Toast.makeText(this, getResources().getString(R.string.box_screenshot_save_fail),
                            Toast.LENGTH_SHORT)
                    .show();
        }
    }

    //重新截屏
    @Override
    public void retakeScreenshot() {

        //截屏
        screenShot();
    }

    //释放资源
    @Override
    public void releaseResources() {
        // Runs from the base class's onDestroy: it stops event delivery, removes any pending
        // timeout message, and then recycles the bitmaps.
        EventBus.getDefault().unregister(this);
        handler.removeMessages(0);
        initViews();
    }

    //通知媒体库更新
    public void fileScan(String filePath) {
        Uri data = Uri.parse("file://" + filePath);
        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
    }

    @Override
    public void init() {
        // Registering here also delivers a sticky ScreenShotResultEvent that was already posted,
        // not only later ones.
        EventBus.getDefault().register(this);
        //实例化screenShotController
        screenShotController = new ScreenShotController(ScreenShotShareActivity.this);

        //没有设备连接会话则不截屏
        ConnectSession session = MyApplication.networkManager;
        // Without a session no command is sent, and the activity stays open with its controls in
        // their initial state.
        if (null == session) {
            return;
        }

        //判断设备是否在线
        try {
            // When the device is offline the user is told to connect first and the activity
            // closes. Any exception from the state check is only printed.
            if (session.getDevOnlineState()) {
                screenShot();
            } else {
                Toast.makeText(this,
                                getResources().getString(R.string.connectTv_first),
                                Toast.LENGTH_SHORT)
                        .show();
                ScreenShotShareActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sticky handler for the TV's answer. On success the timeout is removed and the image at the
     * reported URL is loaded. On failure only a toast is shown and the 15-second timeout message
     * stays queued, so the timeout handling still runs later.
     */
    @Subscribe(sticky = true)
    public void onTVSnapshotEvent(ScreenShotResultEvent msg) {

        if (msg.isOK()) {
            Toast.makeText(this, "截图成功", Toast.LENGTH_SHORT).show();
            handler.removeMessages(0);
            imageUrl = msg.getImgUrl();
            createProgressDialog();

        } else {
            Toast.makeText(this, getResources().getString(R.string.box_screenshot_fail), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    //保存bitmap到手机路径下的方法
    public boolean saveBitmap() {
        // Writes screenshotBitmap as a quality-100 JPEG to multiscreen/cache/screenshot under
        // external storage, named by a hash of its JPEG bytes. It returns false only when opening
        // or writing the file throws. screenshotBitmap must be non-null, because bitmapHash
        // dereferences it.
        File filePicuture;
        File path;
        boolean result = true;
        //通过默认的外部存储地址加上cache做截图保存
        path = new File(Environment.getExternalStorageDirectory(),
                "multiscreen/cache/screenshot");
        //判断路径是否存在，没有则创建
        if (!path.exists()) {
            // mkdirs creates any missing parent directories. Its result is not checked, so a
            // failure shows up as the FileNotFoundException below.
            path.mkdirs();
        }

        //截图文件命名，存放到cache下面
        filePicuture = new File(path, bitmapHash(screenshotBitmap) + ".jpg");
        // imagePath is built the same way as filePicuture and is set before the write, so it holds
        // the path even when the write fails.
        imagePath = path + "/" + bitmapHash(screenshotBitmap) + ".jpg";

        FileOutputStream fileOutputStream = null;

        //依据文件创建文件输出流
        try {
            fileOutputStream = new FileOutputStream(filePicuture);
            //将bitmap转成jpg格式的图片输出到手机路径下
            screenshotBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // The single-file media scan is requested only after a successful write.
            fileScan(filePicuture.getPath());
        } catch (FileNotFoundException e) {
            result = false;
            e.printStackTrace();
        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //以传递广播的方式通知媒体库更新
        try {
            // Any exception from this broadcast is swallowed, so it cannot change the returned
            // result.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
        }


        //扫描保存的截图文件
        MediaScannerConnection.scanFile(this, new String[] {
                filePicuture.getPath()}, null, null);

        return result;
    }

    //禁用操作按钮栏并向电视发送截屏命令
    public void screenShot() {
        //禁用操作按钮栏
        initToolbar();

        //发送截屏命令
        RemoteCommandSender.sendScreenShot();

        //handler延迟传递，发送内容为0的Message做超时处理
        Message msg = Message.obtain();
        // what 0 marks the timeout. The result and load callbacks cancel it with
        // removeMessages(0); if neither arrives, the handler shows the timeout toast after 15,000
        // ms.
        msg.what = 0;
        handler.sendMessageDelayed(msg, 15 * 1000);

    }

    /**
     * Each setter stores the value on the given activity and returns that same value.
     */
    public static Bitmap setScreenshotBitmap(ScreenShotShareActivity screenShotShareActivity, Bitmap screenshotBitmap) {
        screenShotShareActivity.screenshotBitmap = screenshotBitmap;
        return screenshotBitmap;

    }

    public static Bitmap setPreviewBitmap(ScreenShotShareActivity screenShotShareActivity, Bitmap previewBitmap) {
        screenShotShareActivity.previewBitmap = previewBitmap;
        return previewBitmap;

    }

    public static boolean setImageLoaded(ScreenShotShareActivity screenShotShareActivity, boolean imageLoaded) {
        screenShotShareActivity.imageLoaded = imageLoaded;
        return imageLoaded;

    }

    /**
     * Derives a file name from the bitmap: it compresses the bitmap to JPEG in memory, hashes
     * those bytes with MD5 and keeps the first 16 hex digits. If MD5 is unavailable, the current
     * time in milliseconds is used instead.
     */
    private String bitmapHash(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(baos.toByteArray());
            byte messageDigestBytes[] = messageDigest.digest();

            // Signum 1 reads the digest as a non-negative number, so no minus sign can appear in
            // the hex.
            BigInteger bi = new BigInteger(1, messageDigestBytes);
            StringBuilder result = new StringBuilder();
            // A 16-byte digest gives the format "%032x" (16 << 1 = 32). The zero padding keeps
            // leading zero bytes before the string is cut to 16 characters.
            result.append(String.format("%0" + (messageDigestBytes.length << 1) + "x", bi));
            return result.toString().substring(0, 16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis() + "";
    }

}
