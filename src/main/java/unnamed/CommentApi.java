package unnamed;

import com.google.gson.reflect.TypeToken;
import com.selnolix.MultiScreen.data.entity.video.Classify2TitleModel;
import com.selnolix.MultiScreen.data.entity.video.HotVideo;
import com.selnolix.kkmultiScreen.data.entity.video.VideoItemInfo;

import java.util.List;

/** The video service's requests of the other version's list pages (written from their callers). */
public class CommentApi {
    private static final CommentApi INSTANCE = new CommentApi();

    public static CommentApi getInstance() {
        return INSTANCE;
    }

    /** A page of the most watched (or other hot) videos, at the address ApiUrls.getMoreHotVideo gives. */
    public RequestObservable<VideoItemInfo<List<HotVideo>>> getMoreHotVideo(String url) {
        return new RequestObservable<>(VideoDataManager.<VideoItemInfo<List<HotVideo>>>get(url,
                new TypeToken<VideoItemInfo<List<HotVideo>>>() { }.getType()));
    }

    /** A category's second-level classifications (its areas, its genres...), at the address the category page holds. */
    public RequestObservable<Classify2TitleModel> getSelnolixClassifyItem(String url) {
        return new RequestObservable<>(VideoDataManager.<Classify2TitleModel>get(url, Classify2TitleModel.class));
    }
}
