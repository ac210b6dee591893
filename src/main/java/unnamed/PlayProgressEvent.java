package unnamed;

/** EventBus event: the TV's progress in the video the phone sent to it (durations, URL, name, video id). */
public class PlayProgressEvent {
    public final int totalDuration;
    public final int currentDuration;
    public final String playUrl;
    public final String videoName;
    public final String videoId;

    public PlayProgressEvent(int totalDuration, int currentDuration, String playUrl, String videoName, String videoId) {
        this.totalDuration = totalDuration;
        this.currentDuration = currentDuration;
        this.playUrl = playUrl;
        this.videoName = videoName;
        this.videoId = videoId;
    }

    public String getmUrl() {
        return playUrl;
    }

    public String getmName() {
        return videoName;
    }
}
