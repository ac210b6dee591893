/*
 * Translates a VideoItemClicked ordinal into a case number for switch dispatch: LIKE 1, PLAY_ON_TV
 * 2, PLAY_VIDEO 3, REPLAY 4, CONTINUE 5.
 */
package unnamed;

import com.selnolix.shortvideo.config.VideoItemClicked;

public final class VideoItemClickedSwitchMap
{
    /**
     * Sized by values().length, so every ordinal is a valid index. Any constant not set below
     * reads 0.
     */
    public static final int[] $SwitchMap$com$selnolix$shortvideo$config$VideoItemClicked = new int[VideoItemClicked.values().length];

    static
    {
        $SwitchMap$com$selnolix$shortvideo$config$VideoItemClicked[VideoItemClicked.LIKE.ordinal()] = 1;
        $SwitchMap$com$selnolix$shortvideo$config$VideoItemClicked[VideoItemClicked.PLAY_ON_TV.ordinal()] = 2;
        $SwitchMap$com$selnolix$shortvideo$config$VideoItemClicked[VideoItemClicked.PLAY_VIDEO.ordinal()] = 3;
        $SwitchMap$com$selnolix$shortvideo$config$VideoItemClicked[VideoItemClicked.REPLAY.ordinal()] = 4;
        $SwitchMap$com$selnolix$shortvideo$config$VideoItemClicked[VideoItemClicked.CONTINUE.ordinal()] = 5;
    }
}
