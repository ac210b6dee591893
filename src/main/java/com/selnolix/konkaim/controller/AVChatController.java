/*
 * Drives one audio or video call through the AVChatManager singleton. A call is placed with
 * doCalling or answered with receive, switched between audio and video with control commands,
 * muted, paused and resumed, and hung up. The controller holds the call's AVChatData, whose chat
 * ID every later command and hang-up uses, so doCalling replaces it with the data the SDK returns
 * on success. Hang-up paths end by disabling the RTC and finishing the screen.
 */
package com.selnolix.konkaim.controller;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.config.AVChatConfigs;
import com.selnolix.konkaim.constant.CallStateEnum;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.module.AVChatControllerCallback;
import com.selnolix.konkaim.module.AVSwitchListener;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class AVChatController {
  private static final String TAG = AVChatController.class.getSimpleName();
  /**
   * Must be an Activity, because every hang-up callback casts it to Activity and calls finish.
   */
  public Context context;
  /************************ 音视频配置 ***********************/
  private AVChatConfigs avChatConfigs;

  /************************ 音视频信息 ***********************/
  public AVChatData avChatData;// 音视频基本信息

  /************************ 通话记录时间 ***********************/
  private long timeBase = 0;
  /************************ 状态 ***********************/

  public AtomicBoolean isCallEstablish = new AtomicBoolean(false);// 是否接通
  /**
   * Set once the RTC is disabled. closeRtc, hangUp and onHangUp check it first and return at once
   * when it is true.
   */
  private boolean destroyRTC = false;// 是否挂断了

  /************************ 前后置切换 ***********************/
  private AVChatCameraCapturer mVideoCapturer;// 摄像头采集模块
  /************************ 录制相关 ***********************/
  private boolean isRecording = false;

  /************************ 静音相关 ***********************/
  private boolean needRestoreLocalVideo = false;
  /**
   * Both restore flags record only what pauseVideo itself muted. resumeVideo then unmutes just
   * those, and media the user had muted beforehand stays muted.
   */
  private boolean needRestoreLocalAudio = false;


  public List<Pair<String, Boolean>> recordList = new LinkedList<>();


  /**
   * Only stores the context and call data and builds the AVChatConfigs; nothing starts in the SDK
   * until doCalling or receive runs.
   */
  public AVChatController(Context context, AVChatData data) {
    this.context = context;
    this.avChatData = data;
    avChatConfigs = new AVChatConfigs(context);
  }

  /****************************************** 通话基本流程(打开摄像头，挂断) *****************************************/
  /**
   * 关闭视频，关闭RTC,关闭音频
   */
  private void closeRtc(CallStateEnum callState) {
    // Once the RTC is torn down, this returns here so video and the RTC are not disabled a second
    // time.
    if (destroyRTC) {
      return;
    }
    // Only the two video states stop the preview and video. Audio-only states go straight to
    // disabling the RTC.
    if (callState == CallStateEnum.OUTGOING_VIDEO_CALLING || callState == CallStateEnum.VIDEO) {
      AVChatManager.getInstance().stopVideoPreview();
      AVChatManager.getInstance().disableVideo();
    }
    AVChatManager.getInstance().disableRtc();
    destroyRTC = true;
    AVChatSoundPlayer.instance().stop();
  }

  /**
   * 接听失败处理
   */
  private void handleAcceptFailed(CallStateEnum callState) {
    // Only VIDEO_CONNECTING stops a preview, which receive started for video calls. For audio
    // calls receive passes AUDIO, which skips this step.
    if (callState == CallStateEnum.VIDEO_CONNECTING) {
      AVChatManager.getInstance().stopVideoPreview();
      AVChatManager.getInstance().disableVideo();
    }
    // Code 20 is one of the codes hangUp forwards to hangUp2, so this requests the hang-up and
    // then finishes the Activity.
    hangUp(20);// 挂断通话
  }

  /**
   * 音视频呼叫
   *
   * @param account 用户id
   */
  public void doCalling(String account, final AVChatType callTypeEnum, final AVChatControllerCallback<AVChatData> callback) {
    // 通知消息设置
    AVChatNotifyOption notifyOption = new AVChatNotifyOption();
    notifyOption.extendMessage = "extra_data";
    notifyOption.forceKeepCalling = false;
    notifyOption.apnsBadge = false;
    notifyOption.apnsContent = context.getString(R.string.call_request_video);
    notifyOption.pushSound = "video_chat_push.mp3";
    // 呼叫
    AVChatManager.getInstance().enableRtc();// 首先接通rtc

    // The capturer is created once per controller and reused. doCalling and receive both check for
    // null, so a second call does not install another capturer.
    if (mVideoCapturer == null) {
      mVideoCapturer = AVChatVideoCapturerFactory.createCameraPolicyCapturer(true);// 创建视频采集模块
      AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);// 设置采集模块
    }
    // If the parameters are rejected, the call is abandoned through onHangUp and the callback is
    // never invoked.
    try {
      AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());// 配置参数
    } catch (Exception e) {
      // 音视频参数配置失败，挂断
      onHangUp();
      return;
    }
    // Only video calls enable video and start the local preview; audio calls go straight to call2.
    if (callTypeEnum == AVChatType.VIDEO) {
      AVChatManager.getInstance().enableVideo();// 开启视频
      AVChatManager.getInstance().startVideoPreview();// 连接摄像头
    }

    // On success the AVChatData from the SDK replaces the stored one, so later commands and
    // hang-ups use the new chat ID.
    AVChatManager.getInstance().call2(account, callTypeEnum, notifyOption, new AVChatCallback<AVChatData>() {
      @Override
      public void onSuccess(AVChatData data) {
        AVChatController.this.avChatData = data;
        callback.onSuccess(avChatData);
      }

      @Override
      public void onFailed(int code) {
        // Failures pass the SDK code with an empty message, while exceptions below pass -1 with
        // the exception text.
        callback.onFailed(code, "");
      }

      @Override
      public void onException(Throwable exception) {
        callback.onFailed(-1, exception.toString());
      }
    });
  }

  public AVChatData getAvChatData() {
    return avChatData;
  }

  public long getTimeBase() {
    return timeBase;
  }

  /**
   * Only codes 2, 19, 20 and 5 send hangUp2 and finish the Activity. Any other code only stops the
   * sound player at the end.
   */
  public void hangUp(int code) {
    if (destroyRTC) {
      return;
    }

    if (code == 2 ||
      code == 19 ||
      code == 20 ||
      code == 5) {

      // With no call data yet, the hang-up is sent with chat ID 0.
      long chatId = avChatData != null ? avChatData.getChatId() : 0;
      AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
        @Override
        public void onSuccess(Void v) {
          LogUtil.d("hangup onSuccess->");
          // Success, failure and exception all disable the RTC, set the flag and finish the
          // Activity, so the screen closes even when the hang-up request fails.
          AVChatManager.getInstance().disableRtc();
          destroyRTC = true;
          ((Activity) context).finish();
        }

        @Override
        public void onFailed(int code) {
          AVChatManager.getInstance().disableRtc();
          destroyRTC = true;
          LogUtil.d("hangup onFailed->" + code);
          ((Activity) context).finish();
        }

        @Override
        public void onException(Throwable exception) {
          AVChatManager.getInstance().disableRtc();
          destroyRTC = true;
          LogUtil.d("hangup onException->" + exception);
          ((Activity) context).finish();
        }
      });
    }
    // Runs for any code while the RTC is not yet destroyed, including codes that skip the hang-up.
    AVChatSoundPlayer.instance().stop();
  }

  public boolean isRecording() {
    return isRecording;
  }

  /**
   * Performs the same hang-up as hangUp but without a code filter. It also stops the sound player
   * before requesting the hang-up instead of after.
   */
  public void onHangUp() {
    if (destroyRTC) {
      return;
    }
    AVChatSoundPlayer.instance().stop();
    long chatId = avChatData != null ? avChatData.getChatId() : 0;
    AVChatManager.getInstance().hangUp2(chatId, new AVChatCallback<Void>() {
      @Override
      public void onSuccess(Void v) {
        LogUtil.d(TAG, "hangup onSuccess->");
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
        ((Activity) context).finish();
      }

      @Override
      public void onFailed(int code) {
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
        ((Activity) context).finish();
        LogUtil.d(TAG, "hangup onFailed->" + code);
      }

      @Override
      public void onException(Throwable exception) {
        AVChatManager.getInstance().disableRtc();
        destroyRTC = true;
        ((Activity) context).finish();
        LogUtil.d("hangup onException->" + exception);
      }
    });
  }

  /****************************************** 切换到后台 *****************************************/


  public void pauseVideo() {
    // Each stream is muted only if it is not already muted, and the matching flag remembers that
    // this method did it.
    if (!AVChatManager.getInstance().isLocalVideoMuted()) {
      AVChatManager.getInstance().muteLocalVideo(true);
      needRestoreLocalVideo = true;
    }

    if (!AVChatManager.getInstance().isLocalAudioMuted()) {
      AVChatManager.getInstance().muteLocalAudio(true);
      needRestoreLocalAudio = true;
    }
  }


  /**
   * Unlike in doCalling, setParameters here sits inside the capturer check, so it runs only when
   * the capturer is first created, and it is not wrapped in try/catch.
   */
  public void receive(final AVChatType avChatType, final AVChatControllerCallback<Void> callback) {
    AVChatManager.getInstance().enableRtc();
    if (mVideoCapturer == null) {
      mVideoCapturer = AVChatVideoCapturerFactory.createCameraPolicyCapturer(true);// 创建视频采集模块
      AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer);// 设置采集模块
      AVChatManager.getInstance().setParameters(avChatConfigs.getAvChatParameters());
    }
    if (avChatType == AVChatType.VIDEO) {
      AVChatManager.getInstance().enableVideo();
      AVChatManager.getInstance().startVideoPreview();
    }

    // Requires avChatData to be set, because its chat ID identifies the call to accept.
    AVChatManager.getInstance().accept2(avChatData.getChatId(), new AVChatCallback<Void>() {

      @Override
      public void onSuccess(Void aVoid) {
        // The call counts as established only after accept succeeds. On failure,
        // handleAcceptFailed tears the call down before the callback is told.
        isCallEstablish.set(true);
        callback.onSuccess(aVoid);
      }

      @Override
      public void onFailed(int code) {
        handleAcceptFailed(avChatType == AVChatType.VIDEO ? CallStateEnum.VIDEO_CONNECTING : CallStateEnum.AUDIO);
        callback.onFailed(code, "");
      }

      @Override
      public void onException(Throwable exception) {
        handleAcceptFailed(avChatType == AVChatType.VIDEO ? CallStateEnum.VIDEO_CONNECTING : CallStateEnum.AUDIO);
        callback.onFailed(-1, exception.toString());
      }
    });

    // Stops the sound player right after accept2 is requested, without waiting for its result.
    AVChatSoundPlayer.instance().stop();
  }

  /**
   * 接受开启视频
   */
  public void receiveAudioToVideo(final AVSwitchListener avSwitchListener) {
    // Sends control command 6 for this chat. The listener is called only on success; failures and
    // exceptions are only logged.
    AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 6, new AVChatCallback<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        LogUtil.d("receiveAudioToVideo onSuccess");
        avSwitchListener.onReceiveAudioToVideoAgree();
      }

      @Override
      public void onFailed(int i) {
        LogUtil.d("receiveAudioToVideo onFailed");
      }

      @Override
      public void onException(Throwable throwable) {
        LogUtil.d("receiveAudioToVideo onException");
      }
    });
  }

  /**
   * Reverses only what pauseVideo muted and clears each flag, so a second resume does nothing.
   */
  public void resumeVideo() {
    if (needRestoreLocalVideo) {
      AVChatManager.getInstance().muteLocalVideo(false);
      needRestoreLocalVideo = false;
    }
    if (needRestoreLocalAudio) {
      AVChatManager.getInstance().muteLocalAudio(false);
      needRestoreLocalAudio = false;
    }
  }

  public void setAvChatData(AVChatData avChatData) {
    this.avChatData = avChatData;
  }


  public void setRecording(boolean recording) {
    isRecording = recording;
  }

  public void setTimeBase(long timeBase) {
    this.timeBase = timeBase;
  }

  /**
   * 申请开启视频
   */
  public void switchAudioToVideo(final AVSwitchListener avSwitchListener) {
    // Sends command 5, where receiveAudioToVideo sends 6. This method does not enable local video
    // itself; it only notifies the listener on success.
    AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 5, new AVChatCallback<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        LogUtil.d("requestSwitchToVideo onSuccess");
        avSwitchListener.onAudioToVideo();
      }

      @Override
      public void onFailed(int i) {
        LogUtil.d("requestSwitchToVideo onFailed" + i);
      }

      @Override
      public void onException(Throwable throwable) {
        LogUtil.d("requestSwitchToVideo onException" + throwable);
      }
    });
  }


  public void switchCamera() {
    // Needs the capturer created by doCalling or receive; until one of them runs, mVideoCapturer
    // is null.
    mVideoCapturer.switchCamera();
  }

  public void switchVideoToAudio(final AVSwitchListener avSwitchListener) {
    // Unlike the audio-to-video pair, this stops the preview and disables video itself on success
    // before notifying the listener. On failure, video stays on.
    AVChatManager.getInstance().sendControlCommand(avChatData.getChatId(), (byte) 8, new AVChatCallback<Void>() {
      @Override
      public void onSuccess(Void aVoid) {
        LogUtil.d("video Switch to Audio onSuccess");
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        avSwitchListener.onVideoToAudio();
      }

      @Override
      public void onFailed(int i) {
        LogUtil.d("videoSwitchAudio onFailed");
      }

      @Override
      public void onException(Throwable throwable) {
        LogUtil.d("videoSwitchAudio onException");
      }
    });
  }

  public void toggleMute() {
    // Flips the microphone mute based on its current SDK state. It does not touch the restore
    // flags that pauseVideo and resumeVideo use.
    if (!AVChatManager.getInstance().isLocalAudioMuted()) {
      AVChatManager.getInstance().muteLocalAudio(true);
    } else {
      AVChatManager.getInstance().muteLocalAudio(false);
    }
  }

  public void toggleSpeaker() {
    // Reads the current speaker state from the SDK and sets the opposite.
    AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
  }


  /**
   * Callback type for recording updates; its single method receives the recording result.
   */
  public interface RecordCallback {
    void onRecordUpdate(boolean recordResule);
  }
}
