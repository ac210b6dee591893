package common;

/** The type of the connected device (EventConstConfig.DeviceType value); the legacy remote pages size their panels by it. */
public class DeviceTypeEvent {
	private final int type;

	public DeviceTypeEvent(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
