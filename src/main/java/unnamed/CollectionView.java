package unnamed;

import com.selnolix.MultiScreen.data.entity.live.Channel;

import java.util.List;

/** The favourite channels page as its presenter sees it. */
public interface CollectionView {
    void showSuccess(List<Channel> channelList);

    void showNoData();
}
