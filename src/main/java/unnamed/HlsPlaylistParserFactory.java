/*
 * Supplies HLS playlist parsers: one with no context, and one given the master playlist and an
 * optional, possibly null, media playlist to parse against.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

public final class HlsPlaylistParserFactory implements PlaylistParserFactory {
    @Override
    public Loadable.Parser<Playlist> createPlaylistParser() {
        return new HlsPlaylistParser();
    }

    @Override
    public Loadable.Parser<Playlist> createPlaylistParser(MasterPlaylist masterPlaylist, @Nullable MediaPlaylist mediaPlaylist) {
        return new HlsPlaylistParser(masterPlaylist, mediaPlaylist);
    }
}
