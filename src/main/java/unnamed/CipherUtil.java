/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and carries the ciphertext as uppercase
 * hex. encrypt turns the text into bytes, runs encryptBytes with the key from getKey and the IV
 * from getIv, then hex-encodes the result; decrypt reverses this through hexToBytes and
 * decryptBytes. Key and IV are rebuilt on every call, so both directions match only while
 * KeyMaterial.derive and the embedded inputs stay the same.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    /**
     * Any exception, including the NullPointerException from a null str, ends in a null return
     * instead of a thrown error.
     */
    public static String encrypt(String str) {
        byte[] encryptBytes;
        try {
            encryptBytes = encryptBytes(getKey(), str.getBytes());
        } catch (Exception e) {
            encryptBytes = null;
        }
        if (encryptBytes != null) {
            return toHex(encryptBytes);
        }
        return null;
    }

    /**
     * A null or malformed hex string, or ciphertext that fails to decrypt or unpad, yields null.
     */
    public static String decrypt(String str) {
        try {
            return new String(decryptBytes(getKey(), hexToBytes(str)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the high nibble, then the low one; for byte 0xAB (-85), (value >> 4) & 15 is 10,
     * giving 'A', and value & 15 is 11, giving 'B'. The mask drops the sign bits that the shift
     * copies in.
     */
    public static void appendHexByte(StringBuffer stringBuffer, byte value) {
        stringBuffer.append("0123456789ABCDEF".charAt((value >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(value & 15));
    }

    public static byte[] getKey() throws Exception {
        return KeyMaterial.derive(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
    }

    /**
     * Reads two characters per byte, so a trailing odd character is dropped; "FF" parses to 255,
     * and byteValue() turns that into -1. Non-hex text throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int offset = i * 2;
            bytes[i] = Integer.valueOf(str.substring(offset, offset + 2), 16).byteValue();
        }
        return bytes;
    }

    public static byte[] encryptBytes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        instance.init(1, secretKeySpec, new IvParameterSpec(getIv()));
        return instance.doFinal(data);
    }

    public static byte[] getIv() {
        try {
            byte[] decode = Base64Util.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if (decode != null) {
                return KeyMaterial.derive(decode);
            }
        } catch (Exception e) {
        }
        // Reached when decoding returns null or any step throws; callers then get a fresh 16-byte
        // array, the length an AES IV needs.
        return new byte[16];
    }

    public static byte[] decryptBytes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; the IV has to match the one encryptBytes used.
        instance.init(2, secretKeySpec, new IvParameterSpec(getIv()));
        return instance.doFinal(data);
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(stringBuffer, bytes[i]);
        }
        return stringBuffer.toString();
    }
}
