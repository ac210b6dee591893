/*
 * An edit field that asks the router to close the TV input method when Back is pressed while the
 * keyboard is up, or when its window loses focus. Both events then go on to the normal handling.
 */
package com.selnolix.toolbox.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.selnolix.router.RouterServices;

import com.pelvara.util.LogUtils;

@SuppressLint("NewApi")
public class InputMethodAssistEditText extends androidx.appcompat.widget.AppCompatEditText {
	    
	    public InputMethodAssistEditText(Context context) {
	        super(context);
	    }

	    public InputMethodAssistEditText(Context context,
				AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
		}

		public InputMethodAssistEditText(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		@Override
		public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		    // onKeyPreIme sees Back before the input method consumes it. Acting only on
		    // ACTION_DOWN sends one close per press, not two.
		    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				RouterServices.Companion.getSendDataRouter().closeTVInputMethod();
				LogUtils.d("MSEditText inputMethod exit");
		    }
		    return super.onKeyPreIme(keyCode, event);
		}
		
		@Override 
		public void onWindowFocusChanged(boolean hasWindowFocus) { 
		    // Focus moving to a dialog or another window also closes the TV input method.
		    if(!hasWindowFocus){
		    	LogUtils.d("MSEditText closeTVInputMethod");
		    	RouterServices.Companion.getSendDataRouter().closeTVInputMethod();
		    }
	    	super.onWindowFocusChanged(hasWindowFocus);
		}
}
