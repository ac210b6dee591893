package common;

/** Asks the legacy remote pages to refresh (they take it and do nothing more). */
public class PleaseRefreshEvent {
}
