/*
 * Shows a share tip overlay once. The constructor reads a stored flag and, if the tip has not been
 * seen yet, sets the tip images, wires clicks and makes the view visible. A click on either image
 * or on the overlay calls save, which hides the view and stores the flag so later instances skip
 * the tip.
 */
package com.selnolix.MultiScreen.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.selnolix.MultiScreen.R;
import unnamed.PreferenceStore;

public class MediaPreTipUtil implements View.OnClickListener {
	private Context mContext;
	private ImageView mShakeTip;
	private ImageView mBtnTip;
	private View mTipView;

	public MediaPreTipUtil(Context context, View view) {
		mContext = context;
		mTipView = view;
		init();
	}

	private void init() {
		boolean tag = PreferenceStore.getMediaTip(mContext);
		if (!tag) {
			initView();
		}
	}
	
	/**
	 * Can also be called directly; it hides the view and stores the flag even when the tip was
	 * never shown.
	 */
	public void save(){
		mTipView.setVisibility(View.GONE);
		PreferenceStore.saveMediaTip(true, mContext);
	}

	private void initView() {
		mShakeTip = (ImageView) mTipView.findViewById(R.id.media_shake_tip);
		mBtnTip = (ImageView) mTipView.findViewById(R.id.media_btn_tip);
		
		mShakeTip.setImageResource(R.drawable.media_shake_share_tip);
		mBtnTip.setImageResource(R.drawable.media_btn_share_tip);
		mShakeTip.setOnClickListener(this);
		mBtnTip.setOnClickListener(this);
		mTipView.setOnClickListener(this);
		mTipView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		save();
	}
}
