/*
 * Signs a parameter map by sorting its keys ascending, joining the pairs as key=value with &
 * between them, appending a secret and hashing the result with SHA-256 into a hex string. sign
 * uses sortByTreeMap. sortBySort builds the same string with an array sort, and nothing in sign
 * calls it.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

    public static final Logger logger = LoggerFactory.getLogger(RequestSigner.class);

    /**
     * 签名算法
     *
     * @param o   要参与签名的数据
     * @param key 拼接在参数串之后的密钥
     * @return SHA-256 签名的十六进制字符串
     * @throws NoSuchAlgorithmException
     */
    public static String sign(Map<String, Object> o, String key) throws NoSuchAlgorithmException {
        //1、先将map按照 key升序排序
        //2、拼接key1=value1&key2=value2  最后要将最后一位的&符号去掉
        StringBuffer stringBuffer = new StringBuffer();
        String params = sortByTreeMap(o);
        stringBuffer.append(params);
        // The secret is appended with no separator. For example, {b=2, a=1} with key k hashes
        // "a=1&b=2k".
        stringBuffer.append(key);
        // 只记录参数串，不把密钥写进日志
        logger.debug(String.format("加密串字符串为：[%s]", params));
        byte[] bytes = MessageDigest.getInstance("SHA-256").digest(stringBuffer.toString().getBytes(StandardCharsets.UTF_8));
        //将byte数组转成十六进制字符串
        String str = new String(HexUtils.encodeHex(bytes));
        return str;
    }

    /**
     * 按key升序排序后拼接为 key1=value1&key2=value2
     *
     * @param o 要排序的map数据
     */
    public static String sortBySort(Map<String, Object> o) {
        String[] keysArray = o.keySet().toArray(new String[0]);
        Arrays.sort(keysArray); // 1、先将map按照 key升序排序
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : keysArray) {
            // Values are written in their string form, so a null value appears as the text null.
            stringBuffer.append(key).append("=").append(o.get(key)).append("&");
        }
        // An empty map leaves the buffer empty, and deleting at index -1 would throw. In that case
        // sign hashes the key alone.
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1); //移除最后的一位的 &符号
        }
        return stringBuffer.toString();
    }

    /**
     * 借助TreeMap按key升序排序后拼接为 key1=value1&key2=value2
     *
     * @param o 要排序的map数据
     */
    public static String sortByTreeMap(Map<String, Object> o) {
        // Copying into a TreeMap orders keys by natural String order, so the result does not
        // depend on the input map's iteration order.
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>(o);
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : treeMap.keySet()) {
            stringBuffer.append(key).append("=").append(treeMap.get(key)).append("&");
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1); //移除最后的一位的 &符号
        }
        return stringBuffer.toString();
    }
}
