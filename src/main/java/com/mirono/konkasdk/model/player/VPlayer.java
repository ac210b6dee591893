/*
 * Plays a video address in a FrameLayout by driving an Android MediaPlayer that draws onto a
 * SurfaceView, which the view adds to itself. The first prepareAsync only stores the url and
 * builds the surface. The player is created, bound and prepared later, from the surface-created
 * callback, while later calls prepare the existing player at once. Player events pass through
 * small helpers to one optional VPlayerListener. The other public methods go straight to the
 * player, so they need it to exist, from the first surface creation until release().
 */
package com.mirono.konkasdk.model.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirono.konkasdk.model.util.LogUtil;

import java.io.IOException;

public class VPlayer extends FrameLayout {

    /**
     * Null until the first prepareAsync, which uses that null to choose between building the
     * surface and preparing at once.
     */
    private SurfaceView mSurfaceView = null;//视频窗口
    private SurfaceHolder mSurfaceHolder = null;//holder
    private MediaPlayer mPlayer = null;//媒体播放器
    /**
     * Read on every prepare, including the re-prepare after the surface is recreated, so it must
     * be set before the surface exists.
     */
    private String mUrl = null;//地址
    /**
     * Optional; when null, events are dropped and error and info events count as handled.
     */
    private VPlayerListener mListener = null;//监听


    public VPlayer(@NonNull Context context) {
        super(context);
    }

    public VPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 媒体播放器准备回调
     */
    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            LogUtil.d("onPrepared--------------------------->");
            doOnPrepared();
        }
    };

    /**
     * 媒体完成回调
     */
    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            LogUtil.d("onCompletion--------------------------->");
            doOnCompletion();
        }
    };

    /**
     * 媒体错误回调
     */
    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogUtil.d("onError--------------------------->what-->" + what + "-->extra-->" + extra);
            // A false result makes MediaPlayer follow the error with onCompletion, so the
            // listener's answer decides whether completion also fires.
            return doOnError(what, extra);
        }
    };

    /**
     * 媒体EVENT回调
     */
    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            LogUtil.d("onInfo--------------------------->what-->" + what + "-->extra-->" + extra);
            return doOnInfo(what, extra);
        }
    };

    /**
     * 媒体缓冲进度回调
     */
    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            // The percent is only logged; the listener never sees buffering progress.
            LogUtil.d("onBufferingUpdate--------------------------->");
        }
    };

    /**
     * 回调方法
     */
    private void doOnCompletion() {
        if (mListener != null) {
            mListener.onCompletion();
        }
    }

    /**
     * Also called by doPrepare for an IOException that never reached MediaPlayer; without a
     * listener the error counts as handled.
     */
    private boolean doOnError(int what, int extra) {
        if (mListener != null) {
            return mListener.onError(what, extra);
        }
        return true;
    }


    private boolean doOnInfo(int what, int extra) {
        if (mListener != null) {
            return mListener.onInfo(what, extra);
        }
        return true;
    }

    private void doOnPrepared() {
        if (mListener != null) {
            mListener.onPrepared();
        }
    }

    /**
     * 准备
     */
    private void doPrepare() {
        try {
            // setDataSource needs an idle player, so a prepareAsync on a used player expects
            // reset() first. Errors other than IOException, such as IllegalStateException, reach
            // the caller.
            mPlayer.setDataSource(mUrl);
            // Returns at once and readiness arrives later through onPrepared, so start() belongs
            // after the listener's onPrepared.
            mPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtil.d("doPrepare----IOException--------------->" + e.toString());
            e.printStackTrace();
            // Reported with MEDIA_ERROR_UNKNOWN as what and MEDIA_ERROR_IO as extra; the returned
            // handled flag is ignored.
            doOnError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * 初始化MediaPlayer
     */
    private void initMediaPlayer() {
        // On surface recreation the existing, reset player is kept, so listeners and the display
        // are set only for a new one.
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setOnPreparedListener(onPreparedListener);
            mPlayer.setOnCompletionListener(onCompletionListener);
            mPlayer.setOnErrorListener(onErrorListener);
            mPlayer.setOnInfoListener(onInfoListener);
            mPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);

            // This runs from surfaceCreated, after initSurfaceView set mSurfaceHolder, so the
            // holder has a live surface here.
            mPlayer.setDisplay(mSurfaceHolder);
        }
    }

    /**
     * 初始化SurfaceView
     */
    private void initSurfaceView() {
        mSurfaceView = new SurfaceView(getContext());
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                LogUtil.d("surfaceCreated--------------------------->");
                // setDisplay needs a live surface, so player creation and the first prepare wait
                // for this callback. If the surface is recreated, the existing player is kept,
                // reset, bound to the new surface and prepared again with mUrl.
                if (mPlayer != null) {
                    mPlayer.reset();
                    mPlayer.setDisplay(holder);
                }
                initMediaPlayer();
                doPrepare();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                LogUtil.d("surfaceChanged--------------------------->");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                LogUtil.d("surfaceDestroyed--------------------------->");
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // surfaceCreated fires once the surface is attached and laid out, not during this call, so
        // prepareAsync returns before any player exists.
        addView(mSurfaceView, lp);
    }

    /**
     * Widens the player's int milliseconds to long.
     */
    public long getCurrentPosition() {
        LogUtil.d("getCurrentPosition--------------------------->");
        return mPlayer.getCurrentPosition();
    }

    public long getDuration() {
        LogUtil.d("getDuration--------------------------->");
        return mPlayer.getDuration();
    }

    public int getVideoHeight() {
        LogUtil.d("getVideoHeight--------------------------->");
        return mPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        LogUtil.d("getVideoWidth--------------------------->");
        return mPlayer.getVideoWidth();
    }

    public boolean isPlaying() {
        LogUtil.d("isPlaying--------------------------->");
        return mPlayer.isPlaying();
    }

    public void pause() {
        LogUtil.d("pause--------------------------->");
        mPlayer.pause();
    }

    /**
     * mUrl is stored before branching so the deferred prepare in surfaceCreated finds it.
     */
    public void prepareAsync(String url) {
        LogUtil.d("prepareAsync--------------------------->");
        mUrl = url;
        if (mSurfaceView == null) {
            initSurfaceView();
        } else {
            doPrepare();
        }
    }

    /**
     * The field is cleared, so the pass-through methods must not run again until a new
     * surfaceCreated builds another player.
     */
    public void release() {
        LogUtil.d("release--------------------------->");
        mPlayer.release();
        mPlayer = null;
    }

    public void reset() {
        LogUtil.d("reset--------------------------->");
        mPlayer.reset();
    }

    public void seekTo(int msec) {
        LogUtil.d("seekTo--------------------msec------->" + msec);
        mPlayer.seekTo(msec);
    }

    /**
     * Callbacks read mListener when they fire, so it may be set before or after prepareAsync, and
     * a later change affects later events.
     */
    public void setPlayerListener(VPlayerListener listener) {
        mListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        LogUtil.d("setScreenOnWhilePlaying--------------------------->" + screenOn);
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void start() {
        LogUtil.d("start--------------------------->");
        mPlayer.start();
    }

    public void stop() {
        LogUtil.d("stop--------------------------->");
        mPlayer.stop();
    }
}
