package unnamed;

import java.util.List;

/** The new-replies page and what it asks of its presenter. */
public interface NewDiscussContract {
    interface View {
        void setPresenter(Presenter presenter);

        void getNewDiscussSuccess(List<DiscussItem> discussList);

        void onCompleteAddTwoLevelContent(boolean isSuccess);
    }

    interface Presenter {
        void getNewDiscuss(String userId, int page, int pageSize);

        void delDisscussByUserId(String userId);

        void addTwoLevelContent(String userId, String videoId, String content, String commentId, String atUserId);

        void logout();
    }
}
