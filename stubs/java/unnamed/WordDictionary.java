// Stand-in for part of the pinyin library that unnamed.PinyinApi was taken from (not served),
// with only the members PinyinApi uses.
package unnamed;

public interface WordDictionary {
}
