package com.selnolix.MultiScreen.ui.base;

import android.content.Context;
import android.util.AttributeSet;

/** The settings page's on/off switch (the platform switch under the name its layouts use). */
public class Switch extends android.widget.Switch {

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
