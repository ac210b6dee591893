package unnamed;

import android.content.Context;

import com.selnolix.MultiScreen.data.entity.video.UserInfo;
import com.selnolix.MultiScreen.data.source.user.UserDataSource;

import java.util.ArrayList;

/** Loads the newest fan and the users the service recommends into the recommended-friends page. */
public class RecommendFriendPresenter implements RecommendFriendContract.Presenter {
    private final RecommendFriendContract.View view;
    private final UserDataSource dataSource;

    public RecommendFriendPresenter(Context context, RecommendFriendContract.View view, UserDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        view.setPresenter(this);
    }

    @Override
    public void getFansDetailInfo(String userId, String loginId, int page, int pageSize) {
        dataSource.getFans(userId, loginId, page, pageSize).subscribe(
                fans -> view.onCompleteGetFans(fans.isEmpty() ? null : fans.get(0)),
                error -> view.onCompleteGetFans(null));
    }

    @Override
    public void getRecommendUser(String userId, int page, int pageSize) {
        dataSource.getRecommendUser(userId, page, pageSize).subscribe(view::onCompleteGetRecommendUser,
                error -> view.onCompleteGetRecommendUser(new ArrayList<UserInfo>()));
    }
}
