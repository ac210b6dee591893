/*
 * Provides static helpers over android.util.Log and Toast. Each log method writes only when DEBUG
 * is true. The two-argument forms use the caller's tag, and the one-argument forms use TAG.
 */
package com.elvatro.servicejar.video;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class DebugUtil {
	/**
	 * DEBUG is a constant true, so every log call writes.
	 */
	public static final boolean DEBUG = true;
	public static final String TAG = "MultiScreen";
	/**
	 * Not gated by DEBUG: it shows a short Toast on every call.
	 */
	public static void toast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void debug(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void debug(String msg) {
		if (DEBUG) {
			Log.d(TAG, msg);
		}
	}

	public static void info(String msg) {
		if (DEBUG) {
			Log.i(TAG, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void error(String msg) {
		if (DEBUG) {
			Log.e(TAG, msg);
		}
	}
	
	public static void verbose(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, msg);
		}
	}
	
	public static void verbose(String msg) {
		if (DEBUG) {
			Log.v(TAG, msg);
		}
	}
}
