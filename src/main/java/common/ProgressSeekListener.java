package common;

import android.widget.SeekBar;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.Seek;

/**
 * The remote pages' playback bar, which holds seconds: where the user lets go is sent to the TV
 * as the position to play from, in milliseconds.
 */
public class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	/** The page that shows the bar; the TV is all that the listener needs. */
	public ProgressSeekListener(Object page) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Seek seek = new Seek();
		seek.SetData(seekBar.getProgress() * 1000);
		byte[] buffer = new byte[seek.sizeOf()];
		seek.format(buffer);
		IntelligentSendTool.sendBuffer(buffer);
	}
}
