/*
 * Portrait screen that runs one remote voice-recognition session with the connected device and
 * shows its progress in one ImageView's background. Recognition starts in onCreate only when a
 * connected device is known. Volume callbacks swap between six still images, and onRecognizing
 * switches to a looping animation that finishVoiceInput stops. A result, an end, an error, the
 * cancel button and the back key each close the screen.
 */
package com.selnolix.kkmultiScreen.model.intelligentControl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

public class VoiceInputActivity extends Activity implements RemoteVAF.IVAFRecListener {

	public static final String TAG = "VoiceInputActivity";
	public ImageView voice_Image;
	public AnimationDrawable animation;
	
	/**
	 * On key-down, back cancels recognition and finishes. The event is still passed to super, so
	 * normal back handling also runs.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		int keyCode = event.getKeyCode();
		// Back key press cancels recognition and closes the screen
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				RemoteVAF.cancel();
				finish();
				break;
			}
			break;
		}

		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Does nothing unless a network manager exists, it reports a connected device, and the device
	 * info gives a non-null IP. Only onError calls this, before it cancels.
	 */
	public void initVAF(){
		if (MyApplication.networkManager!=null&&MyApplication.networkManager.getConnectDevInfo()!=null){
			String path = MyApplication.networkManager.getDeviceInfo().getIp();
			if (path!=null){
				RemoteVAF.init(this, path);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.setContentView(R.layout.voice_input);
		voice_Image = (ImageView) this.findViewById(R.id.voice_image);
		Button cancelButton = (Button) this.findViewById(R.id.voiceInput_cancel);
		// This button calls commitRec rather than cancel; the back key is the path that cancels.
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RemoteVAF.commitRec();
				finish();
			}     
		});
		startVoiceInput();
	}

	@Override
	public void onDone() {
		voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
	}

	@Override
	public void onEnd() {
		finishVoiceInput();
	}

	@Override
	public void onError(int errorId, String errorMsg) {
		voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
		Toast.makeText(this, "语音输入出错啦！" + (errorMsg==null?"":(" 错误信息:"+ errorMsg)), Toast.LENGTH_SHORT).show();
		initVAF();
		RemoteVAF.cancel();
		finish();
	}

	@Override
	public void onRec() {
		voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
	}

	/**
	 * Sets an animation-list background, then reads it back as an AnimationDrawable to loop. The
	 * reference is kept so finishVoiceInput can stop it.
	 */
	@Override
	public void onRecognizing() {
		voice_Image.setBackgroundResource(R.drawable.voice_input_recording_animation);
		animation = (AnimationDrawable)voice_Image.getBackground();
		animation.setOneShot(false);
		animation.start();
	}

	@Override
	public void onResult(RemoteVAF.IVAFRecResult rst) {
		finishVoiceInput();
	}

	/**
	 * Maps the level in pairs to five images: 0–1 bg01, 2–3 bg02, up to 8–9 bg05. Any other value,
	 * including negatives or 10 and above, shows bg06; for example, 7 shows bg04.
	 */
	@Override
	public void onVolume(int vl) {
		switch (vl) {
		case (0):
		case (1):
			voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
		    break;
		case (2):
		case (3):
			voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg02);
			break;
		case (4):
		case (5):
			voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg03);
			break;
		case (6):
		case (7):
			voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg04);
			break;
		case (8):
		case (9):
			voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg05);
			break;
		default :
			voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg06);
			break;
		}
	}
	
	/**
	 * Without a connected device this only shows a not-connected toast, and the screen stays open
	 * with no session.
	 */
	public void startVoiceInput() {
		Log.i("dev", "startVoiceInput");
		if (MyApplication.networkManager != null
				&& MyApplication.networkManager.getConnectDevInfo() != null) {
			RemoteVAF.start(this, true, true);
		} else {
			Toast.makeText(this, "未连接电视", Toast.LENGTH_SHORT).show();
		}
	}	
	/**
	 * The null check covers sessions that end before onRecognizing runs. Clearing the field keeps
	 * a second call from stopping the animation again.
	 */
	private void finishVoiceInput() {
		if (animation!=null){
			animation.stop();
			animation=null;
		}
		voice_Image.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
		finish();
	}
}
