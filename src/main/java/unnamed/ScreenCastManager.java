package unnamed;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.browse.api.IBrowseListener;

/** The box grid's name for the Lelink mirror control (LelinkMirrorController, the toolbox's). */
public class ScreenCastManager extends LelinkMirrorController {
    public ScreenCastManager(IBrowseListener browseListener, IConnectListener connectListener, ILelinkPlayerListener playListener) {
        super(browseListener, connectListener, playListener);
    }
}
