// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses.
package unnamed;

import java.util.List;

public final class TrieBuilder {
    public static Trie build(List<Word> words) {
        return new Trie(words);
    }
}
