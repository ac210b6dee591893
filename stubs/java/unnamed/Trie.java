// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses: the index of the added words.
package unnamed;

import java.util.List;

public class Trie {
    final List<Word> words;

    Trie(List<Word> words) {
        this.words = words;
    }
}
