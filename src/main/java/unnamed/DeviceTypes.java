/*
 * Reports a fixed device type code; deviceType returns 3 on every call.
 */
package unnamed;

public final class DeviceTypes
{
  public static int deviceType()
  {
    return 3;
  }
}
