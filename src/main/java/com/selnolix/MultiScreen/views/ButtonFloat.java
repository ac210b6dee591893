package com.selnolix.MultiScreen.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/** The legacy screens' floating button that opens the remote control; common.ActivityUtils sets its look. */
public class ButtonFloat extends ImageButton {
	public ButtonFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
