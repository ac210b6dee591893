package unnamed;

import java.util.Date;

/** One play of a video as the krcom SDK logs it (VideoLogManager): the fields the player records, and how the play went. */
public class VideoLog extends BundleParams {
    private boolean started;
    private boolean completed;
    private boolean errored;
    private int pauses;
    private final StringBuilder seeks = new StringBuilder();

    public VideoLog() {
        super("video_play");
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setErrored(boolean errored) {
        this.errored = errored;
    }

    /** The play came to an end: the video's own or an error. */
    public boolean isValidPlay() {
        return completed || errored;
    }

    public boolean isValidStart() {
        return started;
    }

    public void pause() {
        pauses++;
    }

    /** A seek, as "from-to;" in milliseconds. */
    public void recordSeek(int currentPosition, int seekTo) {
        seeks.append(currentPosition).append('-').append(seekTo).append(';');
    }

    /** Closes the log: its end time, pauses and seeks join its fields. */
    public void finish() {
        putString("video_quit_time", DateAndNetworkUtils.formatDate(new Date()));
        putInt("video_pause_count", pauses);
        putString("video_seek", seeks.toString());
    }
}
