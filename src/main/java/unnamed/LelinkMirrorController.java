package unnamed;

import com.pelvara.util.LogUtils;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class LelinkMirrorController {
    public static AtomicBoolean locked = new AtomicBoolean(false);

    public static boolean isLock() {
        return locked.get();
    }

    public static void lock() {
        locked.getAndSet(true);
    }

    public static void unlock() {
        locked.getAndSet(false);
    }


    public static AtomicBoolean initialized=new AtomicBoolean(false);


    public LelinkMirrorController(IBrowseListener browseListener,IConnectListener connectListener, ILelinkPlayerListener playListener) {

        initialized.getAndSet(false);
        unlock();

        setListeners(browseListener, connectListener,playListener);

    }


    public final void setListeners(IBrowseListener browseListener,IConnectListener connectListener, ILelinkPlayerListener playListener){
        LelinkSourceSDK.getInstance().setBrowseResultListener(browseListener);
        LelinkSourceSDK.getInstance().setConnectListener(connectListener);
        LelinkSourceSDK.getInstance().setPlayListener(playListener);
    }

    public final void startMirror(LelinkServiceInfo lelinkServiceInfo, boolean isWithSound,int resolution, int bitRate) {
        lock();
        LogUtils.i("jdoe >> startMirror");
        LelinkPlayerInfo info = new LelinkPlayerInfo();
        info.setOption(1048625, Boolean.valueOf(false));
        info.setLelinkServiceInfo(lelinkServiceInfo);
        info.setBitRateLevel(bitRate);
        info.setResolutionLevel(resolution);
        info.setMirrorAudioEnable(isWithSound);
        LelinkSourceSDK.getInstance().startMirror(info);
    }

    public void leLinkBrows() {
        LelinkSourceSDK.getInstance().startBrowse();
    }

    public void leLinkStopBrows() {
        LelinkSourceSDK.getInstance().stopBrowse();
    }


    public void start(LelinkServiceInfo info, boolean isWithSound,int resolution, int bitRate){
        LogUtils.i("jdoe >> lock = " + locked.get());
        if (isLock())
            return;


        startMirror(info,isWithSound,resolution,bitRate);

    }

    public void stop(){
        LogUtils.i("jdoe >> stopMirror");
        LelinkSourceSDK.getInstance().stopPlay();
    }



}
