/*
 * Turns recognizer output bytes, decoded with the given charset, into results. parseJsonResults
 * and parseTextResults build candidate lists and throw SpeechError(10, 30000) on empty, unmatched
 * or malformed input. parseSemantics attaches semantic maps to an existing result, and
 * parseResultText joins the best word of each slot while updating the shared isLastSegment flag.
 * Candidates from JSON are kept ordered by confidence through addSortedResult.
 */
package com.iflytek.msc.net;

import android.text.TextUtils;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ResultParser {

	/**
	 * Static and shared across calls: parseResultText clears it, then every extractWords call
	 * overwrites it, so it holds the "ls" value of the last segment parsed.
	 */
	public static boolean isLastSegment = false;

	private static RecognizerResult parseRecognizerResult(JSONObject arg0)
			throws JSONException, SpeechError {
		RecognizerResult ret = new RecognizerResult();
		ret.confidence = arg0.getInt("sc");
		ret.text = arg0.getString("w");
		if (ret.text.contains("nomatch")) {
			throw new SpeechError(10, 30000);
		}
		
		// getJSONArray throws when "mn" is missing, which makes the whole parse fail.
		JSONArray semanteme = arg0.getJSONArray("mn");
		if (semanteme != null) {
			ret.semanteme = parseSemantemeList(semanteme);
		}

		return ret;
	}

	private static ArrayList<HashMap<String, String>> parseSemantemeList(
			JSONArray arg0) throws JSONException {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < arg0.length(); i++) {
			JSONObject obj = arg0.getJSONObject(i);
			list.add(toStringMap(obj));
		}
		return list;
	}

	public static ArrayList<RecognizerResult> parseJsonResults(byte[] data,
			String charset) throws SpeechError, UnsupportedEncodingException {
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		if (data == null) {
			throw new SpeechError(10, 30000);
		}
		String json = new String(data, charset);
		
		if (TextUtils.isEmpty(json) ) {
			throw new SpeechError(10, 30000);
		}

		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);

			// Expects {"ws":[{"cw":[{"sc":..,"w":..,"mn":[..]}]}]}; every candidate of every slot
			// goes into one list.
			JSONArray words = joResult.getJSONArray("ws");

			for (int i = 0; i < words.length(); i++) {
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				for (int j = 0; j < items.length(); j++) {
					RecognizerResult item = parseRecognizerResult(items
							.getJSONObject(j));
					addSortedResult(results, item);
				}

			}
		} catch (Exception e) {
			// Any parse failure, including a nomatch candidate, is reported as the same
			// SpeechError.
			e.printStackTrace();
			throw new SpeechError(10, 30000);
		}

		if (results.size() <= 0) {
			throw new SpeechError(10, 30000);
		}

		return results;
	}

	public static void parseSemantics(RecognizerResult arg0, byte[] arg1,
			String arg2) throws SpeechError, UnsupportedEncodingException {

		if (arg1 == null) {
			return;
		}
		String mscontent = new String(arg1, arg2);
		
		if (TextUtils.isEmpty(mscontent)) {
			return;
		}

		try {
			JSONTokener tokener = new JSONTokener(mscontent);
			JSONObject jsonres = new JSONObject(tokener);

			// Input without "sr" leaves the result unchanged; parse errors are only logged.
			if (!jsonres.has("sr"))
				return;

			JSONArray semanteme = jsonres.getJSONArray("sr");

			if (semanteme != null) {
				arg0.semanteme = parseSemantemeList(semanteme);
			}

		} catch (Exception e) {
			Logger.log(e.toString());
		}
	};

	private static void addSortedResult(ArrayList<RecognizerResult> arg0,
			RecognizerResult arg1) {
		if (arg0.size() == 0) {
			arg0.add(arg1);
			return;
		}

		// Inserts before the first item with lower confidence, so ties keep arrival order.
		// Confidences 50, 80, 50 become 80, first 50, second 50.
		for (int i = 0; i < arg0.size(); i++) {
			RecognizerResult item = arg0.get(i);
			if (arg1.confidence > item.confidence) {
				arg0.add(i, arg1);
				return;
			}
		}

		arg0.add(arg1);

	}

	public static ArrayList<RecognizerResult> parseTextResults(byte[] data,
			String charset) throws SpeechError, UnsupportedEncodingException {
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		if (data == null) {
			throw new SpeechError(10, 30000);
		}
		String text = new String(data, charset);
		
		if (TextUtils.isEmpty(text) ) {
			throw new SpeechError(10, 30000);
		}
		
		// Rejects text that is just nomatch once spaces and newlines are removed, in any letter
		// case.
		if (text.replace(" ", "").replace("\n", "").toLowerCase().equals("nomatch")) {
			throw new SpeechError(10, 30000);
		}

		try {
			// Each CRLF line becomes one result and each tab field sets one property; a line with
			// none of the known fields still adds a result.
			String data1[] = text.split("\r\n");

			for (int i = 0; i < data1.length; i++) {
				String data2[] = data1[i].split("\t");
				if (data2.length == 0) {
					continue;
				}
				RecognizerResult item = new RecognizerResult();
				for (int j = 0; j < data2.length; j++) {

					if (-1 != data2[j].indexOf("confidence")) {
						// Skips the name plus one separator character, so "confidence=87" parses
						// as 87.
						item.confidence = Integer.parseInt(data2[j]
								.substring("confidence".length() + 1));
					} else if (-1 != data2[j].indexOf("contact=")) {
						item.text = data2[j].substring("contact=".length());
					} else if (-1 != data2[j].indexOf("input=")) {
						String str = data2[j].substring("input=".length());
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("input=", str);
						item.semanteme.add(map);
					}
				}

				results.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new SpeechError(10, 30000);
		}
		if (results.size() <= 0) {
			throw new SpeechError(10, 30000);
		}

		return results;
	}

	private static HashMap<String, String> toStringMap(JSONObject obj)
			throws JSONException {
		Iterator<String> keys = obj.keys();
		HashMap<String, String> list = new HashMap<String, String>();

		while (keys.hasNext()) {
			String key = (String) keys.next();
			list.put(key, obj.getString(key));
		}
		return list;
	}

	private static String extractWords(JSONObject obj) throws JSONException {
		String ret = "";
		// getBoolean throws when "ls" is missing, which ends parsing; the flag is set before "ws"
		// is checked.
		isLastSegment = obj.getBoolean("ls");
		if(!obj.has("ws")){
			return "";
		}
		JSONArray wst = obj.getJSONArray("ws");
		// Takes the first candidate's "w" from each slot, so slots holding "he" and "llo" give
		// "hello".
		for (int i = 0; i < wst.length(); i++) {
			JSONArray cwt = wst.getJSONObject(i).getJSONArray("cw");
			if(cwt.length() > 0){
				JSONObject wstObj = cwt.getJSONObject(0);
				ret += wstObj.getString("w");
			}
		}
		return ret;
	}

	public static String parseResultText(byte[] data, String charset)
			throws SpeechError, UnsupportedEncodingException {
		String str = "";
		
		if(data == null){
			return "";
		}
		
		String mscontent = new String(data, charset);
		isLastSegment = false;
		
		if (TextUtils.isEmpty(mscontent) ) {
			return "";
		}
		
		try {
			JSONTokener tokener = new JSONTokener(mscontent);
			JSONObject jsonres = new JSONObject(tokener);

			str += extractWords(jsonres);

			// Words from each "fs" entry follow the top-level ones; on an exception the text
			// gathered so far is returned.
			if (jsonres.has("fs")) {
				JSONArray processArryal = jsonres.getJSONArray("fs");
				for (int i = 0; i < processArryal.length(); i++) {
					JSONObject temp = processArryal.getJSONObject(i);
					str += extractWords(temp);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		return str;
	}
};
