/*
 * An EditText that asks the TV to close its input method when Back is pressed and when the window
 * loses focus. onKeyPreIme sees Back while the soft keyboard is still open. In both cases the
 * event is still passed on to EditText afterwards.
 */
package com.selnolix.MultiScreen.home.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.elvatro.servicejar.video.DebugUtil;

@SuppressLint("NewApi")
public class InputMethodAssistEditText extends EditText {

	// --- Variable ---
	private final static String TAG = "MSEditText";

	// --- Function ---
	public InputMethodAssistEditText(Context context) {
		super(context);
	}

	public InputMethodAssistEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InputMethodAssistEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checking only ACTION_DOWN sends one close per Back press, not a second one on key-up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            IntelligentSendTool.closeTVInputMethod();
            DebugUtil.debug(TAG, "inputMethod exit");
        }
        return super.onKeyPreIme(keyCode, event);
    }
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Gaining focus does nothing here; the manager's button is what reopens the TV input
		// method.
		if (!hasWindowFocus) {
			DebugUtil.debug(TAG, "closeTVInputMethod");
			
			IntelligentSendTool.closeTVInputMethod();
		}
		
		super.onWindowFocusChanged(hasWindowFocus);
	}
}
