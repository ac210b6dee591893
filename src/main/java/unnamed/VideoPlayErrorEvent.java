package unnamed;

public class VideoPlayErrorEvent extends BaseEvent {
    /**
     * 视频播放
     *
     * @param videoId 视频ID
     * @param videoPlayUrl 视频播放地址
     * @param videoOldPlayUrl 视频旧的播放地址
     * @param ijkPlayErrorCode video play error code
     */
    public VideoPlayErrorEvent(String videoId, String videoPlayUrl, String videoOldPlayUrl, int ijkPlayErrorCode) {
        // Event type "11"; the error code is stored as an int, while the other fields are strings.
        super("11");
        this.put("video_id", videoId);
        this.put("video_play_url", videoPlayUrl);
        this.put("video_old_play_url", videoOldPlayUrl);
        this.put("video_play_error_code", ijkPlayErrorCode);
    }

}
