package unnamed;

import com.selnolix.MultiScreen.data.entity.live.Channel;

/** A channel that the live server recommends on the live page's first tab. */
public class RecommendChannel extends Channel {
}
