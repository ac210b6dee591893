package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps video_-prefixed keys to short parameter names. LinkedHashMap keeps iteration in the order
 * of the puts below.
 */
public class VideoParamMapping {
    public static final Map<String, String> userParamNames = new LinkedHashMap<>();

    static {
        userParamNames.put("video_user_aid", "aid");
        userParamNames.put("video_user_seek_count", "seek_count");
        userParamNames.put("video_user_pause_count", "pause_count");
        userParamNames.put("video_vf", "vf");
        userParamNames.put("video_sid", "sid");
        userParamNames.put("video_qType", "qType");
        userParamNames.put("video_appkey", "appkey");
    }

    /**
     * Some names differ beyond the prefix: video_mediaid becomes object_id, and
     * video_start_play_time becomes startplay_time.
     */
    public static final Map<String, String> videoParamNames = new LinkedHashMap<>();

    static {
        videoParamNames.put("video_play_time", "play_time");
        videoParamNames.put("video_uid", "uid");
        videoParamNames.put("video_mediaid", "object_id");
        videoParamNames.put("video_mid", "mid");
        videoParamNames.put("video_mid_uid", "mid_uid");
        videoParamNames.put("video_rootmid", "rootmid");
        videoParamNames.put("video_rootuid", "rootuid");
        videoParamNames.put("video_duration", "duration");
        videoParamNames.put("video_is_autoplay", "isautoplay");
        videoParamNames.put("video_play_duration", "playduration");
        videoParamNames.put("video_firstframe_status", "firstframe_status");
        videoParamNames.put("video_quit_status", "quit_status");
        videoParamNames.put("video_first_frame_time", "first_frame_time");
        videoParamNames.put("video_start_play_time", "startplay_time");
        videoParamNames.put("video_valid_play_duration", "valid_play_duration");
        videoParamNames.put("video_download_size", "download_size");
        videoParamNames.put("video_bitrate", "bitrate");
        videoParamNames.put("video_encode_mode", "encode_mode");
        videoParamNames.put("video_extend", "extend");
    }
}
