package unnamed;

import android.content.Context;

import com.selnolix.MultiScreen.data.source.user.UserDataSource;

/** Loads the user's fans into the new-fans page and clears the new-fan notices when it closes. */
public class NewFansPresenter implements NewFansContract.Presenter {
    private final NewFansContract.View view;
    private final UserDataSource dataSource;

    public NewFansPresenter(Context context, NewFansContract.View view, UserDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void getFans(String userId, int page, int pageSize) {
        dataSource.getFans(userId, userId, page, pageSize)
                .subscribe(view::getFansSuccess, error -> view.getFansSuccess(null));
    }

    @Override
    public void delFans(String userId) {
        dataSource.delLikeMePerson(userId).subscribe(answer -> { }, error -> Logger.e(error.getMessage()));
    }
}
