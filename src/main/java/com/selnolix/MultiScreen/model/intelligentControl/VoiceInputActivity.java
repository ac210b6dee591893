/*
 * Starts remote voice recognition through RemoteVAF when a TV connection is recorded in
 * MyApplication.networkManager. It then reacts to the IVAFRecListener callbacks by swapping the
 * microphone image's background: a looping animation while recognizing, and one of six frames
 * chosen by volume. A result, an end, an error, the back key or the cancel button each closes the
 * activity.
 */
package com.selnolix.MultiScreen.model.intelligentControl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.R;
import com.selnolix.kkmultiScreen.base.MyApplication;

/**
 * 语音输入Activity
 */
public class VoiceInputActivity extends Activity implements RemoteVAF.IVAFRecListener {
	public AnimationDrawable animation;
	public static final String TAG = "VoiceInputActivity";

	public ImageView voiceImage;  	//语音输入动画

	/**
	 * 拦截键盘事件Event
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
	
		// Acts on key-down only, so a single back press cancels recognition once rather than on
		// both down and up.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				RemoteVAF.cancel();
				finish();
				break;
			default:
				break;
			}
		}
	
		// Every event, back included, still goes to the default dispatch after the handling above.
		return super.dispatchKeyEvent(event);
	}

	/**
	 * 获取语音输入插件
	 */
	public void initVAF() {
		// 连接至手机端应用提供的语音服务
		if ((MyApplication.networkManager != null)
				&& (MyApplication.networkManager.getConnectDevInfo() != null)) {
			// The connection is checked with getConnectDevInfo, but the address passed to
			// RemoteVAF.init comes from getDeviceInfo().getIp(). A null IP skips initialisation.
			String remoteUrl = MyApplication.networkManager.getDeviceInfo().getIp();
			if (remoteUrl != null) {
				RemoteVAF.init(this, remoteUrl);
			}
		}
	}

	/**
	 * Activity 创建回调
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.voice_input);

		voiceImage = (ImageView) this.findViewById(R.id.voice_image);
		Button cancelButton = (Button) this.findViewById(R.id.voiceInput_cancel);
		// Unlike the back key, which calls RemoteVAF.cancel, this button calls RemoteVAF.commitRec
		// before closing.
		cancelButton.setOnClickListener(v -> {
			RemoteVAF.commitRec();
			finish();
		});

		// Called last, after voiceImage is bound, because the listener callbacks write to that
		// view.
		startVoiceInput();
	}

	/**
	 * 语音输入识别回调接口
	 */
	@Override
	public void onDone() {
		voiceImage
				.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
	}

	@Override
	public void onEnd() {
		finishVoiceInput();
	}

	@Override
	public void onError(int code, String error) {
		voiceImage
				.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);

		// 语音识别出错
		Toast.makeText(VoiceInputActivity.this, "语音输入出错啦！"
				+ ((error == null) ? "" : (" 错误信息:" + error)), Toast.LENGTH_SHORT)
				.show();

		// Re-runs initVAF and then cancels before closing; the toast above appends the error text
		// only when it is non-null.
		initVAF();
		RemoteVAF.cancel();
		finish();
	}

	@Override
	public void onRec() {
		voiceImage
				.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);

	}

	@Override
	public void onRecognizing() {

		// 语音识别中，执行到此处UI线程逻辑
		voiceImage.setBackgroundResource(R.drawable.voice_input_recording_animation); // 设置动画背景
		// The cast requires voice_input_recording_animation to be an animation drawable; the
		// reference is kept so finishVoiceInput can stop it.
		animation = (AnimationDrawable) voiceImage.getBackground();

		// Looping is switched on, so the animation runs until finishVoiceInput stops it.
		animation.setOneShot(false);
		animation.start();

	}

	@Override
	public void onResult(RemoteVAF.IVAFRecResult result) {
		finishVoiceInput();
	}

	@Override
	public void onVolume(int volume) {

		//根据音量大小更新动画背景
		switch (volume) {
		// Volumes map in pairs to frames bg01–bg05; for example, volume 7 falls in the 6–7 pair
		// and shows bg04.
		case 0:
		case 1:
			voiceImage
					.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
			break;
		case 2:
		case 3:
			voiceImage
					.setBackgroundResource(R.drawable.voice_input_animation_run_bg02);
			break;
		case 4:
		case 5:
			voiceImage
					.setBackgroundResource(R.drawable.voice_input_animation_run_bg03);
			break;
		case 6:
		case 7:
			voiceImage
					.setBackgroundResource(R.drawable.voice_input_animation_run_bg04);
			break;
		case 8:
		case 9:
			voiceImage
					.setBackgroundResource(R.drawable.voice_input_animation_run_bg05);
			break;
		// Any other value, including 10 and above or a negative number, shows bg06.
		default:
			voiceImage
					.setBackgroundResource(R.drawable.voice_input_animation_run_bg06);
			break;
		}
	}

	/**
	 * 开始语音输入
	 */
	public void startVoiceInput() {
		Log.i("devlog", "startVoiceInput");
		if ((MyApplication.networkManager != null)
				&& (MyApplication.networkManager.getConnectDevInfo() != null)) {
			// 识别并发送结果
			RemoteVAF.start(VoiceInputActivity.this, true, true);

		} else {
			// Without a connection no recognition starts and the activity stays open until the
			// user leaves.
			Toast.makeText(VoiceInputActivity.this, "未连接电视",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 结束语音输入
	 */
	private void finishVoiceInput() {
		// The null check covers onEnd or onResult arriving before onRecognizing. Clearing the
		// field makes a second call skip the stop.
		if (animation != null) {
			animation.stop();
			animation = null;
		}

		// Resetting the background to the first static frame also removes the animated drawable
		// from the view.
		voiceImage
				.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);

		finish();

	}

}
