package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PinyinApi {

    public static List<Word> pinyinWords;
    public static Trie pinyinIndex;
    public static WordDictionary pinyinDictionary;

    /**
     * Builds a 9-bit code. The low 8 bits come from values[index], and bit 8 is set when
     * flags[index / 8] has bitMasks[index % 8] set. For example, index 10 reads values[10] and
     * tests flags[1] with bitMasks[2].
     */
    public static short readCharCode(byte[] flags, byte[] values, int index) {
        int entry = index / 8;
        int mod = index % 8;

        short result = (short) (values[index] & 0xFF);
        if ((flags[entry] & PinyinData.bitMasks[mod]) != 0)
            result |= 0x100;
        return result;
    }

    public static void add(Word word) {
        if (word == null || word.words() == null || word.words().size() == 0) {
            return;
        }

        // Rebuilds the whole index from a copy of the current words plus the new one. A word
        // already present is not added twice.
        init(new PinyinConfig(pinyinWords)
                .with(word));
    }

    /**
     * Offsets count from '一' and are split across three tables of 7000 entries each. Offset 7500,
     * for example, reads the middle table at 500.
     */
    public static int getPinyinIndex(char ch) {
        int offset = ch - '一';
        if (offset >= 0 && offset < 7000) {
            return readCharCode(PinyinTableLow.flags, PinyinTableLow.values, offset);
        }
        if (7000 <= offset && offset < 14000) {
            return readCharCode(PinyinTableMid.flags, PinyinTableMid.values, offset - 7000);
        }
        return readCharCode(PinyinTableHigh.flags, PinyinTableHigh.values, offset - 14000);
    }

    /**
     * A null config clears all state. A config without words or a dictionary leaves the current
     * state untouched.
     */
    public static void init(PinyinConfig config) {
        if (config == null) {
            pinyinWords = null;
            pinyinIndex = null;
            pinyinDictionary = null;
            return;
        }
        if (!config.isValid()) {
            return;
        }
        pinyinWords = Collections.unmodifiableList(config.getWords());
        pinyinIndex = TrieBuilder.build(config.getWords());
        pinyinDictionary = config.getDictionary();
    }

    /**
     * '〇' lies outside the range and is matched separately. Characters in range whose code is 0
     * are treated as not Chinese.
     */
    public static boolean isChinese(char ch) {
        return ('一' <= ch && ch <= '龥'
                && getPinyinIndex(ch) > 0) || ('〇' == ch);
    }

    public static PinyinConfig newConfig() {
        // The config starts with no words and stays invalid until with() adds one.
        return new PinyinConfig(null);
    }

    public static String toPinyin(String text, String separator) {
        return PinyinConverter.convert(text, pinyinIndex,
                pinyinWords, separator, pinyinDictionary);
    }

    public static String toPinyin(char character) {
        if (!isChinese(character)) {
            return String.valueOf(character);
        }
        if ('〇' == character) {
            return "LING";
        }
        return PinyinData.pinyins[getPinyinIndex(character)];
    }

    public final static class PinyinConfig {
        public List<Word> words;
        public WordDictionary dictionary;

        /**
         * The list is copied so that with() never changes the caller's list.
         */
        public PinyinConfig(List<Word> words) {
            if (words != null) {
                this.words = new ArrayList<>(words);
            }
            this.dictionary = new DefaultDictionary();
        }

        public List<Word> getWords() {
            return words;
        }

        public WordDictionary getDictionary() {
            return dictionary;
        }

        public boolean isValid() {
            return getWords() != null && getDictionary() != null;
        }

        public PinyinConfig with(Word word) {
            if (word == null) {
                return this;
            }
            if (words == null) {
                words = new ArrayList<>();
                words.add(word);
            } else {
                if (!words.contains(word)) {
                    words.add(word);
                }
            }
            return this;
        }
    }
}
