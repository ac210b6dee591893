/*
 * Mirrors edits in a local text field onto the TV by comparing the text before and after each
 * change. If text was appended, the added characters are sent as a string. If text was cut from
 * the end, one delete key is sent per removed character. For any other change, it sends deletes
 * back to the first differing index and then sends the new tail. beforeTextChanged stores the old
 * text and afterTextChanged compares it with the new text. Every send is queued on one
 * single-thread executor, so deletes and strings reach the TV in edit order.
 */
package com.selnolix.MultiScreen.home.base;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.elvatro.servicejar.video.DebugUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InputMethodTextWatcher implements TextWatcher {

	// --- Variable ---
	private final static String TAG = "InputMethodTextWatcher";
	/** Sends in the order of the edits, off the UI thread, as the delete keys wait between them. */
	private final static ExecutorService SENDER = Executors.newSingleThreadExecutor();

	/**
	 * Android calls beforeTextChanged before afterTextChanged for each edit, so this holds the
	 * pre-edit text when the comparison runs.
	 */
	private String beforeStr = null;
	String afterStr;
	private TextView mFadingTextView;

	// --- Function ---
	public InputMethodTextWatcher() {
		mFadingTextView = null;
	}

	public InputMethodTextWatcher(TextView fadingTextView) {
		mFadingTextView = fadingTextView;
	}

	@Override
	@SuppressLint("NewApi")
	public void afterTextChanged(Editable s) {
		afterStr = s.toString();

		// Append case: "ab" becoming "abc" sends "c" and echoes it into the fading view.
		if (afterStr.startsWith(beforeStr)) {
			if (!afterStr.substring(beforeStr.length()).isEmpty()) {
				DebugUtil.debug(TAG, "1 send " + afterStr.substring(beforeStr.length()));

				// A final copy is needed because the lambda runs later on SENDER.
				final String added = afterStr.substring(beforeStr.length());
				SENDER.execute(() -> IntelligentSendTool.sendString(added));
				if (null != mFadingTextView) {
					mFadingTextView.append(afterStr.substring(beforeStr.length()));
				}
			}
		} else if (beforeStr.startsWith(afterStr)) {
			// Trailing-delete case: "abcd" becoming "ab" gives len 2, so two delete keys go out 50
			// ms apart.
			int len = beforeStr.length() - afterStr.length();
			SENDER.execute(() -> sendDeleteKeys(len));
		} else {
			DebugUtil.debug(TAG, "Before: " + beforeStr);
			DebugUtil.debug(TAG, "After: " + afterStr);

			if (!String.valueOf(afterStr.charAt(afterStr.length() - 1)).isEmpty()) {
				// Middle-edit case: "abcd" becoming "abXd" gives no = 2, so it sends 4 - 2 = 2
				// deletes, then "Xd". Both tasks share the queue, so the deletes finish before the
				// string goes out.
				int no = getBeginDeleteNo();
				DebugUtil.debug(TAG, "no: " + no);

				final int deletes = beforeStr.length() - no;
				SENDER.execute(() -> sendDeleteKeys(deletes));
				String send = afterStr.substring(no, afterStr.length());
				SENDER.execute(() -> IntelligentSendTool.sendString(send));

				if (null != mFadingTextView) {
					mFadingTextView.append(send);
				}

				DebugUtil.debug(TAG, "2 send " + send);
			}

		}
	}

	/**
	 * Blocks the calling thread (SENDER's) for 50 ms per key. A len of zero or less sends nothing.
	 */
	private void sendDeleteKeys(int len) {
		while (len-- > 0) {
			IntelligentSendTool.sendDeleteKey();
			DebugUtil.debug(TAG, "sendDeleteKey()");

			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first index where the two strings differ, scanning the length of beforeStr. It
	 * returns 0 if no difference is found in that range.
	 */
	private int getBeginDeleteNo() {
		int no = 0;
		for (int i = 0; i < beforeStr.length(); ++i) {
			if (beforeStr.charAt(i) != afterStr.charAt(i)) {
				no = i;
				break;
			}
		}

		return no;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Snapshot taken before the editor applies the change; afterTextChanged compares against
		// it.
		beforeStr = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
