package unnamed;

/**
 * Sets up the third-party sign-in (Umeng share SDK). The sign-in service is not rebuilt here, so
 * there is nothing to set up beyond the SDK's init in StartActivity.
 */
public final class ThirdPartyLoginUtil {
    private ThirdPartyLoginUtil() {
    }

    public static void initUMThirdPartySsoLogin() {
        AppLogUtil.d("ThirdPartyLoginUtil", "third-party sign-in is not available in this build");
    }
}
