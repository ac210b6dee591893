/*
 * Collects timestamped debug lines in a static in-memory list and writes them to a new .log file
 * under /sdcard/msc/record/. startTimer clears the list and marks a start time. appendLog and
 * appendLogWithSeparator add lines, logFirstDataArrival records the time to the first data once,
 * and flushToFile writes the list out. Every public method does nothing unless
 * MscSetting.debugLogEnabled is set.
 */
package com.iflytek.msc.net;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.iflytek.msc.DeviceInfo2;
import com.iflytek.resource.MscSetting;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DebugLog {
	/**
	 * Shared by all callers; only startTimer empties it, so flushToFile writes everything appended
	 * since the last startTimer.
	 */
	public static ArrayList<String> logBuffer = new ArrayList<String>();

	private static String createRecordFile(Context context, boolean isPcm,
			String filePre) throws IOException {
		File dirFile = new File("/sdcard/msc/");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		dirFile = new File("/sdcard/msc/record/");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		Date date = new Date(System.currentTimeMillis());

		// The name is prefix, time and device info, with spaces, '|' and ':' then turned into '_'.
		// Prefix "rec" at 09:15:02 gives "rec09_15_02_" followed by the cleaned device info and
		// ".log".
		String fileString = "/sdcard/msc/record/" + filePre;
		String strTime = "HH:mm:ss";
		SimpleDateFormat simpleDataForma = new SimpleDateFormat(strTime);
		fileString += simpleDataForma.format(date);
		fileString += ("_" + DeviceInfo2.getDeviceInfo(context));
		fileString += (isPcm ? ".pcm" : ".log");
		fileString = fileString.replace(' ', '_');
		fileString = fileString.replace("|", "_");
		fileString = fileString.replace(":", "_");
		Log.d("saveBuffer", fileString);

		File file = new File(fileString);
		file.createNewFile();
		return fileString;
	}

	/**
	 * Zero means no pending measurement; logFirstDataArrival resets it to 0, so the elapsed time
	 * is logged at most once per startTimer.
	 */
	private static long beginTime = 0;

	public static void startTimer() {
		if (!MscSetting.debugLogEnabled) {
			return;
		}
		logBuffer.clear();

		beginTime = SystemClock.elapsedRealtime();
	}

	public static void flushToFile(Context context, String filePre) {
		if (!MscSetting.debugLogEnabled) {
			return;
		}

		FileWriter fw = null;
		BufferedWriter bw = null;
		try {
			File fileResult = null;

			fileResult = new File(createRecordFile(context, false, filePre));
			// The file is opened in append mode and a newline is written before each entry, so it
			// starts with an empty line.
			fw = new FileWriter(fileResult.getAbsolutePath(), true);
			bw = new BufferedWriter(fw);

			for (int i = 0; i < logBuffer.size(); i++) {
				bw.newLine();
				bw.write(logBuffer.get(i));
			}
			bw.close();
			fw.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bw != null) {
					bw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fw != null) {
					fw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void appendLog(String prefix, String appendString) {
		if (!MscSetting.debugLogEnabled) {
			return;
		}
		// Prefix and text are joined with no separator between them.
		String log = "[" + timestamp() + "] " + prefix + appendString;

		logBuffer.add(log);
	}

	public static void appendLogWithSeparator(String appendString,
			boolean separator) {
		if (!MscSetting.debugLogEnabled) {
			return;
		}

		if (separator) {
			logBuffer.add("=========================================================");
		}
		String log = "[" + timestamp() + "] " + appendString;
		logBuffer.add(log);
	}

	public static void logFirstDataArrival() {
		if (!MscSetting.debugLogEnabled) {
			return;
		}

		if (beginTime != 0) {
			// Uses elapsedRealtime like startTimer, so wall-clock changes do not affect the cost.
			long cost = SystemClock.elapsedRealtime() - beginTime;
			beginTime = 0;

			logBuffer
					.add("=========================================================");
			String log = "[  " + cost
					+ "ms  ]  from begin to first data arrived cost";
			logBuffer.add(log);
			logBuffer
					.add("=========================================================");
		}
	}

	private static String timestamp() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDataForma = new SimpleDateFormat(
				"HH:mm:ss.SSS");
		return simpleDataForma.format(date);
	}
}
