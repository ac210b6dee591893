/*
 * An EditText that tells the TV side, through RemoteCommandSender, to close its input method when
 * back is pressed before the IME handles it or when the window loses focus; it otherwise behaves
 * as a normal EditText.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import unnamed.Logger;
import unnamed.RemoteCommandSender;

@SuppressLint("NewApi")
public class InputMethodAssistEditText extends EditText {

    public static final String TAG = "MSEditText";

    public InputMethodAssistEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InputMethodAssistEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputMethodAssistEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only the key-down of back sends the command, so one press sends it once; the super call
        // keeps the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            RemoteCommandSender.closeTVInputMethod();

            Logger.d(TAG + " inputMethod exit");
        }
        return super.onKeyPreIme(keyCode, event);

    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Losing window focus, e.g. to a dialog or another screen, also closes the TV input
        // method.
        if (!hasWindowFocus) {
            Logger.d(TAG + " closeTVInputMethod");
            RemoteCommandSender.closeTVInputMethod();
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

}
