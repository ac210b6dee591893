package unnamed;

/** A web search hit as the web search's answer gives it (a WebSearchResult). */
public class WebSearchItem extends WebSearchResult {
}
