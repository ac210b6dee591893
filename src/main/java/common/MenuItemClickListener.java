package common;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.selnolix.MultiScreen.me.LXCollectShowActivity;

/** The menu's only button, index 0, deletes the favourite of its row. */
public class MenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

	private final LXCollectShowActivity activity;

	public MenuItemClickListener(LXCollectShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			activity.onItemDelete(position);
			break;
		}
		return false;
	}
}
