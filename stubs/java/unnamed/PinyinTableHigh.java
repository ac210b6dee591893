// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses: the last 7000 characters.
package unnamed;

public final class PinyinTableHigh {
    public static final byte[] flags = PinyinData.flags[2];
    public static final byte[] values = PinyinData.values[2];
}
