package __;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.me.FriendHistoryFragment;

/** When the friend's history grid stops at its last cell and more videos remain, loads the next page. */
public class HistoryScrollListener extends RecyclerView.OnScrollListener {
	private final FriendHistoryFragment fragment;
	private final GridLayoutManager layoutManager;

	public HistoryScrollListener(FriendHistoryFragment fragment, GridLayoutManager layoutManager) {
		this.fragment = fragment;
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		int loaded = FriendHistoryFragment.getVideos(fragment).size();
		if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastVisibleItemPosition() + 1 == loaded
				&& loaded < FriendHistoryFragment.getTotalCount(fragment)) {
			FriendHistoryFragment.setPage(fragment, FriendHistoryFragment.getPage(fragment) + 1);
			fragment.getFriendHistory();
		}
	}
}
