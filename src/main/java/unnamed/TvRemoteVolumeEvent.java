package unnamed;

/** Posted on the EventBus with the TV's volume and highest volume. */
public class TvRemoteVolumeEvent {
    public final int volume;
    public final int maxVolume;

    public TvRemoteVolumeEvent(int volume, int maxVolume) {
        this.volume = volume;
        this.maxVolume = maxVolume;
    }

    public int getVol() {
        return volume;
    }

    public int getMaxVol() {
        return maxVolume;
    }
}
