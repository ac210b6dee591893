package unnamed;

import android.content.Context;

import com.selnolix.MultiScreen.data.source.user.UserDataSource;

import de.greenrobot.event.EventBus;

/**
 * Loads the new replies to the user's comments (keeping their count in UnreadCountHolder), posts
 * the user's answers and marks the replies seen when the page closes.
 */
public class NewDiscussPresenter implements NewDiscussContract.Presenter {
    private final NewDiscussContract.View view;
    private final UserDataSource dataSource;

    public NewDiscussPresenter(Context context, NewDiscussContract.View view, UserDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void getNewDiscuss(String userId, int page, int pageSize) {
        dataSource.getNewDiscuss(userId, page, pageSize).subscribe(response -> {
            UnreadCountHolder.totalCount = response.total;
            view.getNewDiscussSuccess(response.list);
        }, error -> {
            Logger.e(error.getMessage());
            view.getNewDiscussSuccess(null);
        });
    }

    @Override
    public void delDisscussByUserId(String userId) {
        dataSource.delDisscussByUserId(userId).subscribe(answer -> {
            if (answer.isSuccess()) {
                UnreadCountHolder.tipCount = 0;
                EventBus.getDefault().post(new TipCountEvent(0));
            }
        }, error -> Logger.e(error.getMessage()));
    }

    @Override
    public void addTwoLevelContent(String userId, String videoId, String content, String commentId, String atUserId) {
        dataSource.addTwoLevelContent(userId, videoId, content, commentId, atUserId)
                .subscribe(answer -> view.onCompleteAddTwoLevelContent(answer.isSuccess()),
                        error -> view.onCompleteAddTwoLevelContent(false));
    }

    @Override
    public void logout() {
        dataSource.logout();
    }
}
