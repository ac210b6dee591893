/*
 * Builds thumbnails for MediaInfo items from three sources: the listed thumbnail file or
 * MediaStore for images, a video frame for video, and album art for audio. loader sizes an image's
 * file thumbnail to the task's view and otherwise uses mini-kind sources. getThumbBitmap needs no
 * view and uses the smaller micro kind. Both return null for any other media type.
 */
package com.selnolix.MultiScreen.util;

import com.elvatro.servicejar.video.DebugUtil;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.selnolix.MultiScreen.entity.MediaInfo;
import unnamed.AlbumArtLoader;
import unnamed.BitmapUtils;

/**
 * 异步简略图资源加载
 *
 */
public class AsyncThumbLoader implements ILoader {

	private Context mContext;

	/**
	 * 定义缩略图加载器
	 */
	public AsyncThumbLoader(Context context) {
		mContext = context;
	}

	@Override
	public Bitmap loader(AsyncImageLoader.Task task) {
		Bitmap bitmap = null;
		MediaInfo info = (MediaInfo) task.object;
		// Parsed before the try, so a non-numeric id throws NumberFormatException to the caller
		// instead of returning null.
		Long id = Long.parseLong(info.getId());
		try {
			if (info.getType() == MediaInfo.MediaType.IMAGE) {
				// 从文件目录清单获取到的媒体文件
				String path = info.getThumbPath();
				if (path != null && !"".equals(path)) {
					bitmap = BitmapUtils.decodeSampledBitmapFromFile(path,
							task.view.getWidth(), task.view.getHeight());
					DebugUtil.debug("AsyncThumbLoader", "load from dir:" + path);
				}
				if (bitmap == null) {
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(
							mContext.getContentResolver(), id,
							MediaStore.Images.Thumbnails.MINI_KIND, null);
					DebugUtil.debug("AsyncThumbLoader", "load from MediaStore");
				}
			} else if (info.getType() == MediaInfo.MediaType.VIDEO) {
				bitmap = ThumbnailUtils.createVideoThumbnail(info.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
			} else if (info.getType() == MediaInfo.MediaType.AUDIO){
				if (info != null && info.getId() != null
						&& info.getAlbumId() != null) {
					bitmap = AlbumArtLoader.getArtwork(mContext, Long.valueOf(info.getId()),
							Long.valueOf(info.getAlbumId()), true);
				}
			}
		} catch (Exception | OutOfMemoryError e) {
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 从缩略图提供商中获取小图标
	 */
	public static Bitmap getThumbBitmap(MediaInfo info, Context context) {
		Bitmap bitmap = null;
		try {
			long id = Long.parseLong(info.getId());
			if (info.getType() == MediaInfo.MediaType.IMAGE) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inDither = false;
				// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving the
				// image thumbnail's memory; these options apply only to the image branch.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bitmap = MediaStore.Images.Thumbnails.getThumbnail(
						context.getContentResolver(), id,
						MediaStore.Images.Thumbnails.MICRO_KIND, options);
			} else if (info.getType() == MediaInfo.MediaType.VIDEO) {
				bitmap = ThumbnailUtils.createVideoThumbnail(info.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
			} else if (info.getType() == MediaInfo.MediaType.AUDIO){
				if (info != null && info.getId() != null
						&& info.getAlbumId() != null) {
					bitmap = AlbumArtLoader.getArtwork(context, Long.valueOf(info.getId()),
							Long.valueOf(info.getAlbumId()), true);
				}
			}
		} catch (NumberFormatException e) {
		}
		return bitmap;
	}

}
