package unnamed;

import com.selnolix.MultiScreen.data.entity.video.UserInfo;

import java.util.List;

/** The new-fans page and what it asks of its presenter. */
public interface NewFansContract {
    interface View {
        void setPresenter(Presenter presenter);

        /** The fans that came, or null when the service did not answer. */
        void getFansSuccess(List<UserInfo> userList);
    }

    interface Presenter {
        void getFans(String userId, int page, int pageSize);

        void delFans(String userId);
    }
}
