package common;

import android.view.View;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.intelligentControl.HomeFragment;

import unnamed.PreferenceStore;

/** Closes the slide page's first-use tips and remembers that they were shown. */
public class TipsCloseListener implements View.OnClickListener {
	private final HomeFragment fragment;

	public TipsCloseListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		View root = HomeFragment.getRootView(fragment);
		root.findViewById(R.id.mouse_tips_layout).setVisibility(View.GONE);
		root.findViewById(R.id.home_tips_layout).setVisibility(View.GONE);
		PreferenceStore.saveHomeTipsState(true, fragment.getActivity());
	}
}
