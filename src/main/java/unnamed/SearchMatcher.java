package unnamed;

@FunctionalMarker
public interface SearchMatcher {
    /**
     * Single abstract method, so a lambda can supply the match test.
     */
    boolean toSearch(String content);
}
