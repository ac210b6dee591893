/*
 * Builds one AVChatParameters object for the call SDK from the app's default shared preferences.
 * The constructor first creates the empty parameter object, then loads every setting into fields
 * via configFromPreference, then copies those fields into the parameters via
 * updateAVChatOptionalConfig. This order matters because the second step reads the fields that the
 * first one fills. Settings are read only once, so later preference changes need a new instance.
 */
package com.selnolix.konkaim.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selnolix.konkaim.R;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

public class AVChatConfigs {

    /**
     * Used only to resolve the preference key strings from resources.
     */
    private Context context;

    /**
     * Filled once in the constructor; callers of getAvChatParameters receive this object itself,
     * so their edits carry over to later callers.
     */
    private AVChatParameters avChatParameters;

    // values read from preferences
    private int videoCropRatio;
    private boolean videoAutoRotate;
    private int videoQuality;
    private boolean serverRecordAudio;
    private boolean serverRecordVideo;
    private boolean defaultFrontCamera;
    private boolean autoCallProximity;
    private int videoHwEncoderMode;
    private int videoHwDecoderMode;
    private boolean videoFpsReported;
    private int audioEffectAecMode;
    private int audioEffectNsMode;
    private int videoMaxBitrate;
    private int deviceDefaultRotation;
    private int deviceRotationOffset;
    private boolean audioHighQuality;
    private boolean audioDtx;


    public AVChatConfigs(Context context) {
        this.context = context;
        avChatParameters = new AVChatParameters();
        configFromPreference(PreferenceManager.getDefaultSharedPreferences(context));
        updateAVChatOptionalConfig();
    }

    /**
     * Each value falls back to the default passed to getString or getBoolean when its key is
     * absent. Numeric settings are stored as strings, so Integer.parseInt converts them; in this
     * first group a non-numeric stored string throws NumberFormatException out of the constructor.
     */
    private void configFromPreference(SharedPreferences preferences) {//读preferences里的配置到内存
        // videoCropRatio
        videoCropRatio = Integer.parseInt(preferences.getString(context.getString(R.string.nrtc_setting_vie_crop_ratio_key),String.valueOf(1)));
        videoAutoRotate = preferences.getBoolean(context.getString(R.string.nrtc_setting_vie_rotation_key), true);
        videoQuality = Integer.parseInt(preferences.getString(context.getString(R.string.nrtc_setting_vie_quality_key),String.valueOf(7)));
        serverRecordAudio = preferences.getBoolean(context.getString(R.string.nrtc_setting_other_server_record_audio_key),false);
        serverRecordVideo = preferences.getBoolean(context.getString(R.string.nrtc_setting_other_server_record_video_key),false);
        defaultFrontCamera = preferences.getBoolean(context.getString(R.string.nrtc_setting_vie_default_front_camera_key),true);
        autoCallProximity = preferences.getBoolean(context.getString(R.string.nrtc_setting_voe_call_proximity_key),true);
        videoHwEncoderMode = Integer.parseInt(preferences.getString(context.getString(R.string.nrtc_setting_vie_hw_encoder_key), String.valueOf(0)));
        videoHwDecoderMode = Integer.parseInt(preferences.getString(context.getString(R.string.nrtc_setting_vie_hw_decoder_key), String.valueOf(0)));
        videoFpsReported = preferences.getBoolean(context.getString(R.string.nrtc_setting_vie_fps_reported_key),true);
        audioEffectAecMode = Integer.parseInt(preferences.getString(context.getString(R.string.nrtc_setting_voe_audio_aec_key),String.valueOf(2)));
        audioEffectNsMode = Integer.parseInt(preferences.getString(context.getString(R.string.nrtc_setting_voe_audio_ns_key),String.valueOf(2)));

        // These three are checked first: isDigitsOnly is true for an empty string, hence the extra
        // isEmpty test, and anything with a non-digit, such as "-90" or "12a", becomes "0". A
        // digit string too long for an int still makes parseInt throw.
        String maxBitrate = preferences.getString(context.getString(R.string.nrtc_setting_vie_max_bitrate_key),String.valueOf(0));
        videoMaxBitrate = Integer.parseInt(TextUtils.isDigitsOnly(maxBitrate) && !TextUtils.isEmpty(maxBitrate) ? maxBitrate : "0");
        String rotation = preferences.getString(context.getString(R.string.nrtc_setting_other_device_default_rotation_key),String.valueOf(0));
        deviceDefaultRotation = Integer.parseInt(TextUtils.isDigitsOnly(rotation) && !TextUtils.isEmpty(rotation) ? rotation : "0");
        String offset = preferences.getString(context.getString(R.string.nrtc_setting_other_device_rotation_fixed_offset_key),String.valueOf(0));
        deviceRotationOffset = Integer.parseInt(TextUtils.isDigitsOnly(offset) && !TextUtils.isEmpty(offset) ? offset : "0");

        audioHighQuality = preferences.getBoolean(context.getString(R.string.nrtc_setting_voe_high_quality_key), false);
        audioDtx = preferences.getBoolean(context.getString(R.string.nrtc_setting_voe_dtx_key),true);
    }

    /**
     * Maps each loaded field to its SDK key; the switches translate the integer mode settings into
     * SDK mode strings, and any value outside 0 to 2 leaves that key as it was.
     */
    private void updateAVChatOptionalConfig() {//读内存里的配置到sdk

        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, autoCallProximity);

        // 设置服务器端固定截取的画面比例
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, videoCropRatio);

        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);

        // 服务器录制参数设置
        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, serverRecordAudio);
        avChatParameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, serverRecordVideo);

        // 音视频设置
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, videoQuality);
        // Capture and preview share the same quality level.
        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_PREVIEW_QUALITY, videoQuality);
        avChatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, videoFpsReported);
        // Baseline noise suppressor value; the switch below replaces it for modes 0 to 2, so it
        // only survives when audioEffectNsMode is out of that range.
        avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
        // 音频增强算法
        switch (audioEffectAecMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_disable");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }
        switch (audioEffectNsMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_disable");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }


        // A stored 0, which is also the fallback for invalid input, leaves the bitrate key unset;
        // otherwise the value is scaled by 1024, so 800 becomes 819200.
        if (videoMaxBitrate > 0) {
            avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_MAX_BITRATE, videoMaxBitrate * 1024);
        }
        // 硬件编解码
        switch (videoHwEncoderMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_auto");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_software");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE, "media_codec_hardware");
                break;
            default:
                break;
        }
        switch (videoHwDecoderMode) {
            case 0:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_auto");
                break;
            case 1:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_software");
                break;
            case 2:
                avChatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_hardware");
                break;
            default:
                break;
        }

        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, audioHighQuality);
        avChatParameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, audioDtx);
        // Both rotation values come from the digit-checked strings above, so they are never
        // negative.
        avChatParameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, deviceDefaultRotation);
        avChatParameters.setInteger(AVChatParameters.KEY_DEVICE_ROTATION_FIXED_OFFSET, deviceRotationOffset);
        // Hard-coded rather than read from preferences, as is the frame filter format below.
        avChatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);

        avChatParameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_FILTER_FORMAT, 1);

    }

    public AVChatParameters getAvChatParameters() {
        return avChatParameters;
    }

}
