package unnamed;

import android.content.Context;

import com.selnolix.MultiScreen.data.entity.live.Channel;

import java.util.List;

/** Lists the favourite channels on their page and deletes the one whose row menu is tapped. */
public class CollectionPresenter {
    private final CollectionView view;
    private final CollectionManager manager;
    private List<Channel> shown;

    public CollectionPresenter(Context context, CollectionView view, CollectionManager manager) {
        this.view = view;
        this.manager = manager;
    }

    public void queryCollection() {
        shown = manager.query();
        if (shown.isEmpty()) {
            view.showNoData();
        } else {
            view.showSuccess(shown);
        }
    }

    /** Deletes the channel at the row's position in the list shown last, then shows the list again. */
    public void onItemDelete(int position) {
        if (shown != null && position >= 0 && position < shown.size()) {
            manager.remove(shown.get(position));
        }
        queryCollection();
    }
}
