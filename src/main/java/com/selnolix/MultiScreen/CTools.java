/*
 * Static string helpers for counting a separator, splitting a pipe-delimited list into choice-list
 * entries, turning a binary digit string into a char and reading a zero-terminated byte buffer as
 * text. The two list builders store their result in static fields and return those arrays, so each
 * call replaces the previous result.
 */
package com.selnolix.MultiScreen;

import com.elvatro.servicejar.video.DebugUtil;

public class CTools {
	private static final String TAG = "CTools";

	private static CharSequence[] items = null;
	private static String[] itemstr = null;

	/**
	 * 统计分隔符出现的次数
	 */
	public static int count(String Value, String Sign) {
		int i = 0;
		int offset = 0;
		int point = 0;
		int len = Sign.length();

		if (Value != null) {
			// Each search resumes just past the previous match, so matches never overlap:
			// count("|||", "||") is 1, and a null Value gives 0.
			while (point < Value.length()) {
				offset = Value.indexOf(Sign, point);

				if (offset > -1) {
					i++;
					point = offset + len;
				} else {
					break;
				}
			}

		}

		return i;
	}

	/**
	 * 构建Ip列表备选框 可选性
	 */
	public static String[] GetFormatIPList1(String IpList) {
		int i = CTools.count(IpList, "|");
		DebugUtil.debug(TAG, "GetFormatIPList: " + i);
		if (i > 1) {
			// n pipes give n-1 slots, one per gap between consecutive pipes: "|a|b|" has 3 pipes
			// and yields {"a","b"}; with fewer than two pipes the result is a single blank entry.
			CTools.itemstr = new String[CTools.count(IpList, "|") - 1];
			i = CTools.itemstr.length;
			int c = 0;
			int d = 0;
			while (i > 0) {
				i--;
				int startchar = IpList.indexOf("|");
				int endchar = IpList.indexOf("|", startchar + 1);
				if (startchar >= 0 && endchar > startchar) {
					CTools.itemstr[c++] = IpList.substring(startchar + 1,
							endchar);

					DebugUtil.debug(TAG, "GetFormatIPList: " + CTools.itemstr[d]);
					d++;
				}
				// Cutting through the current leading pipe makes this entry's closing pipe the
				// next opening one.
				IpList = IpList.substring(startchar + 1);
			}
		} else {
			CTools.itemstr = new String[1];
			CTools.itemstr[0] = " ";
		}
		return CTools.itemstr;
	}

	/**
     * 构建Ip列表备选框 可选性
     */
	public static CharSequence[] GetFormatIPList(String IpList) {
		String fromWhere = null;
		int i = CTools.count(IpList, "|");
		DebugUtil.debug(TAG, "GetFormatIPList: " + i);
		if (i > 1) {
			CTools.items = new CharSequence[CTools.count(IpList, "|") - 1];
			i = CTools.items.length;
			int c = 0;
			int d = 0;

			String ip;
			String modelnumber;
			String devicetype;
			String version;
			while (i > 0) {
				i--;
				int startchar = IpList.indexOf("|");
				int endchar = IpList.indexOf("|", startchar + 1);
				if (startchar >= 0 && endchar > startchar) {
					fromWhere = IpList.substring(startchar + 1, endchar);
					// An entry with '&' after its first character that splits into seven fields is
					// shown as ip@version#devicetype-modelnumber from fields 0, 4, 5 and 6, so
					// "i&a&b&c&v&t&m" becomes "i@v#t-m".
					if (fromWhere.indexOf("&") > 0) {
						if (fromWhere.split("&").length == 7) {
							version = fromWhere.split("&")[4];
							ip = fromWhere.split("&")[0];
							devicetype = fromWhere.split("&")[5];
							modelnumber = fromWhere.split("&")[6];
							CTools.items[c++] = ip + "@" + version + "#"
									+ devicetype + "-" + modelnumber;
						}
					} else {
						CTools.items[c++] = IpList.substring(startchar + 1,
								endchar);
					}
					DebugUtil.debug(TAG, "GetFormatIPList: " + CTools.items[d]);
					d++;
				}
				IpList = IpList.substring(startchar + 1);
			}
		} else {
			CTools.items = new CharSequence[1];
			CTools.items[0] = "|";
		}
		return CTools.items;
	}

	/**
	 * binary String to int array
	 */
	public static int[] BinstrToIntArray(String binStr) {
		char[] temp = binStr.toCharArray();
		int[] result = new int[temp.length];
		for (int i = 0; i < temp.length; i++) {
			// Subtracting 48 maps the character '0' to 0 and '1' to 1.
			result[i] = temp[i] - 48;
		}
		return result;
	}

	public static char BinstrToChar(String binStr) {
		int[] temp = BinstrToIntArray(binStr);
		int sum = 0;
		for (int i = 0; i < temp.length; i++) {
			// Digits are read most significant first: "101" sums 1<<2 + 0<<1 + 1<<0 = 5.
			sum += (temp[temp.length - 1 - i] << i);
		}
		return (char) sum;
	}

	public static String ByteToString(byte[] bytes) {

		String result = null;
		int stop_index = 0;

		// Text ends at the first zero byte; a leading zero gives "", a buffer with no zero
		// converts whole, and decoding uses the platform default charset.
		for (stop_index = 0; stop_index < bytes.length; stop_index++) {
			if (bytes[stop_index] == 0)
				break;
		}

		if (stop_index == 0) {

			result = "";

		} else {
			byte[] src = new byte[stop_index];

			System.arraycopy(bytes, 0, src, 0, stop_index);

			result = new String(src);
		}

		return result;
	}

}
