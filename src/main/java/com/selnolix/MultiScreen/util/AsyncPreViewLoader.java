/*
 * Produces preview bitmaps for MediaInfo tasks. An image comes from its listed thumbnail file
 * scaled to the target view, falling back to the MediaStore mini thumbnail. Audio comes from its
 * album artwork, and any other type yields null. The constructor records the screen size in pixels
 * from the activity's default display.
 */
package com.selnolix.MultiScreen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.selnolix.MultiScreen.entity.MediaInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AlbumArtLoader;
import unnamed.BitmapUtils;

/**
 * 异步预览图资源加载
 *
 */
public class AsyncPreViewLoader implements ILoader {

	private Context mContext;
	private int windowWidth;
	private int windowHeight;

	/**
	 * 定义预览图加载器
	 */
	public AsyncPreViewLoader(Context context) {
		// The context must be an AppCompatActivity, or the cast below throws.
		mContext = context;
		DisplayMetrics outMetrics = new DisplayMetrics();
		((AppCompatActivity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		windowWidth = outMetrics.widthPixels;
		windowHeight = outMetrics.heightPixels;
	}

	@Override
	public Bitmap loader(AsyncImageLoader.Task task) {
		Bitmap bitmap = null;
		MediaInfo info = (MediaInfo) task.object;
		// matches() requires the whole id to be digits, so "123" proceeds while "12a" or ""
		// returns null without any lookup. A digit string beyond the long range still makes
		// parseLong throw.
		Pattern pattern = Pattern.compile("[0-9]{1,}");
		Matcher isNum = pattern.matcher(info.getId());
		if (isNum.matches()) {
			Long id = Long.parseLong(info.getId());
			switch (info.getType()) {
			case IMAGE:
				// 从文件目录清单获取到的媒体文件
				String path = info.getThumbPath();
				if (path != null && !"".equals(path)) {
					bitmap = BitmapUtils.decodeSampledBitmapFromFile(path,
							task.view.getWidth(), task.view.getHeight());
				}
				if (bitmap == null) {
					bitmap = MediaStore.Images.Thumbnails.getThumbnail(
							mContext.getContentResolver(), id,
							MediaStore.Images.Thumbnails.MINI_KIND, null);
				}
				break;
			case AUDIO:
				if (info != null && info.getId() != null
						&& info.getAlbumId() != null) {
					bitmap = AlbumArtLoader.getArtwork(mContext,
							Long.valueOf(info.getId()),
							Long.valueOf(info.getAlbumId()), false);
				}
				break;
			default:
				break;
			}
		}
		return bitmap;
	}

}
