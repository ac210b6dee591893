package unnamed;

import com.selnolix.MultiScreen.protocol.Exit;
import com.selnolix.MultiScreen.protocol.PlayFile;
import com.selnolix.MultiScreen.protocol.PlayResume;
import com.selnolix.MultiScreen.protocol.Stop;
import com.selnolix.interactive.InteractiveApplication;
import com.selnolix.main_server.video.MediaInfo;
import com.selnolix.router.RouterServices;

/**
 * The media share's commands to the connected TV for main_server's MainService player: a local
 * file is handed to the TV as a URL on this phone's share port (PlayFile, or PlayResume from a
 * position), the rest are the remote's play commands. As MultiScreenControl does for the legacy
 * link, but through RemoteDeviceManager; nothing is sent while no TV is connected.
 */
public class ShareController {

    public static final String MEDIA_SHARE_PORT = "8085";

    public static boolean playFile(MediaInfo mediaInfo, int startTime, int hasNext) throws Exception {
        RemoteDeviceManager manager = RemoteDeviceManager.getInstance();
        if (manager == null || !manager.getDevOnlineState()) {
            return false;
        }
        String ip = NetworkUtils.getLocalIpAddress(InteractiveApplication.companion.getInstance());
        byte[] buf;
        if (startTime <= 0) {
            // images follow the original-size preference, other media share the whole file
            String shareUrl = mediaInfo.getType() == MediaInfo.MediaType.IMAGE
                    && !PreferenceStore.getYuanTu(InteractiveApplication.companion.getInstance())
                    ? mediaInfo.getThumbShareUrl(ip, MEDIA_SHARE_PORT) : mediaInfo.getShareUrl(ip, MEDIA_SHARE_PORT);
            PlayFile packet = new PlayFile(shareUrl.getBytes("UTF-8").length);
            packet.SetData(mediaInfo.getLength(), hasNext, shareUrl, ip);
            buf = new byte[packet.sizeOf()];
            packet.format(buf);
        } else {
            String shareUrl = mediaInfo.getShareUrl(ip, MEDIA_SHARE_PORT);
            PlayResume packet = new PlayResume(shareUrl.getBytes("UTF-8").length);
            packet.SetData(mediaInfo.getLength(), hasNext, startTime, shareUrl, ip);
            buf = new byte[packet.sizeOf()];
            packet.format(buf);
        }
        return manager.sendRemoteData(buf);
    }

    /** TVs of protocol version above 3 take Exit, older ones Stop. */
    public static void mediaQuit() {
        RemoteDeviceManager manager = RemoteDeviceManager.getInstance();
        if (manager == null || !manager.getDevOnlineState()) {
            return;
        }
        byte[] buf;
        if (manager.getConnectDevInfo().getVersion() > 3) {
            Exit exit = new Exit();
            buf = new byte[exit.sizeOf()];
            exit.format(buf);
        } else {
            Stop stop = new Stop();
            buf = new byte[stop.sizeOf()];
            stop.format(buf);
        }
        manager.sendRemoteData(buf);
    }

    public static void pause() {
        RouterServices.Companion.getSendDataRouter().playPause();
    }

    public static void resume() {
        RouterServices.Companion.getSendDataRouter().playResume();
    }

    public static void seek(int position) {
        RouterServices.Companion.getSendDataRouter().seekPos(position);
    }

    public static void leftRotation() {
        RouterServices.Companion.getSendDataRouter().leftRotation();
    }

    public static void rightRotation() {
        RouterServices.Companion.getSendDataRouter().rightRotation();
    }
}
