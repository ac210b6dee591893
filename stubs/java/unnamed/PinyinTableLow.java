// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses: characters U+4E00 to U+6B57.
package unnamed;

public final class PinyinTableLow {
    public static final byte[] flags = PinyinData.flags[0];
    public static final byte[] values = PinyinData.values[0];
}
