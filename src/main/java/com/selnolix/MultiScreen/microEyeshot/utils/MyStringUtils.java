/*
 * Two static string helpers: one removes whitespace with a regex, the other cuts a string to a GBK
 * byte budget and backs off one byte when the cut splits a two-byte character.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import com.elvatro.servicejar.video.DebugUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyStringUtils {

   private static String TAG = "StringUtils";

   /**
    * 利用正则表达式 去掉空格,转行。
    *
    * @param str
    *           源字符串
    * @return 去掉空白后的字符串，str为null时返回空串
    */
   public static String replaceBlank(String str) {
      String dest = "";
      if (str!=null) {
         // \s covers space, tab, newline, carriage return, form feed and vertical tab anywhere, so
         // " a b\n" becomes ab.
         Pattern p = Pattern.compile("\\s*|\t|\r|\n");
         Matcher m = p.matcher(str);
         dest = m.replaceAll("");
      }
      return dest;
   }

   /**
    * 按GBK字节截取字符串
    *
    * @param test
    *           源字符串
    * @param num
    *           截取字节数
    * @return 截取后的字符串
    * @throws UnsupportedEncodingException
    */
   public static String truncateString(String test, int num)
         throws UnsupportedEncodingException {
      if (num < 1) {
         return test = "";
      }
      if (num < test.getBytes("GBK").length) {
         String result = new String(test.getBytes("GBK"), 0, num, "GBK");
         int numCount = 0;
         int unicodeCount = 0;
         for (int i = 0; i < result.length(); i++) {
            int c = test.codePointAt(i);
            if (c >= 0x0000 && c <= 0x007F) {
               numCount++;
            } else {
               unicodeCount++;
            }
         }
         DebugUtil.debug(TAG,"num:" + num);
         DebugUtil.debug(TAG,"numCount:" + numCount);
         // Each non-ASCII char counts as two GBK bytes, so an odd num minus the ASCII count marks
         // a split. "a中b" with num 3 gives "a中", numCount 1, (3-1)%2 = 0, kept.
         int l = (num-numCount)%2;
         DebugUtil.debug(TAG,"%2:" + l);
         // 双字节字符被截断一半时少取一个字节
         if ((num - numCount)%2 != 0) {
            result = new String(test.getBytes("GBK"), 0, num-1, "GBK");
         }
         return result;
      } else {
         return test;
      }
   }

}
