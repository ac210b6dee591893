package unnamed;

import java.util.List;

/**
 * The model search's event: type 0 starts a search for the keyword (each tab loads its results),
 * type 1 is one tab's answer (search type 0 videos, 1 apps, 2 web pages) with its results.
 */
public class SearchEvent {
    private final int eventType;
    private final String keyword;
    private final int searchType;
    private final int total;
    private final List<?> summaryList;
    private final boolean failed;

    public SearchEvent(String keyword) {
        this(0, keyword, -1, 0, null, false);
    }

    public SearchEvent(String keyword, int searchType, List<?> summaryList, boolean failed) {
        this(1, keyword, searchType, summaryList == null ? 0 : summaryList.size(), summaryList, failed);
    }

    private SearchEvent(int eventType, String keyword, int searchType, int total, List<?> summaryList, boolean failed) {
        this.eventType = eventType;
        this.keyword = keyword;
        this.searchType = searchType;
        this.total = total;
        this.summaryList = summaryList;
        this.failed = failed;
    }

    public int getEventType() {
        return eventType;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getSearchType() {
        return searchType;
    }

    public int getTotal() {
        return total;
    }

    public List<?> getSummaryList() {
        return summaryList;
    }

    public boolean isFailed() {
        return failed;
    }
}
