package common;

import android.view.View;
import android.view.ViewGroup;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.intelligentControl.HomeFragment;

/** The slide page's "more" handle: shows the more-buttons panel, or puts it down again. */
public class AssistantClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	public AssistantClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.hideMoreButtonsLayout()) {
			ViewGroup container = HomeFragment.getRootView(fragment).findViewById(R.id.main_container);
			for (int i = 0; i < container.getChildCount(); i++) {
				if (container.getChildAt(i) instanceof PullDownPanel) {
					((PullDownPanel) container.getChildAt(i)).pullUp();
				}
			}
		}
	}
}
