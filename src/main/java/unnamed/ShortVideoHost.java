package unnamed;

import kotlin.Metadata;

import androidx.fragment.app.Fragment;

/**
 * Gives access to the short video fragment and a way to pause its player.
 */
@Metadata
public interface ShortVideoHost {
    void exoPlayerOnPause();

    Fragment getShortVideoFragment();
}
