/*
 * Runs a portrait screen that drives a remote voice-recognition session through RemoteVAF and
 * shows its progress as images. onCreate starts the session at once if the service reports a
 * connected device. RemoteVAF then calls back into this activity, which implements
 * IVAFRecListener. onVolume swaps a level image, onRecognizing starts a looping animation, and
 * onEnd or onResult go through stopVoiceInput, which stops that animation and closes the screen.
 * The cancel button commits the recording, while the back key and onError cancel it; each of these
 * exits calls finish().
 */
package com.selnolix.MultiScreen.home.ui;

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

import com.elvatro.servicejar.DeviceInfo;
import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.elvatro.servicejar.video.DebugUtil;

/**
 * 语音输入
 */
public class VoiceInputActivity extends Activity implements RemoteVAF.IVAFRecListener {
    
    private static final String TAG = "VoiceInputActivity";

    /** 声音传感器图片 */
    private ImageView volumeAnimateImageView;
    /** 录音波动动画 */
    private AnimationDrawable recordingDrawable;
    
    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.voice_input);
        volumeAnimateImageView = (ImageView) findViewById(R.id.voice_image);
        Button stopInput = (Button) findViewById(R.id.voiceInput_cancel);
        // Commits what has been recorded so far, unlike the back key in dispatchKeyEvent, which
        // cancels the session instead.
        stopInput.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                RemoteVAF.commitRec();
                finish();
            }
        });
        // Runs after the views are bound, since every listener callback uses
        // volumeAnimateImageView.
        startVoiceInput();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#dispatchKeyEvent(android.view.KeyEvent)
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down event of the back key is acted on here: it cancels the remote session and
        // finishes, and the event still goes on to super like any other key.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: // 返回键
                    RemoteVAF.cancel();
                    finish();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * initVAF
     */
    public void initVAF() {
        try {
            // Needs the bound service and a connected device; with no device info or no IP it
            // returns without initialising RemoteVAF.
            if (MyApplication.multiService != null) {
                DeviceInfo dev = MyApplication.multiService.getConnDevInfo();
                String IP = dev == null ? null : dev.getIp();// 得到当前连接的IP
                if (IP != null) {
                    RemoteVAF.init(this, IP);
                    DebugUtil.debug(TAG, IP);
                }
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged, so the caller gets no signal.
            DebugUtil.debug(TAG, "initVAF::RemoteException");
            e.printStackTrace();
        }
    }

    /**
     * 开始语音输入
     */
    public void startVoiceInput() {
        try {
            // Both checks must pass before start; otherwise a short toast says no TV is connected
            // and the screen stays open until the user leaves it.
            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                // This activity is passed in as the listener, so the IVAFRecListener methods below
                // receive the session events.
                RemoteVAF.start(this, true, true);
                DebugUtil.debug(TAG,"startVoiceInput");
            } else {
                Toast.makeText(this, "未连接电视", Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            DebugUtil.debug(TAG,"startVoiceInput: " + e.getMessage());
        }
    }

    /* (非 Javadoc) 
     * @see com.iflytek.vaf.mobie.RemoteVAF.IVAFRecListener#onDone() 
     */
    public void onDone() {
        // Returns the level image to its lowest state, the same idle image that onRec and
        // stopVoiceInput use.
        volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
    }

    /* (非 Javadoc) 
     * @see com.iflytek.vaf.mobie.RemoteVAF.IVAFRecListener#onEnd() 
     */
    public void onEnd() {
        DebugUtil.debug(TAG,"onEnd");
        stopVoiceInput();   //完成语音输入
    }

    /* (非 Javadoc) 
     * @see com.iflytek.vaf.mobie.RemoteVAF.IVAFRecListener#onError(int, java.lang.String) 
     */
    public void onError(int errorCode, String errorMessage) {
        volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
        StringBuilder info = new StringBuilder("语音输入出错啦！");
        // The message part is appended only when present, so a null message gives just the generic
        // toast text.
        if (null != errorMessage) {
            info.append(" 错误信息:");
            info.append(errorMessage);
        }
        Toast.makeText(this, info.toString(), Toast.LENGTH_SHORT).show();
        DebugUtil.debug(TAG,"出错啦！错误代码:" + errorCode + " 错误信息:" + errorMessage);
        // Re-initialises RemoteVAF against the current device IP, then cancels the session and
        // closes the screen.
        initVAF();
        RemoteVAF.cancel();
        finish();   //关闭VoiceInputActivity
    }

    /* (非 Javadoc) 
     * @see com.iflytek.vaf.mobie.RemoteVAF.IVAFRecListener#onRec() 
     */
    public void onRec() {
        volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
    }

    /* (非 Javadoc) 
     * @see com.iflytek.vaf.mobie.RemoteVAF.IVAFRecListener#onRecognizing() 
     */
    public void onRecognizing() {
        volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_recording_animation);
        // The cast holds only because voice_input_recording_animation is an animation drawable;
        // the reference is kept in recordingDrawable so stopVoiceInput can stop it later.
        recordingDrawable = (AnimationDrawable) volumeAnimateImageView.getBackground();
        recordingDrawable.setOneShot(false);//动画不只播放一次
        recordingDrawable.start();
    }

    /* (非 Javadoc) 
     * @see com.iflytek.vaf.mobie.RemoteVAF.IVAFRecListener#onResult(com.iflytek.vaf.mobie.RemoteVAF.IVAFRecResult) 
     */
    public void onResult(RemoteVAF.IVAFRecResult result) {
        // Any result ends the screen the same way as onEnd does.
        stopVoiceInput();   //完成语音输入
    }

    /* (非 Javadoc) 
     * @see com.iflytek.vaf.mobie.RemoteVAF.IVAFRecListener#onVolume(int) 
     */
    public void onVolume(int volume) {
        // Pairs of levels share an image: 0 or 1 gives bg01, 2 or 3 gives bg02, and so on up to 8
        // or 9 for bg05; any other value, such as 10 or a negative one, falls to bg06.
        switch (volume) {
            case 0:
            case 1:
                volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);
                break;

            case 2:
            case 3:
                volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg02);
                break;

            case 4:
            case 5:
                volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg03);
                break;

            case 6:
            case 7:
                volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg04);
                break;

            case 8:
            case 9:
                volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg05);
                break;

            default:
                volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg06);
                break;
        }
    }
    
    /**
     * 停止语音输入
     */
    private void stopVoiceInput() {
        // Stops the looping animation and drops the reference, so a second call, such as onEnd
        // after onResult, skips this step; null means no animation was started.
        if (null != recordingDrawable) {
            recordingDrawable.stop();
            recordingDrawable = null;
        }
        volumeAnimateImageView.setBackgroundResource(R.drawable.voice_input_animation_run_bg01);//默认动画
        finish();
    }
}
