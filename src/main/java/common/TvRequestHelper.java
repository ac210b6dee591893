package common;

import android.os.RemoteException;

import com.selnolix.MultiScreen.MultiScreenControl;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.protocol.NetHeader;

/**
 * The requests the legacy app sends the TV once it is connected (also named __.TvRequests in the
 * legacy sources): each one goes out through MultiScreenControl over the TV link.
 */
public class TvRequestHelper {

    public static void queryTvUpdate() {
        new MultiScreenControl().queryTvUpdate();
    }

    public static void requestBusiness() {
        new MultiScreenControl().requestBusiness();
    }

    public static void requestRequestPlatformInfo() {
        new MultiScreenControl().requestRequestPlatformInfo();
    }

    public static void requestFeedbackTvInfo() {
        new MultiScreenControl().requestFeedbackTvInfo();
    }

    public static void showAndHideTouch(boolean show) {
        new MultiScreenControl().showAndHideTouch(show);
    }

    /**
     * Asks the TV for its player state: the play-state command (0x4002) with no data, which the TV
     * answers with a GetPlayStat reply.
     */
    public static void requestPlayerInfo() {
        try {
            if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                NetHeader head = new NetHeader((short) 0, (short) 0x4002);
                byte[] buf = new byte[head.sizeOf()];
                head.Format(buf, 0);
                MyApplication.multiService.sendCtrCmd(buf);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
