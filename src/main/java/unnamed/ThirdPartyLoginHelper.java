package unnamed;

/**
 * Plain stand-in for the set-up of third-party sign-in through the Umeng social SDK (a sign-in
 * service, not rebuilt; the SDK's stand-in needs no platform keys).
 */
public class ThirdPartyLoginHelper {

    public static void initUMThirdPartySsoLogin() {
    }
}
