package unnamed;

import com.selnolix.bigdata.init.InitPresenter;

/** At start, puts the device's identifiers in the send buffer, for the log server. */
public final class UploadDeviceInfoTask implements Runnable {
    @Override
    public void run() {
        StatisticsDatabase.instance().insertSendBuffer("device_info", InitPresenter.instance().deviceInfoFormatForRpc(), 1);
    }
}
