/*
 * Implements the RC4 stream cipher. rc4Crypt builds the 256-entry state from the key and then XORs
 * each data byte with the next keystream byte, while the string helpers convert the key and
 * delegate to it.
 */
package unnamed;

public class Rc4Utils {

    /**
     * Exchanges two entries in place; both the key schedule and the keystream steps use it.
     */
    public static void swap(int[] array, int pos1, int pos2) {
        int temp = array[pos1];
        array[pos1] = array[pos2];
        array[pos2] = temp;
    }

    /**
     * 验证key：长度须为1到256字节，且值为0x0E的字节不超过3个
     */
    public static boolean isValidKey(byte[] key) {
        int length = key.length;
        if (length <= 0 || length > 256) {
            return false;
        }
        int count = 0;
        for (byte b : key) {
            // Compares the sign-extended byte value; 0x0E is positive, so the cast changes nothing
            // here.
            if ((int) b == 0x0E) {
                count++;
                if (count > 3) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * rc4加解密（底层实现）
     *
     * @param data    要处理的数据
     * @param rc4Key  密匙
     * @return 处理后的数据
     */
    public static byte[] rc4Crypt(byte[] data, byte[] rc4Key) {
        // A key failing isValidKey, or empty data, is rejected with IllegalArgumentException
        // before any work is done.
        if (!isValidKey(rc4Key)) {
            throw new IllegalArgumentException("key is fail!");
        }

        if (data.length < 1) {
            throw new IllegalArgumentException("data is fail!");
        }

        int[] S = new int[256];
        //初始化256字节长的S向量，每个元素初值等于其序号，即S[0]=0，S[1]=1……S[255]=255
        for (int x = 0; x < 256; x++) {
            S[x] = x;
        }
        //用密钥置换，打乱S
        int y = 0;
        for (int x = 0; x < 256; x++) {
            // The key repeats cyclically; with a 3-byte key, step 4 uses key byte 1. Masking with
            // 0xFF turns a negative byte such as -1 into 255.
            y = (y + S[x] + (rc4Key[x % rc4Key.length] & 0xFF)) % 256;
            swap(S, x, y);
        }

        // The output always matches the input length. XOR with the same keystream undoes itself,
        // so one routine both encrypts and decrypts.
        byte[] result = new byte[data.length];
        //rc4加密
        int i = 0;
        int j = 0;
        int xorIndex;
        for (int k = 0; k < result.length; k++) {
            // 置换
            i = (i + 1) % 256;
            j = (j + S[i]) % 256;
            swap(S, i, j);
            //生成伪随机数种子
            xorIndex = (S[i] + S[j]) % 256;
            //异或算法
            result[k] = (byte) (S[xorIndex] ^ data[k]);
        }
        return result;
    }

    public static byte[] rc4Encrypt(byte[] data, String rc4Key) {
        return rc4EncryptUtf8(data, rc4Key);
    }

    public static byte[] rc4Decode(byte[] data, String rc4Key) {
       return rc4DecryptUtf8(data, rc4Key);
    }

    public static byte[] rc4EncryptUtf8(byte[] data, String rc4Key) {
        // getBytes() encodes with the platform default charset.
        return rc4Crypt(data, rc4Key.getBytes());
    }

    public static byte[] rc4DecryptUtf8(byte[] data, String rc4Key) {
        return rc4Crypt(data, rc4Key.getBytes());
    }
}
