package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.elvatro.servicejar.db.MesHistoryColumnEntity;
import com.selnolix.MultiScreen.data.entity.video.SendTvVideoInfo;
import com.selnolix.main_server.video.PlayerState;
import com.selnolix.router.RouterServices;

import de.greenrobot.event.EventBus;

/**
 * Turns play-state packets into listener callbacks and progress events. videoInfo holds the
 * platform's data, and currentVideoInfo holds the video being played, which is rebuilt from
 * videoInfo when the two disagree.
 */
public class PlaybackReporter {

    /**
     * Static, so these values are shared by every instance. Start and progress set them, and stop
     * and exit reset them to "" and 0.
     */
    public static String lastVideoName = "";

    public static int lastPlayNumber = 0;

    public int sampleCounter = 0;
    public SendTvVideoInfo currentVideoInfo;  //当前播放的视频相关信息，包括视频名，播放的url，总时长，当前播放时长，视频的id等等
    public String userId = "-1";
    public String playTime = "" + DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
    public PlayStateListener playStateListener;
    public SharedStateListener sharedStateListener;
    /** Whether the TV link is up; the legacy receiver clears it when the link ends. */
    public boolean connected;
    public SendTvVideoInfo videoInfo;   //platform应用相关信息，包括总时长，当前时长、视频名、播放当前的url等等

    public PlaybackReporter(Context context) {

    }



    public final void savePlayRecord(int totalDuration, int currentPlayDuration, String videoName, int currentPlayNumber) {
        // Only acts when the name and episode number match those recorded at the last start. A
        // call after a switch to another video or episode, or after stop or exit, does nothing.
        if (videoName.equals(lastVideoName) && lastPlayNumber == currentPlayNumber) {
            ContentValues values = new ContentValues();
            values.put("play_time", String.valueOf(currentPlayDuration));
            values.put("total_time", String.valueOf(totalDuration));
        }
    }

    /**
     * Clearing currentVideoInfo makes the next packet rebuild it from videoInfo. Failure is
     * reported with code 0.
     */
    public final void handlePlayError(PlayInfoPacket packet) {
        currentVideoInfo = null;
        if (sharedStateListener != null) {
            sharedStateListener.onSharedFail(0);
        }
    }

    /**
     * Saving must come before lastVideoName and lastPlayNumber are reset, because savePlayRecord
     * compares against them. In the other order the save would never match.
     */
    public final void handlePlayExit(PlayInfoPacket packet) {
        if (videoInfo != null) {
            savePlayRecord(videoInfo.getTotalDuration(), videoInfo.getCurrentPlayDuration(), videoInfo.getVideoName(), videoInfo.getCurrentPlayNumber());
        }
        lastVideoName = "";
        lastPlayNumber = 0;

        if (videoInfo != null) {
            // The record is only built when both infos exist and a video ID is known.
            if (currentVideoInfo != null && !TextUtils.isEmpty(currentVideoInfo.getVideoID())) {
                MesHistoryColumnEntity playRecord = new MesHistoryColumnEntity();
                playRecord.setCurrentEpisodeLength(videoInfo.getTotalDuration());
                playRecord.setCurrentEpisodeSeek(videoInfo.getCurrentPlayDuration());
                playRecord.setCurrentEpisodeTitle(videoInfo.getCurrentPlayTitle());
                playRecord.setCurrentEpisodePosition(videoInfo.getCurrentPlayNumber());
                playRecord.setCurrentEpisodeSite(videoInfo.getSrcSite());
                playRecord.setCurrentEpisodeUrl(videoInfo.getPlayUrl());
                playRecord.setVideoUrl(videoInfo.getMainUrl());
                playRecord.setVideoName(videoInfo.getVideoName());
                playRecord.setVideoID(currentVideoInfo.getVideoID());
                playRecord.setUserID(userId);
                playRecord.setPlayTime(playTime);
            }
        }
        // Cleared before listeners hear of the exit. The event posted after it carries zero
        // durations and a placeholder title, so subscribers show that nothing is playing.
        currentVideoInfo = null;
        if (sharedStateListener != null) {
            sharedStateListener.onShareExit();
        }
        //发送数据更新事件
        EventBus.getDefault().post(new PlayProgressEvent(0, 0, "", "暂无视频播放", ""));
    }

    public final void handlePlayPause() {
        if (videoInfo != null) {
            savePlayRecord(videoInfo.getTotalDuration(), videoInfo.getCurrentPlayDuration(), videoInfo.getVideoName(), videoInfo.getCurrentPlayNumber());
        }
        if (playStateListener != null) {
            playStateListener.onPause();
        }
    }

    public final void handlePlayStart(PlayInfoPacket packet) {
        if (sharedStateListener != null) {
            sharedStateListener.onSharedSuccessed();
        }

        // Records the name and episode that later saves must match. The event needs
        // currentVideoInfo for the video ID, so both infos must be set.
        if (videoInfo != null && currentVideoInfo != null) {
            lastVideoName = videoInfo.getVideoName();
            videoInfo.getPlayUrl();
            lastPlayNumber = videoInfo.getCurrentPlayNumber();
            //发送数据更新事件
            EventBus.getDefault().post(new PlayProgressEvent(videoInfo.getTotalDuration(), videoInfo.getCurrentPlayDuration(), videoInfo.getPlayUrl(), videoInfo.getVideoName(), currentVideoInfo.getVideoID()));
        }
        // A start packet also counts as a progress sample.
        reportProgress(packet);
    }

    //播放停止，清除记录的视频名和集数
    public final void handlePlayStop() {
        if (videoInfo != null) {
            savePlayRecord(videoInfo.getTotalDuration(), videoInfo.getCurrentPlayDuration(), videoInfo.getVideoName(), videoInfo.getCurrentPlayNumber());
        }
        // Cleared after the save for the same reason as on exit.
        lastVideoName = "";
        lastPlayNumber = 0;
    }


    public final void reportProgress(PlayInfoPacket packet) {
        // The counter advances only while videoInfo is set. The post-increment reports on samples
        // 0, 15, 30 and so on, so the first update is always reported.
        if (videoInfo != null) {
            //每15次进度更新上报一次
            if (sampleCounter++ % 15 == 0) {
                if (currentVideoInfo != null) {
                    if (!TextUtils.isEmpty(currentVideoInfo.getVideoID())) {
                        MesHistoryColumnEntity playRecord = new MesHistoryColumnEntity();
                        playRecord.setCurrentEpisodeLength(videoInfo.getTotalDuration());
                        playRecord.setCurrentEpisodeSeek(videoInfo.getCurrentPlayDuration());
                        playRecord.setCurrentEpisodeTitle(videoInfo.getCurrentPlayTitle());
                        playRecord.setCurrentEpisodePosition(videoInfo.getCurrentPlayNumber());
                        playRecord.setCurrentEpisodeSite(videoInfo.getSrcSite());
                        playRecord.setCurrentEpisodeUrl(videoInfo.getPlayUrl());
                        playRecord.setVideoUrl(videoInfo.getMainUrl());
                        playRecord.setVideoName(videoInfo.getVideoName());
                        playRecord.setVideoID(currentVideoInfo.getVideoID());
                        playRecord.setUserID(userId);
                        playRecord.setPlayTime(playTime);
                        //发送数据更新事件
                        EventBus.getDefault().post(new PlayProgressEvent(videoInfo.getTotalDuration(), videoInfo.getCurrentPlayDuration(), videoInfo.getPlayUrl(), videoInfo.getVideoName(), currentVideoInfo.getVideoID()));

                        lastVideoName = videoInfo.getVideoName();
                    }
                }
            }
        }
        // The listener gets every packet's raw position and duration, whatever the sampling above
        // decides.
        if (playStateListener != null) {
            playStateListener.showProgress(packet.getCurrentPos(), packet.getmaxDuration());
        }
    }

    public SendTvVideoInfo getCurrentVideoInfo() {
        return currentVideoInfo;
    }

    public PlayStateListener getMediaPlayStateListener() {
        return this.playStateListener;
    }

    public SharedStateListener getMediaSharedStateListener() {
        return this.sharedStateListener;
    }

    public SendTvVideoInfo getmVideoInfo() {
        return this.videoInfo;
    }

    /**
     * The user ID comes from the login router and falls back to "-1" when empty. playTime is
     * restamped here. The passed object is modified, so it must not be null.
     */
    public void setCurrentVideoInfo(SendTvVideoInfo currentVideoInfo) {
        String spUserId = RouterServices.Companion.getSLoginRouter().getUserId();

        if (TextUtils.isEmpty(spUserId)) {
            spUserId = "-1";
        }
        this.playTime = "" + DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
        this.userId = spUserId;
        currentVideoInfo.setUserID(spUserId);
        this.currentVideoInfo = currentVideoInfo;
    }

    public void setMediaPlayStateListener(PlayStateListener listener) {
        this.playStateListener = listener;
    }

    public void setMediaSharedStateListener(SharedStateListener listener) {
        this.sharedStateListener = listener;
    }

    public void updateState(PlayInfoPacket packet) {
        PlayerState.MediaType currentPlayingType = PlayerState.MediaType.MEDIA_TYPE_MUSICORVIDEO;
        // Only the last three characters of the play URL are examined, so URLs ending in &MP, &mp,
        // &MA or &ma are ignored entirely.
        String unPlayUrl = packet.getPlayUrl().substring(packet.getPlayUrl().length() - 3);
        if (unPlayUrl.contains("&MP") || unPlayUrl.contains("&mp") || unPlayUrl.contains("&MA") || unPlayUrl.contains("&ma")) {
            return;
        }

        //当前视频信息缺失或与平台信息不一致时，按平台信息重建
        if (currentVideoInfo == null || TextUtils.isEmpty(currentVideoInfo.getMainUrl()) || videoInfo == null || !currentVideoInfo.getMainUrl().equalsIgnoreCase(videoInfo.getMainUrl())) {
            // Without platform info or a play URL the packet is dropped before any state is
            // dispatched. The copy takes videoInfo's mainUrl, so the check above passes on the
            // next packet.
            if (videoInfo == null || TextUtils.isEmpty(packet.getPlayUrl())) {
                return;
            }
            currentVideoInfo = new SendTvVideoInfo();
            currentVideoInfo.setTotalDuration(videoInfo.getTotalDuration());
            currentVideoInfo.setCurrentPlayDuration(videoInfo.getCurrentPlayDuration());
            currentVideoInfo.setCurrentPlayNumber(videoInfo.getCurrentPlayNumber());
            currentVideoInfo.setVideoName(videoInfo.getVideoName());
            currentVideoInfo.setCurrentPlayTitle(videoInfo.getCurrentPlayTitle());
            currentVideoInfo.setFormat(videoInfo.getFormat());
            currentVideoInfo.setMainUrl(videoInfo.getMainUrl());
            currentVideoInfo.setPlayUrl(videoInfo.getPlayUrl());
            currentVideoInfo.setPlayState(videoInfo.getPlayState());
            currentVideoInfo.setSrcSite(videoInfo.getSrcSite());
            currentVideoInfo.setVideoID(videoInfo.getVideoID());
            currentVideoInfo.setUserID(videoInfo.getUserID());
        }

        // States are compared by enum ordinal, so reordering TvPlayState changes the dispatch.
        // States not listed are ignored.
        int playState = packet.getPlayState();
        if (playState == PlayerState.TvPlayState.PLAY_STATE_ERROR.ordinal()) {
            handlePlayError(packet);
        } else if (playState == PlayerState.TvPlayState.PLAY_STATE_PLAY.ordinal()) {
            handlePlayStart(packet);
        } else if (playState == PlayerState.TvPlayState.PLAY_STATE_PAUSE.ordinal()) {
            handlePlayPause();
        } else if (playState == PlayerState.TvPlayState.PLAY_STATE_STOP.ordinal()) {
            handlePlayStop();
        } else if (playState == PlayerState.TvPlayState.PLAY_STATE_EXIT.ordinal()) {
            handlePlayExit(packet);
        }
    }

    public interface PlayStateListener {
        void showProgress(int position, int maxDuration);
        void onPause();
        void onError(int what, int extra);
        void onResume();
        void onFinish();
        void release();

        void onVideoSizeChangeListener(int width, int height);
    }

    public interface SharedStateListener {
        void onSharedSuccessed();
        void onSharedFail(int code);
        void onShareExit();
    }
}
