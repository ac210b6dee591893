package common;

/**
 * The TV's configuration reply, kept in MyApplication.deviceConfig (also named __.DeviceConfig in
 * the legacy sources). Filled by the receiver of the TV's replies.
 */
public class TvConfigInfo {
}
