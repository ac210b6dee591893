/*
 * Wires the TV input-method controls to a hidden helper edit text. A button click logs an
 * analytics event, toggles the phone's soft keyboard, shows and focuses the edit text, and asks
 * the TV to open its input method. Typed text then reaches the TV through an
 * InputMethodTextWatcher, which also echoes into the fading text view. A key listener forwards
 * Enter, and forwards Delete when the field is already empty.
 */
package com.selnolix.MultiScreen.home.base;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.views.FadingTextView;
import com.selnolix.MultiScreen.home.ui.InputMethodAssistEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class IntelligentControlInputMethodManager {

	// --- Variable ---
	private static final String TAG = "MSInputMethodManager";
	private View mView = null;
	private FadingTextView mFadingTextView = null;

	// --- Function ---
	public IntelligentControlInputMethodManager(View view, final Activity activity, final int screenHeight) {
		// Init
		mView = view;

		// Find View
		Button inputManagerBtn = (Button) view.findViewById(R.id.tvremoteInputMothodButton);
		// The watcher is built with this view, so every string it sends is also appended here.
		mFadingTextView = (FadingTextView) view.findViewById(R.id.fadingTextView);

		// InputManager
		inputManagerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("button_name", "输入法");
				MobclickAgent.onEvent(activity, "control_keys", map);

				Log.d(TAG, "输入法");
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput shows the keyboard if hidden and hides it if shown, so a second
				// click closes it.
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

				InputMethodAssistEditText editText = (InputMethodAssistEditText) mView.findViewById(R.id.inputMothodEdit);

				editText.setVisibility(View.VISIBLE);
				editText.setFocusable(true);
				editText.requestFocus();
				IntelligentSendTool.openTVInputMethod();
			}
		});

		final InputMethodAssistEditText editText = (InputMethodAssistEditText) view.findViewById(R.id.inputMothodEdit);

		// Layout
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
		// Sets the field's top margin to screenHeight, moving it down by that many pixels. The
		// margin is applied to the existing params object rather than through setLayoutParams.
		params.setMargins(0, screenHeight, 0, 0);

		// Listener
		editText.addTextChangedListener(new InputMethodTextWatcher(mFadingTextView));
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.i(TAG, keyCode + "");

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DEL:
						// Delete on an empty field changes no text, so the watcher never fires;
						// the key has to be sent directly here.
						if (editText.getText().length() == 0) {
							IntelligentSendTool.sendDeleteKey();
						}
						break;
					case KeyEvent.KEYCODE_ENTER:
						// Enter is forwarded on every key-down, independent of what the watcher
						// sends.
						IntelligentSendTool.sendEnterKey();
						break;
					default:
						break;
					}
				}

				// Returning false lets EditText still handle the key itself, so Delete keeps
				// editing the local text too.
				return false;
			}
		});
	}
}
