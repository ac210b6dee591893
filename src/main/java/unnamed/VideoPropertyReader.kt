/*
 * Reads a video's width, height and duration by preparing a throwaway MediaPlayer on the path,
 * copying its values into a VideoInfo, and then stopping and releasing the player.
 */
package unnamed

import android.media.MediaPlayer

object VideoPropertyReader {
    /**
     * Only a failing prepare() yields VideoInfo(null, null, null). An exception from
     * setDataSource propagates to the caller.
     */
    fun getPropertiesUseMediaPlayer(path: String): VideoInfo {
        // A new player on each call; every path that returns frees it with release().
        val player = MediaPlayer()
        player.setDataSource(path)
        // Returning true marks errors as handled, so the player does not then call an
        // OnCompletionListener.
        player.setOnErrorListener(PlayerErrorListener)

       try {
           // prepare() is synchronous and blocks until the media is ready or fails. Any Throwable
           // is caught, including errors as well as exceptions.
           player.prepare()
       } catch (e: Throwable) {
           player.release()
           return VideoInfo(null, null, null)
       }

       player.videoHeight
       val videoWidth = player.videoWidth
       val videoHeight = player.videoHeight
       // Duration is in milliseconds.
       val videoDuration = player.duration

       val info = VideoInfo(
           width = videoWidth,
           height = videoHeight,
           duration = videoDuration,
       )

        player.stop()
        player.release()
        return info
    }

    private object PlayerErrorListener : MediaPlayer.OnErrorListener {
        override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
            return true;
        }
    }

    /**
     * The fields are nullable only so the failure case can return all three as null.
     */
    data class VideoInfo(
        /**
         * 宽度
         */
        var width: Int?,

        /**
         * 高度
         */
        var height: Int?,

        /**
         * 时长
         */
        var duration: Int?

    ) {
        /**
         * Prints the same field names and order as the default data-class toString.
         */
        override fun toString(): String {
            return "VideoInfo(width=$width, height=$height, duration=$duration)"
        }
    }
}
