// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses: a word of several characters with its readings.
package unnamed;

import java.util.List;

public class Word {
    private final List<String> words;

    public Word(List<String> words) {
        this.words = words;
    }

    public List<String> words() {
        return words;
    }
}
