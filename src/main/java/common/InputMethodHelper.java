package common;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.selnolix.MultiScreen.home.base.InputMethodTextWatcher;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.views.FadingTextView;
import com.selnolix.MultiScreen.views.InputMethodAssistEditText;

/**
 * The remote pages' input-method button, as home/base/IntelligentControlInputMethodManager wires
 * it for views it finds itself: the button opens the phone keyboard on the hidden helper field and
 * the TV's input method; what is typed goes to the TV through the field's watcher, and delete on
 * an empty field and enter are sent as keys.
 */
public class InputMethodHelper {

	public InputMethodHelper(ImageView inputButton, FadingTextView fadingTextView,
			final InputMethodAssistEditText editText, final Activity activity, int screenHeight) {
		inputButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				editText.setVisibility(View.VISIBLE);
				editText.setFocusable(true);
				editText.requestFocus();
				IntelligentSendTool.openTVInputMethod();
			}
		});

		// A top margin of screenHeight places the field below the visible screen.
		if (editText.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) editText.getLayoutParams()).setMargins(0, screenHeight, 0, 0);
		}
		editText.addTextChangedListener(new InputMethodTextWatcher(fadingTextView));
		editText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_DEL && editText.getText().length() == 0) {
						IntelligentSendTool.sendDeleteKey();
					} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
						IntelligentSendTool.sendEnterKey();
					}
				}
				return false;
			}
		});
	}
}
