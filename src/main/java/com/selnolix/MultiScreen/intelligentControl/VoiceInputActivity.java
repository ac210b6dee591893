/*
 * Shows a portrait voice-input screen that starts remote voice recognition on the connected device
 * as soon as it is created. As an IVAFRecListener it maps RemoteVAF callbacks onto voiceImage: a
 * looping animation while recognizing, a static frame on rec and done, and one level frame for
 * each volume reading. onEnd and onResult stop the animation and close the screen; onError shows a
 * toast, re-initializes with the device IP, cancels and closes. The Back key cancels recognition
 * and closes, and the cancel button is wired to a VoiceCancelClickListener given this activity.
 */
package com.selnolix.MultiScreen.intelligentControl;

import com.elvatro.servicejar.video.DebugUtil;
import common.VoiceCancelClickListener;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

/**
 * @ClassName: VoiceInputActivity.java
 * @Description: 语音输入界面
 */
public class VoiceInputActivity extends Activity implements RemoteVAF.IVAFRecListener{
	private static final String logTag = "VoiceInputActivity";
	
	private ImageView voiceImage;
	private AnimationDrawable mAnim = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示
		setContentView(R.layout.voice_input);
		voiceImage = (ImageView) findViewById(R.id.voice_image);
		
		Button cancel = (Button) findViewById(R.id.voiceInput_cancel);
		View.OnClickListener listener = new VoiceCancelClickListener(this);
		cancel.setOnClickListener(listener);
		
		startVoiceInput();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on ACTION_DOWN, so one Back press cancels once, and the event still goes on to
		// super.dispatchKeyEvent.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				RemoteVAF.cancel();
				this.finish();
				break;

			default:
				break;
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Same guarded lookup as the key-mode fragment: a missing service, device info or IP skips
	 * init, and a RemoteException is logged.
	 */
	public void initVAF() {
		if (MyApplication.multiService != null) {
			try {
				if(MyApplication.multiService.getConnDevInfo() != null){
					String ipString = MyApplication.multiService.getConnDevInfo().getIp();
					if (ipString != null) {
						RemoteVAF.init(this, ipString);
						DebugUtil.debug(logTag, ipString);
					}
				}
			} catch (RemoteException e) {
				DebugUtil.debug(logTag, "initVAF::RemoteException");
				e.printStackTrace();
			}
		}
	}

	public void startVoiceInput() {
		try {
			// isDevConnect is asked only when the service exists; without a connection a toast
			// shows and the screen stays open.
			if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
				RemoteVAF.start(this, true, true);
				DebugUtil.debug(logTag, "startVoiceInput");
			}else {
				Toast.makeText(this,"未连接电视", Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException re) {
			re.printStackTrace();
			DebugUtil.debug(logTag, "startVoiceInput: "+re.getMessage());
		}
	}
	
	private void stopAndFinish() {
		// 停止移动动画
		if (mAnim != null) {
			mAnim.stop();
			mAnim = null;
		}
		voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
		// 退出当前类
		finish();
	}

	@Override
	public void onDone() {
		voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
	}

	@Override
	public void onEnd() {
		DebugUtil.debug(logTag, "onEnd");
		stopAndFinish();
	}

	@Override
	public void onError(int code, String error) {
		voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
		Toast.makeText(VoiceInputActivity.this, "语音输入出错啦！"
				+ ((error == null) ? "" : " 错误信息:" + error), Toast.LENGTH_SHORT) .show();
		DebugUtil.debug(logTag, "出错啦！错误代码:" + code + " 错误信息:" + error);

		// RemoteVAF is re-initialized with the current IP, then cancelled, before the screen
		// closes.
		initVAF();
		RemoteVAF.cancel();
		finish();
	}

	@Override
	public void onRec() {
		voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
	}

	@Override
	public void onRecognizing() {
		voiceImage.setBackgroundResource(R.drawable.voice_input_recording_animation);
		// Kept in mAnim so stopAndFinish can stop it; setOneShot(false) makes it loop until then.
		mAnim = (AnimationDrawable) voiceImage.getBackground();
		mAnim.setOneShot(false);//循环播放
		mAnim.start();
	}

	@Override
	public void onResult(RemoteVAF.IVAFRecResult result) {
		stopAndFinish();
	}

	@Override
	public void onVolume(int volume) {
		// Volume maps in pairs onto six frames: 0–1 bg01, 2–3 bg02, 4–5 bg03, 6–7 bg04, 8–9 bg05.
		// Anything else, including negatives or 10 and up, shows bg06; for example, volume 5 shows
		// bg03.
		switch (volume) {
		case 0:
		case 1:
			voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
			break;
		case 2:
		case 3:
			voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg02);
			break;
		case 4:
		case 5:
			voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg03);
			break;
		case 6:
		case 7:
			voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg04);
			break;
		case 8:
		case 9:
			voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg05);
			break;
		default:
			voiceImage.setBackgroundResource(R.drawable.voice_input_animation_run_bg06);
			break;
		}
	}

}
