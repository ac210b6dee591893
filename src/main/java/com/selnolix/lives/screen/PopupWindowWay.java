/*
 * Shows a popup window holding a grid of TV ways and reports the name the user picks. The popup
 * width is scaled from the display density, and the popup is centred on screen when shown.
 * Choosing an item marks it selected in the adapter, passes its name from TvWay's available list
 * to OnWayListener, and dismisses the popup.
 */
package com.selnolix.lives.screen;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selnolix.MultiScreen.R;

public class PopupWindowWay {
	public static final String TAG = PopupWindowWay.class.getSimpleName();
	private View mPipView;
	private Context mContext;
	private PopupWindow mPopupWindow;
	private OnWayListener mOnWayListener;
	private GridViewAdapter mGridViewAdapter;
	private int width = 652;
	private int height = 410;
	private int way;
	private GridView mGridView;
	private DisplayMetrics dm;
	private View parent;

	public PopupWindowWay(Context context, DisplayMetrics displayMetrics, OnWayListener onWayListener, String cur) {
		mContext = context;
		mPopupWindow = new PopupWindow(context);
		mOnWayListener = onWayListener;
		// A density of 240 gets fixed factors (652 * 0.7 = 456, 410 * 0.65 = 266); other densities
		// scale by dpi / 320, so 480 dpi gives 978 x 615.
		int dpi = displayMetrics.densityDpi;
		if (dpi == 240) {
			width = (int)(width * 0.7);
			height = (int)(height * 0.65);
		} else {
			width = (int)(width * (dpi/320f));
			height = (int)(height * (dpi/320f));
		}
		mPopupWindow.setWidth(width);
		// -2 is WRAP_CONTENT, so the scaled height is used only to centre the popup.
		mPopupWindow.setHeight(-2);
		initPip(cur);
		mPopupWindow.setFocusable(true);
		dm = displayMetrics;
	}
	
	public void notifyDataSetChanged() {
		mGridViewAdapter.notifyDataSetChanged();
	}

	private void initView(View contentView) {
		mPopupWindow.setContentView(contentView);
		mPopupWindow.setOutsideTouchable(true);
	}
	
	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}
	
	public void show(View view) {
		parent = view;
		ColorDrawable colorDrawable = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
		mPopupWindow.setBackgroundDrawable(colorDrawable);
		int w;
		// Centres the popup, or pins it to 0 when it is larger than the screen: 1920 px wide with
		// width 978 gives x = 471.
		if (dm.widthPixels < width) {
			w = 0;
		} else {
			w = (dm.widthPixels-width)/2;
		}

		
		TvWay mTvWays = TvWay.getInstance();
		int way= 0;
		for (int i = 0; i < mTvWays.mTvWayList.size(); i++) {
			if (mTvWays.mTvWayList.get(i).available) {
				way++;
			}
		}
		
		int h;
		if (dm.heightPixels < height) {
			h = 0;
		} else {
			h = (dm.heightPixels-height)/2;
		}
		initView(mPipView);
		mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY, w, h);
		Log.v(TAG, "show() mPipView.getHeight()= " + mPipView.getHeight());
		Log.v(TAG, "dm.widthPixels= " + dm.widthPixels);
	    Log.v(TAG, "dm.heightPixels= " + dm.heightPixels);
	    Log.v(TAG, "density= " + mContext.getResources().getDisplayMetrics().density);
	    Log.v(TAG, "mPopupWindow.getHeight= " + mPopupWindow.getHeight());
	    Log.v(TAG, "mPopupWindow.getWidth= " + mPopupWindow.getWidth());
	}
	
	private void initPip(String cur) {
		mPipView = LayoutInflater.from(mContext).inflate(R.layout.view_pip_switch, null);
		mGridView = (GridView) mPipView.findViewById(R.id.pip_way);
		mGridView.setOnItemClickListener(getOnItemClickListener());
		mGridViewAdapter = new GridViewAdapter(mContext, cur);
		mGridView.setAdapter(mGridViewAdapter);
		TvWay mTvWay = TvWay.getInstance();
		// Index of cur in the available list; it stays 0 when no name matches.
		way = 0;
		for (int i= 0; i < mTvWay.mAvaiList.size(); i++) {
			if (mTvWay.mAvaiList.get(i).name.equals(cur)) {
				way = i;
				break;
			}
		}
	}
	
	private AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                  // The grid position is used directly as an index into mAvaiList, so the adapter
                  // must list items in that same order.
                  mGridViewAdapter.setIsSelect(true);
                  mGridViewAdapter.setSelected(position);
				mOnWayListener.setWay(TvWay.getInstance().mAvaiList.get(position).name);
				mPopupWindow.dismiss();
			}
		};
	}
	
	
	public interface OnWayListener {
		void setWay(String way);
	}
}
