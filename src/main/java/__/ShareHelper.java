package __;

/**
 * Third-party sharing and sign-in for the legacy app. The sign-in SDK (Umeng social) is not
 * rebuilt here, so there is no platform to register at start.
 */
public class ShareHelper {

    public static void initUMThirdPartySsoLogin() {
    }
}
