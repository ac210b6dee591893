/*
 * An EditText that calls IntelligentSendTool.closeTVInputMethod when the back key goes down before
 * the soft keyboard handles it, and whenever its window loses focus.
 */
package com.selnolix.MultiScreen.views;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.elvatro.servicejar.video.DebugUtil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

@SuppressLint("NewApi")
public class InputMethodAssistEditText extends EditText {
	private final static String TAG = "MSEditText";
	
	public InputMethodAssistEditText(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public InputMethodAssistEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputMethodAssistEditText(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the key-down event triggers the call, so each back press closes the TV input method
		// once, and the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			IntelligentSendTool.closeTVInputMethod();
			DebugUtil.debug(TAG, "inputMethod exit");
		}
		return super.onKeyPreIme(keyCode, event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Losing window focus, for example to a dialog or another activity, also closes the TV
		// input method.
		if(!hasWindowFocus){
			DebugUtil.debug(TAG, "closeTVInputMethod");
			IntelligentSendTool.closeTVInputMethod();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
}
