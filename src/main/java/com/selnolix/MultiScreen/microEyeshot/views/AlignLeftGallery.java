package com.selnolix.MultiScreen.microEyeshot.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 左对齐的画廊: 点击某一项时回调IOnItemClickListener.
 */
@SuppressWarnings("deprecation")
public class AlignLeftGallery extends Gallery {

	public interface IOnItemClickListener {
		void onItemClick(int position);
	}

	public AlignLeftGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
