package common;

import android.widget.SeekBar;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;

import unnamed.SetVolumePacket;

/** The remote pages' volume bar: where the user lets go is sent to the TV as its volume. */
public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	/** The page that shows the bar; the TV is all that the listener needs. */
	public VolumeSeekListener(Object page) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		SetVolumePacket packet = new SetVolumePacket((short) seekBar.getProgress());
		byte[] buffer = new byte[packet.sizeOf()];
		packet.format(buffer);
		IntelligentSendTool.sendBuffer(buffer);
	}
}
