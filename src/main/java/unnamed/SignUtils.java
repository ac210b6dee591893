/*
 * Produces and checks an uppercase MD5 hex signature over request parameters plus a salt. Both
 * methods build the same string. Keys are taken in ascending order and entries with null or empty
 * values are dropped. The rest are joined as key=value with &, then &salt= and the salt are
 * appended.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.apache.commons.codec.digest.DigestUtils;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils {
    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    /**
     * 对请求参数进行签名
     */
    public static String sign(Map<String, String> params, String salt, Charset charset) {

        // Example: {b=2, a=1, c=} with salt S gives a=1&b=2&salt=S; with no non-empty values the
        // string starts with &salt=.
        StringBuffer strBuffer = new StringBuffer();
        // TreeMap是Map按字典顺序排序
        TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!isEmpty(value)) {
                strBuffer.append((strBuffer.length() == 0 ? "" : "&") + key + "=" + value);
            }
        }
        strBuffer.append("&salt=" + salt);
        String content = strBuffer.toString();
        return DigestUtils.md5Hex(content.getBytes(charset)).toUpperCase();
    }

    /**
     * 验证签名
     */
    public static boolean verify(Map<String, String> params, String salt, String clientSign, Charset charset) {

        StringBuffer strBuffer = new StringBuffer();
        // TreeMap是Map按字典顺序排序
        TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (!isEmpty(value)) {
                strBuffer.append((strBuffer.length() == 0 ? "" : "&") + key + "=" + value);
            }
        }
        strBuffer.append("&salt=" + salt);
        String content = strBuffer.toString();
        String serverSign = DigestUtils.md5Hex(content.getBytes(charset)).toUpperCase();

        // The comparison is on exact bytes, so a lowercase client signature of the same digest
        // fails.
        if (MessageDigest.isEqual(clientSign.getBytes(charset), serverSign.getBytes(charset))) {
            return true;
        } else {
            System.err.println("**Signature.verify false**    clientSign->" + clientSign
                    + "   charset->" + charset);
            return false;
        }
    }
}
