/*
 * Asks the connected TV for a screenshot, loads the image it returns, and lets the user save it to
 * external storage; the buttons and the shared handler come from ScreenShotShareActivityUI. init,
 * called at the end of the base onCreate, starts screenShot, which shows the loading state and
 * queues a 15-second timeout (message 0). A sticky RawTvDataEvent delivers the image URL, and
 * loadScreenshot fetches it with Glide. On success the timeout is cancelled and one bitmap is
 * stored as both screenshotBitmap2 and shareBitmap; on failure message 1 is sent. releaseResources
 * removes the bus registration, drops pending messages and recycles the bitmap.
 */
package com.selnolix.toolbox.TvScreenShot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selnolix.router.RouterServices;
import com.selnolix.tool.R;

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

import unnamed.RawTvDataEvent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.ScreenShotController;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.RemoteDeviceManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class ScreenShotShareActivity extends ScreenShotShareActivityUI{

    /**
     * After a successful load both fields refer to the same Bitmap object, set in onResourceReady.
     */
    public Bitmap screenshotBitmap2 = null, shareBitmap = null;
    public boolean imageReady;
    /*
     * URL of the screenshot image, loaded asynchronously.
     */
    public String imageUrl = null;

    /**
     * Full path of the last saved JPEG. saveBitmap sets it even when the write later fails, and
     * the success toast appends it.
     */
    public String savedPath;


    public static Bitmap getScreenshotBitmap(ScreenShotShareActivity screenShotShareActivity){
        return screenShotShareActivity.screenshotBitmap2;
    }

    /**
     * The Glide callback stores and reads the screenshot through these static accessors; each
     * setter returns the value it just stored.
     */
    public static Bitmap setScreenshotBitmap(ScreenShotShareActivity screenShotShareActivity,Bitmap screenshotBitmap){
        screenShotShareActivity.screenshotBitmap2 = screenshotBitmap;
        return screenShotShareActivity.screenshotBitmap2;
    }

    public static boolean setImageReady(ScreenShotShareActivity screenShotShareActivity,boolean Ready){
        screenShotShareActivity.imageReady = Ready;
        return screenShotShareActivity.imageReady;
    }

    public static Bitmap getShareBitmap(ScreenShotShareActivity screenShotShareActivity){
        return screenShotShareActivity.shareBitmap;
    }

    public static Bitmap setShareBitmap(ScreenShotShareActivity screenShotShareActivity, Bitmap shareBitmap){
        screenShotShareActivity.shareBitmap = shareBitmap;
        return screenShotShareActivity.shareBitmap;
    }


    //通知图库更新
    public void fileScan(final String filePath) {
        Uri uri = Uri.parse("file://" + filePath);
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(scanIntent);
    }

    @Override
    public void init() {
        // Besides events that arrive later, the most recent sticky RawTvDataEvent, if one was
        // posted earlier, is delivered on registration.
        EventBus.getDefault().register(ScreenShotShareActivity.this);


        // The controller instance is not kept; constructing it with this activity is all that
        // happens here.
        new ScreenShotController(ScreenShotShareActivity.this);
        try {
            // When the TV is offline, the activity shows a toast and closes without sending a
            // request. Any exception from the check or from the request is printed and the screen
            // stays as it is.
            if (RemoteDeviceManager.getInstance().getDevOnlineState()) {
                screenShot();
            } else {
                Toast.makeText(ScreenShotShareActivity.this, getResources().getString(R.string.connectTv_first), Toast.LENGTH_SHORT).show();
                ScreenShotShareActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void saveWithFeedback() {
        // saveBitmap runs synchronously on this thread. The follow-up toast reports savedPath on
        // success or a failure message otherwise.
        Toast.makeText(ScreenShotShareActivity.this, getResources().getString(R.string.box_screenshot_saving), Toast.LENGTH_LONG).show();
        if(saveBitmap()){
            Toast.makeText(ScreenShotShareActivity.this, getResources().getString(R.string.box_screenshot_saved) + savedPath, Toast.LENGTH_SHORT).show();
        }else {
            Toast.makeText(ScreenShotShareActivity.this, getResources().getString(R.string.box_screenshot_save_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void retakeScreenshot() {
        screenShot();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Subscribe(sticky = true)
    public void onTVSnapshotEvent(RawTvDataEvent event){
        // On success the 15-second timeout is removed before the Glide load starts, and
        // onResourceReady removes it again. After a failed event the timeout message stays queued,
        // so the timeout handling follows later.
        if (event.isOK()){
            Toast.makeText(ScreenShotShareActivity.this, "截图成功", Toast.LENGTH_SHORT).show();
            handler.removeMessages(0);
            //update UI.
            imageUrl = event.getImgUrl();
            loadScreenshot();

        }else{
            //handle exceptions.
            Toast.makeText(ScreenShotShareActivity.this, getResources().getString(R.string.box_screenshot_fail), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void releaseResources(){
        EventBus.getDefault().unregister(ScreenShotShareActivity.this);
        handler.removeMessages(0);
        recycleBitmaps();
    }


    public boolean saveBitmap(){
        boolean bSucc = false;
        // The path is relative to the external storage root. mkdirs creates missing parent
        // folders; its result is not checked, so a failure surfaces as FileNotFoundException
        // below.
        File dir = new File(Environment.getExternalStorageDirectory(), "multiscreen/cache/screenshot");
        if(!dir.exists()){
            dir.mkdirs();
        }
        // The name is the 16-hex-character MD5 prefix of the bitmap's JPEG bytes, so saving the
        // same bitmap again targets the same file. computeMd5 runs twice, once here and once for
        // savedPath.
        File file = new File(dir, computeMd5(screenshotBitmap2) + ".jpg");
        savedPath = dir + "/" + computeMd5(screenshotBitmap2) + ".jpg";
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Writes a quality-100 JPEG. This needs screenshotBitmap2 to be set, which happens
            // only after a successful load.
            screenshotBitmap2.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            fileScan(file.getPath());
            bSucc = true;
        } catch (FileNotFoundException e) {
            bSucc = false;
            e.printStackTrace();
        } catch (IOException e) {
            bSucc = false;
            e.printStackTrace();
        } finally {
            // This close runs even after the close in the try block; closing an already closed
            // FileOutputStream has no effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Exceptions from this broadcast are swallowed so they cannot change the returned result.
        // It and scanFile run whether or not the write succeeded.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            sendBroadcast(intent);
        } catch (Exception e) {

        }
        MediaScannerConnection.scanFile(this,
                new String[] { file.getPath() },
                null, null);
        return bSucc;
    }

    public void screenShot(){
        // First the controls are disabled, then the router sends the capture request, then the
        // timeout is armed. Message 0 fires after 15 * 1000 = 15000 ms unless an event or the
        // image load removes it first.
        showLoadingState();
        RouterServices.Companion.getSendDataRouter().sendScreenShot();
        Message message = Message.obtain();
        message.what = 0;
        handler.sendMessageDelayed(message, 15 * 1000);
    }

    public final void loadScreenshot(){
        // Glide bounds the decoded image to 480 by 800, caches it on disk, and skips only the
        // in-memory cache.
        RequestBuilder request = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
                .load(imageUrl)
                .dontAnimate())
                .override(480, 800))
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .skipMemoryCache(true);

        request.into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable is copied into a new RGB_565 bitmap at 2 bytes per pixel with no
                // alpha; at 480 by 800 that is 768,000 bytes.
                Bitmap scaledImage = drawableToBitmap(resource);
                handler.removeMessages(0);
                setScreenshotBitmap(ScreenShotShareActivity.this, scaledImage);
                imageView.setImageBitmap(getScreenshotBitmap(ScreenShotShareActivity.this));
                setImageReady(ScreenShotShareActivity.this,true);
                // shareBitmap is set to the same object as screenshotBitmap2, so prepareShare
                // receives one bitmap for both arguments.
                setShareBitmap(ScreenShotShareActivity.this,getScreenshotBitmap(ScreenShotShareActivity.this));
                prepareShare(getScreenshotBitmap(ScreenShotShareActivity.this), getShareBitmap(ScreenShotShareActivity.this));
                showLoadedState();

            }

            public Bitmap drawableToBitmap(Drawable drawable) {
                // The bitmap takes the drawable's intrinsic size. A drawable that reports -1 (no
                // intrinsic size) would make createBitmap throw.
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                Bitmap bitmap = Bitmap.createBitmap(width, height,
                        Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
                return bitmap;
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // The timeout is removed and message 1 is sent at once, so the handler shows the
                // load-failure toast instead of the timeout toast.
                handler.removeMessages(0);
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
                super.onLoadFailed(errorDrawable);
            }
        });
    }


    public final String computeMd5(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
            md.update(baos.toByteArray());
            byte[] digest = md.digest();
            BigInteger bi = new BigInteger(1, digest);
            // The width doubles the byte count: a 16-byte MD5 digest gives "%032x", which
            // zero-pads to 32 hex digits. The first 16 of those, covering the first 8 bytes, are
            // kept.
            String result = String.format("%0" + (digest.length << 1) + "x", bi);
            return result.substring(0, 16);
        }catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // This is the fallback name when MD5 is unavailable: the current time in milliseconds as a
        // decimal string.
        return System.currentTimeMillis() + "";
    }

    public final void recycleBitmaps(){
        // The isRecycled checks matter because after a load both fields hold the same Bitmap. The
        // second check sees it already recycled and skips it.
        if ((null != screenshotBitmap2) && (false == screenshotBitmap2.isRecycled())) {
            screenshotBitmap2.recycle();
        }

        if ((null != shareBitmap) && (false == shareBitmap.isRecycled())) {
            shareBitmap.recycle();
        }

    }

}
