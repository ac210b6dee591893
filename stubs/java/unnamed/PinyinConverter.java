// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses: text to pinyin, one character after another.
package unnamed;

import java.util.List;

public final class PinyinConverter {
    public static String convert(String text, Trie index, List<Word> words, String separator, WordDictionary dictionary) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(PinyinApi.toPinyin(text.charAt(i)));
        }
        return out.toString();
    }
}
