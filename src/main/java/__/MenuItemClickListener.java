package __;

import android.view.View;

import com.selnolix.MultiScreen.intelligentControl.KeyBoardModeFragment;
import com.selnolix.kkmultiScreen.common.view.CircleMenuLayout;

/**
 * The key page's direction ring: its items, in the order of their icons (right, down, left, up),
 * and its centre (OK) send their keys.
 */
public class MenuItemClickListener implements CircleMenuLayout.OnMenuItemClickListener {

	private static final int[] ITEM_KEYS = { KeyBoardModeFragment.KEY_RIGHT, KeyBoardModeFragment.KEY_DOWN,
			KeyBoardModeFragment.KEY_LEFT, KeyBoardModeFragment.KEY_UP };

	private final KeyBoardModeFragment fragment;

	public MenuItemClickListener(KeyBoardModeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void itemClick(View view, int pos) {
		if (pos >= 0 && pos < ITEM_KEYS.length) {
			fragment.sentKeyValue(ITEM_KEYS[pos]);
		}
	}

	@Override
	public void itemCenterClick(View view) {
		fragment.sentKeyValue(KeyBoardModeFragment.KEY_ENTER);
	}
}
