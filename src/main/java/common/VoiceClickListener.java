package common;

import android.content.Intent;
import android.os.RemoteException;
import android.view.View;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.intelligentControl.HomeFragment;
import com.selnolix.MultiScreen.intelligentControl.VoiceInputActivity;

/** The slide page's voice button: opens the voice input while a TV is connected, as the key page's does. */
public class VoiceClickListener implements View.OnClickListener {
	private final HomeFragment fragment;

	public VoiceClickListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		try {
			if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
				fragment.startActivity(new Intent(fragment.getActivity(), VoiceInputActivity.class));
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
