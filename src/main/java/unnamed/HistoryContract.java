package unnamed;

/** The signed-in user's watch history pages (written from their callers): what the page asks of its presenter. */
public interface HistoryContract {

    interface Presenter {
        /** Loads a page (size rows) of the user's history of the given kind. */
        void getHistory(int type, int page, int size);
    }
}
