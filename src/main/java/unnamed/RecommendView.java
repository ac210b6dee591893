package unnamed;

import java.util.List;

/** The live page's recommended tab as its presenter sees it. */
public interface RecommendView {
    void showSuccess(List<RecommendChannel> channels);

    void showFail();

    void showLoading();

    void showNetdisconn();
}
