package common;

import com.selnolix.MultiScreen.intelligentControl.OLDCommonHomeFragment;
import com.selnolix.MultiScreen.views.GossipView;

/**
 * The key page's direction pad: a piece sends its key to the TV (pieces in order right, down,
 * left, up; the centre is OK). While the more-buttons panel is up, a tap only puts it down.
 */
public class DirectionPieceClickListener implements GossipView.OnPieceClickListener {
	private static final int[] KEYS = {OLDCommonHomeFragment.REMOTE_CODE_D, OLDCommonHomeFragment.REMOTE_CODE_B,
			OLDCommonHomeFragment.REMOTE_CODE_C, OLDCommonHomeFragment.REMOTE_CODE_A};
	private final OLDCommonHomeFragment fragment;

	public DirectionPieceClickListener(OLDCommonHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPieceClick(int index) {
		PullDownPanel panel = OLDCommonHomeFragment.getPopupPanel(fragment);
		if (panel != null && !panel.isDown()) {
			panel.pullDown();
			OLDCommonHomeFragment.setPullState(fragment, 0);
			return;
		}
		fragment.sentKeyValue(index >= 0 && index < KEYS.length ? KEYS[index] : OLDCommonHomeFragment.REMOTE_CODE_E);
	}
}
