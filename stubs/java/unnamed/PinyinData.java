// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses. The library ships its character tables as data; here they are
// worked out once from the platform's ICU Han-Latin transliteration: for each of the 21000
// characters from U+4E00, a 9-bit index into pinyins (0 = none), the low 8 bits in values and the
// ninth in flags.
package unnamed;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PinyinData {
    public static final byte[] bitMasks = {1, 2, 4, 8, 16, 32, 64, (byte) 128};
    public static final String[] pinyins;
    static final byte[][] flags = new byte[3][875];
    static final byte[][] values = new byte[3][7000];

    static {
        List<String> names = new ArrayList<>();
        names.add("none");
        Map<String, Integer> ids = new HashMap<>();
        Transliterator latin = null;
        try {
            latin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        } catch (RuntimeException e) {
            // no transliteration data: every character stays without pinyin
        }
        for (int offset = 0; latin != null && offset < 21000; offset++) {
            String ch = String.valueOf((char) ('一' + offset));
            String py = latin.transliterate(ch).trim().toUpperCase(Locale.ROOT);
            if (py.isEmpty() || py.equals(ch) || !py.matches("[A-Z]+")) {
                continue;
            }
            Integer id = ids.get(py);
            if (id == null) {
                id = names.size();
                ids.put(py, id);
                names.add(py);
            }
            int table = offset / 7000, index = offset % 7000;
            values[table][index] = (byte) (id & 0xFF);
            if (id > 0xFF) {
                flags[table][index / 8] |= bitMasks[index % 8];
            }
        }
        pinyins = names.toArray(new String[0]);
    }

    private PinyinData() {
    }
}
