package com.selnolix.MultiScreen.microEyeshot.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊: 对每个像素取半径内的平均色(横向一遍, 纵向一遍).
 */
public class GaussBlur {

	/** Blurs a copy of the bitmap with the given radius (in pixels). */
	public static Bitmap blurBitmap(Bitmap bitmap, Context context, float radius) {
		return doBlur(bitmap, Math.round(radius), false);
	}

	/** Blurs the bitmap itself when canReuseInBitmap is set, else a copy of it. */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		pixels = pass(pass(pixels, h, w, radius, 1, w), w, h, radius, w, 1);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** Averages each pixel with the ones within radius along a line; lines lie lineStep apart. */
	private static int[] pass(int[] in, int lines, int length, int radius, int step, int lineStep) {
		int[] out = new int[in.length];
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}
}
