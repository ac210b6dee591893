/*
 * Singleton that keeps one VideoLog per video id. createLog adds a log stamped with the play time,
 * and the record methods fill it in through getLog. recordOnCompletion, recordOnError and
 * recordOnStop end a log through uploadLog, while saveLog and saveAllLogs end logs through
 * ErrorReporter.save. Both paths remove the entry from the map and hand on only logs that count as
 * a valid play or start. The map is a plain HashMap with no locking in this class.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoLogManager {
    private static final String TAG = "KRVideoLogManager";
    /**
     * Shared fallback from getLog, so writes for an id with no live log land here rather than in
     * any per-video log.
     */
    public static final VideoLog defaultLog = new VideoLog();
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager.
     */
    public static volatile VideoLogManager instance = null;
    public final Map<String, VideoLog> logs = new HashMap<>();

    public static VideoLogManager getInstance() {
        if (instance == null) {
            synchronized (VideoLogManager.class) {
                if (instance == null) {
                    instance = new VideoLogManager();
                }
            }
        }
        return instance;
    }

    public final VideoLog getLog(String videoId) {
        VideoLog videoLog = this.logs.get(videoId);
        KrcomLogger.debug(TAG, "getLog:" + videoId + " videoLog : " + videoLog);
        if (videoLog == null) {
            KrcomLogger.warn(TAG, "getLog:" + videoId + " videoLog is not exists!");
            return defaultLog;
        }
        return videoLog;
    }

    /**
     * Same removal and validity check as uploadLog, but a valid log is persisted through
     * ErrorReporter.save instead of submitted for upload.
     */
    public final void saveLog(String videoId) {
        KrcomLogger.info(TAG, "uploadLog: videoId = " + videoId);
        VideoLog videoLog = this.logs.remove(videoId);
        if (videoLog == null) {
            KrcomLogger.warn(TAG, "uploadLog:" + videoId + " VideoLog is not exists!");
        } else if (videoLog.isValidPlay() || videoLog.isValidStart()) {
            videoLog.finish();
            ErrorReporter.save(videoLog);
        } else {
            KrcomLogger.warn(TAG, "uploadLog:" + videoId + " not a valid play,skip to upload!");
        }
    }

    public final void submitLog(VideoLog videoLog) {
        ErrorReporter.upload(videoLog);
    }

    public void createLog(String videoId) {
        // A duplicate create keeps the existing log and its original play time, and only logs a
        // warning.
        if (!this.logs.containsKey(videoId)) {
            KrcomLogger.info(TAG, "createLog: videoId=" + videoId);
            VideoLog videoLog = new VideoLog();
            videoLog.putString("video_play_time", DateAndNetworkUtils.formatDate(new Date()));
            this.logs.put(videoId, videoLog);
            return;
        }
        KrcomLogger.warn(TAG, "createLog:" + videoId + " VideoLog already exists!");
    }

    public void init(Context context) {
        ErrorReporter.init(context.getApplicationContext());
    }

    public void put(String videoId, String key, String value) {
        getLog(videoId).putString(key, value);
    }

    /**
     * The completion path removes the log, so later record calls for this id go to defaultLog
     * until createLog runs again.
     */
    public void recordOnCompletion(String videoId) {
        KrcomLogger.info(TAG, "recordOnCompletion: videoId = " + videoId);
        VideoLog log = getLog(videoId);
        log.setCompleted(true);
        log.putString("video_quit_status", "complete");
        uploadLog(videoId);
    }

    /**
     * The error fields are written before uploadLog removes the log, and the error event is
     * reported whether or not the log passed the validity check.
     */
    public void recordOnError(String videoId, String videoUrl, String errorInfo, int currentPosition, int errorCode) {
        KrcomLogger.info(TAG, "recordOnError: videoId = " + videoId + " currentPosition = " + currentPosition + " errorCode = " + errorCode);
        VideoLog log = getLog(videoId);
        log.setErrored(true);
        log.putString("video_quit_status", "error");
        log.putInt("video_play_duration", currentPosition);
        log.putInt("video_error_code", errorCode);
        log.putString("video_id", videoId);
        log.putString("video_url", videoUrl);
        uploadLog(videoId);
        ErrorReporter.report(new VideoPlayErrorEvent(videoId, videoUrl, errorInfo, errorCode));
    }

    /**
     * Pausing only updates the log; it stays in the map and nothing is uploaded.
     */
    public void recordOnPause(String videoId, int currentPosition) {
        KrcomLogger.info(TAG, "recordOnPause: videoId = " + videoId + " currentPosition = " + currentPosition);
        VideoLog log = getLog(videoId);
        log.pause();
        log.putInt("video_play_duration", currentPosition);
    }

    public void recordOnPrepared(String videoId, int videoDuration) {
        KrcomLogger.info(TAG, "recordOnPrepared: videoId = " + videoId + " videoDuration = " + videoDuration);
        VideoLog log = getLog(videoId);
        log.setStarted(true);
        log.putInt("video_duration", videoDuration);
    }

    public void recordOnSeek(String videoId, int currentPosition, int seekTo) {
        KrcomLogger.info(TAG, "recordOnSeek:videoId" + videoId + " currentPosition=" + currentPosition + " seekTo=" + seekTo);
        getLog(videoId).recordSeek(currentPosition, seekTo);
    }

    public void recordOnStart(String videoId, String videoUrl, int videoDuration, int startPosition) {
        KrcomLogger.info(TAG, "recordOnStart: videoId = " + videoId + " videoUrl = " + videoUrl + " videoDuration = " + videoDuration + " startPosition = " + startPosition);
        VideoLog log = getLog(videoId);
        log.setStarted(true);
        log.putString("video_mediaid", videoId);
        log.putString("video_id", videoId);
        log.putString("video_url", videoUrl);
        log.putInt("video_duration", videoDuration);
        log.putInt("video_start_play_time", startPosition);
    }

    /**
     * Marks the quit as not complete and then uploads, which removes the log from the map just as
     * completion and error do.
     */
    public void recordOnStop(String videoId, int currentPosition) {
        KrcomLogger.info(TAG, "recordOnStop: videoId = " + videoId + " currentPosition = " + currentPosition);
        VideoLog log = getLog(videoId);
        log.putInt("video_play_duration", currentPosition);
        log.putString("video_quit_status", "not_complete");
        uploadLog(videoId);
    }

    public void saveAllLogs() {
        // Iterate over a copy, since saveLog removes entries from the map.
        for (String videoId : new ArrayList<>(this.logs.keySet())) {
            saveLog(videoId);
        }
    }

    /**
     * A missing id only warns. A log that is neither a valid play nor a valid start is dropped
     * without being finished, because it was already removed.
     */
    public void uploadLog(String videoId) {
        KrcomLogger.info(TAG, "uploadLog: videoId = " + videoId);
        VideoLog videoLog = this.logs.remove(videoId);
        if (videoLog == null) {
            KrcomLogger.warn(TAG, "uploadLog:" + videoId + " VideoLog is not exists!");
        } else if (videoLog.isValidPlay() || videoLog.isValidStart()) {
            videoLog.finish();
            submitLog(videoLog);
        } else {
            KrcomLogger.warn(TAG, "uploadLog:" + videoId + " not a valid play,skip to upload!");
        }
    }
}
