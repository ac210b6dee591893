package unnamed;

/** Hears RemoteDeviceManager connect to and disconnect from the TV. */
public interface DeviceListener {
    void connected();

    void disconnected();
}
