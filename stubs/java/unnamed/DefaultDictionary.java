// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses: the dictionary of no extra words.
package unnamed;

public class DefaultDictionary implements WordDictionary {
}
