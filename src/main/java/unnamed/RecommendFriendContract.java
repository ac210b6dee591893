package unnamed;

import com.selnolix.MultiScreen.data.entity.video.UserInfo;

import java.util.List;

/** The recommended-friends page and what it asks of its presenter. */
public interface RecommendFriendContract {
    interface View {
        void setPresenter(Presenter presenter);

        /** The newest fan, or null when there is none. */
        void onCompleteGetFans(UserInfo userInfo);

        void onCompleteGetRecommendUser(List<UserInfo> users);
    }

    interface Presenter {
        void getFansDetailInfo(String userId, String loginId, int page, int pageSize);

        void getRecommendUser(String userId, int page, int pageSize);
    }
}
