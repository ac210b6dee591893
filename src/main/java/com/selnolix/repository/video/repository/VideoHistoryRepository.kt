/*
 * Records a playback position for a video. It always writes to local storage and also writes to
 * the remote side when the user is logged in. Callers share one lazily created instance.
 */
package com.selnolix.repository.video.repository

import kotlin.LazyThreadSafetyMode
import com.pelvara.util.LogUtils as LogUtil
import unnamed.RemoteVideoHistoryRepository
import unnamed.VideoHistoryLocalRepository

class VideoHistoryRepository {
    val TAG: String = "VideoHistoryRepository:: "

    val localRepository: VideoHistoryLocalRepository by lazy {
        VideoHistoryLocalRepository()
    }

    /**
     * Created only when a logged-in addHistory first runs, so logged-out use never builds it.
     */
    val remoteRepository: RemoteVideoHistoryRepository by lazy {
        RemoteVideoHistoryRepository()
    }

    suspend fun addHistory(aid: String, mid: String, pos: Long, uid: String, token: String, clientId: String, isLogin: Boolean) {
        LogUtil.d(TAG + " addHistory: aid = " + aid + ", mid = " + mid + ", pos = " + pos)
        // Integer division truncates, so a pos of 12999 is stored as 12, and the remote side gets
        // the same value.
        localRepository.addHistory(aid, mid, pos / 1000)
        // Only logged-in users also sync the history to the remote side
        if (isLogin) {
            // Runs only after the local write returns, so a throwing local write skips it.
            remoteRepository.addHistory(aid, mid, pos / 1000, uid, token, clientId)
        }
    }

    companion object {
        val instance: VideoHistoryRepository by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoHistoryRepository()
        }
    }
}
