/*
 * Requests a screenshot of the TV screen, shows it, and lets the user save it to the photo album
 * or share it. snapshotTV sends a command and arms a ten-second timeout on mHandler. The
 * TVSnapshotEvent reply cancels the timeout and, when OK, loads the image from the returned URL
 * with ImageLoader. The loaded bitmap is kept and marked new, so the next share compresses it into
 * a share copy on a worker thread before the handler opens the share panel. recycleImage and
 * setShareContent are synchronized on the activity because the share thread and the UI thread both
 * touch the two bitmaps and the new-image flag.
 */
package com.selnolix.MultiScreen.commonTools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.event.TVSnapshotEvent;
import com.selnolix.MultiScreen.commonTools.ui.TVSnapshotActivityUI;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.selnolix.MultiScreen.util.UmengSocializeManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TVSnapshotActivity extends TVSnapshotActivityUI
{
	private static final String TAG = "TVSnapshotActivity";
	
	/**
	 * Full-size image as loaded. It is also the source for saving to the album, and is recycled by
	 * reSnapshot and uninit.
	 */
	private Bitmap mTVSnapshotBitmap;
	
	/**
	 * Compressed copy given to the share controller. It is rebuilt only when mIsNewImage is set.
	 */
	private Bitmap mShareImage;
	
	private String mImageUrl;
	
	/**
	 * True from a completed load until the next share prepares content or the images are recycled.
	 * Without it, the same image would be compressed again on every share.
	 */
	private boolean mIsNewImage;
	
	private Context mContext;

	/**
	 * Handler message codes travel as ordinals in msg.what. Reordering the constants would change
	 * the meaning of messages already queued.
	 */
	private enum UI_Msg
	{
		SNAPSHOT_OUT_TIME,
		SAVE_FAILD,
		END_SAVE_TO_ALBUMS,
		END_OPEN_SHARE_LAYOUT,
	}

	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)    
		{    
			switch(UI_Msg.values()[msg.what])
			{
				case SNAPSHOT_OUT_TIME:
					// Clears any other queued timeout so the error screen is shown once per
					// request.
					mHandler.removeMessages(UI_Msg.SNAPSHOT_OUT_TIME.ordinal());
					snapshotErrorUpdateUI();
					break;
				case SAVE_FAILD:
					Toast.makeText(mContext,"保存失败", Toast.LENGTH_SHORT).show();
					mHandler.removeMessages(UI_Msg.SNAPSHOT_OUT_TIME.ordinal());
					findViewById(R.id.tool_save_local).setEnabled(true);
					break;
				case END_SAVE_TO_ALBUMS:
					Toast.makeText(mContext, mContext.getString(R.string.tool_save_snapshot_tip), Toast.LENGTH_SHORT).show();
					findViewById(R.id.tool_save_local).setEnabled(true);
					break;
				case END_OPEN_SHARE_LAYOUT:
					// Runs on the handler's thread after setShareContent has finished on the
					// worker thread. It then re-enables the share button that share() disabled.
					UmengSocializeManager.getController(TVSnapshotActivity.this).openShare(TVSnapshotActivity.this, false);
					findViewById(R.id.tool_share).setEnabled(true);
					break;
				default:
					break;
			}
			super.handleMessage(msg);  
		}
	};
	
	protected void init()
	{
		EventBus.getDefault().register(this);
		mContext = this;
		snapshotTV();
		intiUMShare();
	}

	/**
	 * Removes two platforms from the share panel and installs the SSO handler that
	 * onActivityResult later looks up.
	 */
	private void intiUMShare()
	{
		UmengSocializeManager.getController(this).getConfig().removePlatform( SHARE_MEDIA.TENCENT);
		UmengSocializeManager.getController(this).getConfig().removePlatform( SHARE_MEDIA.QZONE);
		// 设置新浪SSO handler
		UmengSocializeManager.getController(this).getConfig().setSsoHandler(new SinaSsoHandler());
	}
	
	protected void uninit()
	{
		EventBus.getDefault().unregister(this);
		// Drops the pending timeout and any queued UI messages so none run after teardown, then
		// frees the bitmaps.
		mHandler.removeCallbacksAndMessages(null);
		Log.d(TAG, "TVSnapshotActivity uninit !!!");
		recycleImage();
	}

	/**
	 * Synchronized with setShareContent so a share thread cannot compress the snapshot while it is
	 * being recycled. Clearing mIsNewImage stops a later share from compressing the recycled
	 * bitmap.
	 */
	private synchronized void recycleImage()
	{
		mIsNewImage = false;
		if (mTVSnapshotBitmap != null && !mTVSnapshotBitmap.isRecycled())
		{
			mTVSnapshotBitmap.recycle();
		}
		if (mShareImage != null && !mShareImage.isRecycled())
		{
			mShareImage.recycle();
		}
	}
	
	/**
	 * Passes the result of an SSO login to the handler registered for this request code. Codes
	 * with no handler are ignored.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		/**使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = UmengSocializeManager.getController(this).getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	
	public void snapshotTV()
	{
		JsonPacket jsonPacket = new JsonPacket();
		jsonPacket.cmd = 25088;
		IntelligentSendTool.sendBuffer(jsonPacket.toBuffer());
		// Timeout of 1000 ms × 10 = 10 s. The reply cancels it; otherwise it shows the snapshot
		// error screen.
		mHandler.sendEmptyMessageDelayed(UI_Msg.SNAPSHOT_OUT_TIME.ordinal(), 1000 * 10);
		Log.d(TAG, "snapshotTV send cmd:25088");
	}

	@Subscribe
	public void onTVSnapshotEvent(TVSnapshotEvent event)
	{
		// The timeout is cancelled for both OK and failed replies. A failed reply only shows a
		// toast, not the error screen.
		mHandler.removeMessages(UI_Msg.SNAPSHOT_OUT_TIME.ordinal());
		if (event.isOK())
		{
			mImageUrl = event.getImgUrl();
			downLoadImage();
		}
		else
		{
			Toast.makeText(this, getString(R.string.tool_tv_snapshot_fail), Toast.LENGTH_SHORT).show();
		}
	}

	private void downLoadImage()
	{
		ImageLoader.getInstance().loadImage(mImageUrl, new ImageLoadingListener()
		{

			@Override
			public void onLoadingStarted(String imageUri, View view)
			{
				
			}

			// A load failure reuses the timeout message to show the error screen, together with a
			// toast.
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason)
			{
				mHandler.sendEmptyMessage(UI_Msg.SNAPSHOT_OUT_TIME.ordinal());
				Toast.makeText(mContext, mContext.getString(R.string.tool_save_snapshot_fail_tip), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
			{
				// The view, the stored bitmap and the new-image flag are set together, so the next
				// share compresses this image.
				mTVSnampsShot.setImageBitmap(loadedImage);
				mTVSnapshotBitmap = loadedImage;
				mIsNewImage = true;
				endSnapshotUpdateUI();
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view)
			{
				
			}
		});
	}
	
	public void reSnapshot()
	{
		// Clears the view before recycling so it does not keep a recycled bitmap.
		mTVSnampsShot.setImageBitmap(null);
		recycleImage();
		snapshotTV();
	}
	
	public void share()
	{	
		findViewById(R.id.tool_share).setEnabled(false);
		// Compression runs off the UI thread, and the handler message brings the result back to
		// open the share panel.
		new Thread()
		{
			@Override
			public void run()
			{
				setShareContent();
				mHandler.sendEmptyMessage(UI_Msg.END_OPEN_SHARE_LAYOUT.ordinal());
				super.run();
			}
		}.start();
	}
	
	private synchronized void setShareContent()
	{
		// Skipped when no new image was loaded, so the content from the previous share is reused;
		// sharing the same snapshot twice compresses it only once.
		if (mIsNewImage)
		{
			mShareImage = compressImage(mTVSnapshotBitmap);
			mIsNewImage = false;
			String content = "任性的人都是这么玩电视的~~";
			// 设置微信好友分享内容
			UMImage umImage = new UMImage(TVSnapshotActivity.this, mShareImage);
			UmengSocializeManager.getController(this).setShareContent(content);
			UmengSocializeManager.getController(this).setShareImage(umImage);
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setShareImage(umImage);
			UmengSocializeManager.getController(this).setShareMedia(weixinContent);
	
			// 设置微信朋友圈分享内容
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareImage(umImage);
			UmengSocializeManager.getController(this).setShareMedia(circleMedia);
	
			//设置QQ分享内容
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareImage(umImage);
			UmengSocializeManager.getController(this).setShareMedia(qqShareContent);
		}
	}
	
	/**
	 * saveBitmap runs on the calling thread. Its result goes through the handler, which re-enables
	 * the save button on success and on failure.
	 */
	protected void saveToAlbums()
	{
		Toast.makeText(mContext, mContext.getString(R.string.tool_save_to_albums),Toast.LENGTH_LONG).show();
		findViewById(R.id.tool_save_local).setEnabled(false);
		if (saveBitmap())
		{
			mHandler.sendEmptyMessage(UI_Msg.END_SAVE_TO_ALBUMS.ordinal());
		}
		else
		{
			mHandler.sendEmptyMessage(UI_Msg.SAVE_FAILD.ordinal());
		}
	}
	
	public boolean saveBitmap()
	{
		Log.d(TAG,"begin save");
		// The file is named by the current time in milliseconds; a time of 1234 gives 1234.jpg.
		File f = new File("/sdcard/DCIM/Camera/", System.currentTimeMillis() + ".jpg");
		if (f.exists())
		{
			f.delete();
		}
		boolean ret = true;
		try
		{
			FileOutputStream out = new FileOutputStream(f);
			try
			{
				// JPEG at quality 100. Only a FileNotFoundException or IOException makes the
				// method return false.
				mTVSnapshotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			}
			finally
			{
				out.close();
			}
			Log.d(TAG,"save success");
			fileScan(f.getPath());
		}
		catch (FileNotFoundException e)
		{
			Log.d(TAG,"fail to save "+ e.getMessage());
			ret = false;
			e.printStackTrace();
		}
		catch (IOException e)
		{
			Log.d(TAG,"fail to save "+ e.getMessage());
			ret = false;
			e.printStackTrace();
		}
		// The media-mounted broadcast and the scan request below run whether or not the write
		// succeeded. A failed broadcast is only logged.
		try
		{
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
		catch (Exception e)
		{
			Log.d(TAG, "sendBroadcast ACTION_MEDIA_MOUNTED failed !!!!!!");
		}
		MediaScannerConnection.scanFile(this, new String[] { f.getPath() }, null, null);
		
		return ret;
	}

	public void fileScan(String filePath)
	{
		Uri data = Uri.parse("file://" + filePath);
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
	}

	/**
	 * Encodes the bitmap to a PNG byte array and decodes a new bitmap from it. PNG is lossless, so
	 * the quality value 30 is not applied. The previous share copy is recycled before decoding,
	 * and null is returned if decoding throws.
	 */
	private Bitmap compressImage(Bitmap image)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.reset();
		image.compress(Bitmap.CompressFormat.PNG, 30, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		
		Bitmap bitmap = null;
		if (mShareImage != null && !mShareImage.isRecycled())
		{
			mShareImage.recycle();
		}
		try
		{
			bitmap = BitmapFactory.decodeStream(isBm, null, null);
		}
		catch (Exception e)
		{
			Log.d(TAG, "compressImage failed !!!!");
		}
		try
		{
			isBm.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
}
