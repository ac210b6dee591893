package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The legacy settings' on/off switch, green when on and grey when off. A tap, or toggle(), flips it
 * and tells the listener; setToggle only shows a state.
 */
public class ToggleButton extends View {

	public interface OnToggleListener {
		void onToggle(boolean on, View view);
	}

	private boolean on;
	private OnToggleListener listener;
	private View target = this;

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumWidth(96);
		setMinimumHeight(48);
		setToggle(false);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(target);
			}
		});
	}

	public void setToggle(boolean on) {
		this.on = on;
		setBackgroundColor(on ? Color.parseColor("#4cd964") : Color.parseColor("#c8c8c8"));
	}

	public boolean isToggleOn() {
		return on;
	}

	public void toggle(View view) {
		setToggle(!on);
		if (listener != null) {
			listener.onToggle(on, view);
		}
	}

	public void setOnToggleChanged(OnToggleListener listener, View view) {
		this.listener = listener;
		this.target = view;
	}
}
