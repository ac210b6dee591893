package unnamed;

/** The linked TV's play state changed; the floating remote button redraws its state. */
public class DeviceStateEvent {
}
