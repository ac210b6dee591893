package common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.me.LXCollectShowActivity;

/** Gives each favourite one menu button, the delete button, 90 dp wide. */
public class MenuCreator implements SwipeMenuCreator {

	private final LXCollectShowActivity activity;

	public MenuCreator(LXCollectShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0x81, 0xdc, 0x00)));
		deleteItem.setWidth(LXCollectShowActivity.convertDpToPx(activity, 90));
		deleteItem.setIcon(R.drawable.ic_delete);
		menu.addMenuItem(deleteItem);
	}
}
