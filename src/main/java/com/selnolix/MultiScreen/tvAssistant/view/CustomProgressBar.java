package com.selnolix.MultiScreen.tvAssistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The loading spinner the TV assistant's lists show while a page loads. */
public class CustomProgressBar extends ProgressBar {

	public CustomProgressBar(Context context) {
		super(context);
	}

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
