// Stand-in for ijkplayer's player base class (not served): the name the legacy TV-screen page reaches the listener types by.
package tv.danmaku.ijk.media.player;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
}
