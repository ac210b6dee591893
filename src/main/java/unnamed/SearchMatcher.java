/*
 * Single-method test that reports whether the given content matches.
 */
package unnamed;

import kotlin.Metadata;

@Metadata
public interface SearchMatcher {
    boolean toSearch(String content);
}
