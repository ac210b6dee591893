package unnamed;

import com.selnolix.MultiScreen.data.entity.live.Channel;

import java.util.LinkedHashMap;
import java.util.List;

/** The live page as its presenter sees it: loading, then the channels by category. */
public interface LiveView {
    void showLoading();

    /** The channel lists by category, and the category to bring forward. */
    void showSuccess(LinkedHashMap<String, List<Channel>> channelMap, String selected);
}
