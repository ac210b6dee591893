/*
 * Writes to `android.util.Log` only when the global `LEVEL` is at or below the method's own level.
 * Single-argument overloads use the fixed tag "kktc", and two-argument overloads take the caller's
 * tag.
 */
package com.pelvara.util;

import android.util.Log;

public class LogUtils {

	public static final String tag = "kktc";
	public static final int VERBOSE = 1;
	public static final int DEBUG = 2;
	public static final int INFO = 3;
	public static final int WARN = 4;
	public static final int ERROR = 5;
	public static final int NOTHING = 6;
	/**
	 * Example: with `LEVEL` = `ERROR` (5), `e` passes since 5 <= 5 but `w` is dropped since 5 <= 4
	 * fails; `NOTHING` (6) silences everything.
	 */
	public static int LEVEL = DEBUG;
	
	/**
	 * Chooses only `DEBUG` or `ERROR`, so verbose and info output needs `LEVEL` set directly.
	 */
	public static void setLogLevel(boolean flag){
		if(flag){
			LEVEL = DEBUG;
		}else{
			LEVEL = ERROR;
		}
	}

	public static void v(String msg) {
		if(LEVEL <= VERBOSE){
			Log.v(tag, msg);	
		}
		
	}

	public static void d(String msg) {
		if(LEVEL <= DEBUG){
			Log.d(tag, msg);	
		}
	}

	public static void i(String msg) {
		if(LEVEL <= INFO){
			Log.i(tag, msg);	
		}
	}

	public static void w(String msg) {
		if(LEVEL <= WARN){
			Log.w(tag, msg);	
		}
	}

	public static void e(String msg) {
		if(LEVEL <= ERROR){
			Log.e(tag, msg);	
		}
	}
	
	/**
	 * The parameter `tag` hides the class constant here.
	 */
	public static void v(String tag, String msg) {
		if(LEVEL <= VERBOSE){
			Log.v(tag, msg);	
		}
		
	}

	public static void d(String tag, String msg) {
		if(LEVEL <= DEBUG){
			Log.d(tag, msg);	
		}
	}

	public static void i(String tag, String msg) {
		if(LEVEL <= INFO){
			Log.i(tag, msg);	
		}
	}

	public static void w(String tag, String msg) {
		if(LEVEL <= WARN){
			Log.w(tag, msg);	
		}
	}

	public static void e(String tag, String msg) {
		if(LEVEL <= ERROR){
			Log.e(tag, msg);	
		}
	}
}
